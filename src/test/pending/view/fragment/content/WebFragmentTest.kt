package org.welvoria.school.view.fragment.content

import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import ir.mivaTo.lib.AppSchema
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.welvoria.school.TestBackend
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.service.TestWork
import org.welvoria.school.model.Profile
import org.welvoria.school.model.TileAdapterModel

/** C6: a web tile opens its address with {token} replaced by the signed-in user's id. */
@RunWith(RobolectricTestRunner::class)
class WebFragmentTest {

    @Test
    fun aWebTileLoadsItsAddressForTheSignedInUser() {
        val base = TestBackend.server.baseUrl()
        val app = RuntimeEnvironment.getApplication()
        TestWork.start(app)
        AppSchema.getInstance().contentWebView = null
        MApp.database!!.profileDao.insertDetails(Profile().apply { userId = 77 })
        val tile = TileAdapterModel().apply { serverId = 5; event = "Link"; eventData = "${base}page?user={token}" }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, WebFragment.newInstance(tile)).commitNow()

        TestWork.waitUntil { AppSchema.getInstance().contentWebView != null }
        val web = AppSchema.getInstance().contentWebView as WebView
        assertEquals("${base}page?user=77", shadowOf(web).lastLoadedUrl)
    }
}
