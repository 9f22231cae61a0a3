package org.welvoria.school.view.fragment.content

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import ir.mivaTo.lib.AppSchema
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.greenrobot.eventbus.EventBus
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.welvoria.school.ClosesActivities
import org.welvoria.school.R
import org.welvoria.school.TestBackend
import org.welvoria.school.controller.MApp
import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.model.eventBus.GenericEvent
import org.welvoria.school.mvvm.ui.activity.main.MainActivity
import org.welvoria.school.mvvm.ui.fragment.discuss.DiscussFragment
import org.welvoria.school.tapTile
import org.welvoria.school.view.fragment.content.drawer.SignedIn
import org.welvoria.school.view.fragment.content.drawer.SignedIn.idleUntil

/** C6: a web tile opens its address for the signed-in user; the page's special links open what they name (a tile link's page is not tried: onPageFinished sets homeId back to "0" for every page, as the first commit has it). */
@RunWith(RobolectricTestRunner::class)
class WebFragmentTest {

    @get:Rule
    val activities = ClosesActivities()

    private lateinit var main: MainActivity

    /** Signs in and taps the seeded web tile; returns its web view once the page is loading. */
    private fun open(): WebView {
        main = SignedIn.main()
        AppSchema.getInstance().contentWebView = null
        main.tapTile("School site")
        idleUntil { main.fragNavController.getCurrentFrag() is WebFragment && AppSchema.getInstance().contentWebView != null }
        return AppSchema.getInstance().contentWebView as WebView
    }

    /** The web view reaches [url] (Robolectric loads no pages, so the page's end is reported here). */
    private fun finish(web: WebView, url: String) {
        shadowOf(web).webViewClient.onPageFinished(web, url)
    }

    @Test
    fun aWebTileLoadsItsAddressForTheSignedInUser() {
        val web = open()
        val user = runBlocking(Dispatchers.IO) { MApp.database!!.profileDao.getProfile() }!!.userId
        assertEquals("${TestBackend.server.baseUrl()}page?user=$user", shadowOf(web).lastLoadedUrl)

        // the page asks for its headers; each goes to its script as a quoted string
        EventBus.getDefault().post(GenericEvent("SEND_HEADERS_INFO_TO_JS"))
        assertTrue(shadowOf(web).lastLoadedUrl, shadowOf(web).lastLoadedUrl.matches(Regex("javascript:setHeaders\\('[^']+','[^']+','[^']+'\\);")))
    }

    @Test
    fun aRetryLoadsTheTilesOwnAddressInOneWebView() {
        val web = open()
        WebFragment.newInstance(TileAdapterModel("http://127.0.0.1/other"))
        main.findViewById<View>(R.id.btn_retry).performClick()
        idleUntil { AppSchema.getInstance().contentWebView !== web }
        val again = AppSchema.getInstance().contentWebView as WebView
        val container = main.findViewById<ViewGroup>(R.id.ll_webViewContainer)
        assertEquals(1, container.childCount)
        assertSame(again, container.getChildAt(0))
        assertEquals(shadowOf(web).lastLoadedUrl, shadowOf(again).lastLoadedUrl)
    }

    @Test
    fun aForumLinkOpensTheForumAndAnExamLinkWithoutItsIdIsRefused() {
        val web = open()
        finish(web, "http://127.0.0.1/openexam?api=3")
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.exam_not_execute), ShadowToast.getTextOfLatestToast())
        assertTrue(main.fragNavController.getCurrentFrag() is WebFragment)

        finish(web, "http://127.0.0.1/openForum?forumId=1")
        idleUntil { main.fragNavController.getCurrentFrag() is DiscussFragment }
    }
}
