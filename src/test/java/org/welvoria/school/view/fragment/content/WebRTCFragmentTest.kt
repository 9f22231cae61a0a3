package org.welvoria.school.view.fragment.content

import android.Manifest
import android.net.Uri
import android.webkit.PermissionRequest
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.welvoria.school.R
import org.welvoria.school.model.TileAdapterModel

@RunWith(RobolectricTestRunner::class)
class WebRTCFragmentTest {

    private class Request(private val from: String) : PermissionRequest() {
        var answer = ""
        override fun getOrigin(): Uri = Uri.parse(from)
        override fun getResources(): Array<String> = arrayOf(RESOURCE_VIDEO_CAPTURE, RESOURCE_AUDIO_CAPTURE)
        override fun grant(resources: Array<String>) { answer = "granted" }
        override fun deny() { answer = "denied" }
    }

    @Test
    fun theRoomPageLoadsAndOnlyItsOwnOriginGetsCameraAndMicrophone() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        shadowOf(activity.application).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS)
        val tile = TileAdapterModel().apply { eventData = "https://room.school.example/r/42" }
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, WebRTCFragment.newInstance(tile)).commitNow()
        val webView = activity.findViewById<WebView>(R.id.web_view_container)

        assertEquals("https://room.school.example/r/42", shadowOf(webView).lastLoadedUrl)
        val own = Request("https://room.school.example")
        val other = Request("https://other.example")
        shadowOf(webView).webChromeClient.onPermissionRequest(own)
        shadowOf(webView).webChromeClient.onPermissionRequest(other)
        assertEquals("granted", own.answer)
        assertEquals("denied", other.answer)
    }
}
