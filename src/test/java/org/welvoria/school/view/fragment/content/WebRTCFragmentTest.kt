/*
 * Checks the video class room tile. Tapping it starts the library's PermissionActivity, which the
 * test builds from the queued intent. The test answers it as a user allowing everything, while
 * Android grants only the permissions the manifest declares. After that, the room page is expected
 * in the web view, and two hand-made PermissionRequest objects probe the web chrome client: one
 * from the room's own origin and one from another site.
 */
package org.welvoria.school.view.fragment.content

import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.webkit.PermissionRequest
import android.webkit.WebView
import ir.mivaTo.lib.view.Permission.PermissionActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.welvoria.school.Opened
import org.welvoria.school.R
import org.welvoria.school.TestBackend
import org.welvoria.school.tapTile
import org.welvoria.school.view.fragment.content.drawer.SignedIn

/** C8: the video class room's tile asks for camera and microphone, then loads the room's page. */
@RunWith(RobolectricTestRunner::class)
class WebRTCFragmentTest {

    private lateinit var opened: Opened

    @Before
    fun track() { opened = Opened() }

    @After
    fun close() = opened.close()

    /**
     * A request for video and audio capture from a given origin; answer stays empty until the
     * client calls grant or deny.
     */
    private class Request(private val from: String) : PermissionRequest() {
        var answer = ""
        override fun getOrigin(): Uri = Uri.parse(from)
        override fun getResources(): Array<String> = arrayOf(RESOURCE_VIDEO_CAPTURE, RESOURCE_AUDIO_CAPTURE)
        override fun grant(resources: Array<String>) { answer = "granted" }
        override fun deny() { answer = "denied" }
    }

    @Test
    fun theRoomTileLoadsItsPageOnceAllowedAndOnlyItsOwnOriginGetsCameraAndMicrophone() {
        val main = SignedIn.main()
        main.tapTile("Video class room")
        SignedIn.idleUntil { shadowOf(main).peekNextStartedActivity()?.component?.className == PermissionActivity::class.java.name }
        val ask = Robolectric.buildActivity(PermissionActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // The library dialog's grant button is what leads PermissionActivity to request the system
        // permissions.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_lib_permission_grant).performClick()
        // the user allows all; Android grants only what the manifest declares
        val declared = main.packageManager.getPackageInfo(main.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions.toSet()
        val request = shadowOf(ask).lastRequestedPermission
        // Requested permissions are filtered to those the manifest declares, and the result array
        // marks the rest denied, as Android would.
        val granted = request.requestedPermissions.filter { it in declared }
        shadowOf(main.application).grantPermissions(*granted.toTypedArray())
        ask.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, request.requestedPermissions
            .map { if (it in declared) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }.toIntArray())
        // Equal lists mean every requested permission is declared, so none was denied.
        assertEquals(request.requestedPermissions.toList(), granted)

        val webView = main.findViewById<WebView>(R.id.web_view_container)
        val room = TestBackend.server.baseUrl() + "room/1"
        assertEquals(room, shadowOf(webView).lastLoadedUrl)
        val own = Request(room.substringBefore("/room/"))
        val other = Request("https://other.example")
        shadowOf(webView).webChromeClient.onPermissionRequest(own)
        shadowOf(webView).webChromeClient.onPermissionRequest(other)
        assertEquals("granted", own.answer)
        assertEquals("denied", other.answer)
    }
}
