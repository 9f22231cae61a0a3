package org.welvoria.school.view.fragment.content

import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import ir.mivaTo.lib.AppSchema
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.welvoria.school.R
import org.welvoria.school.TestBackend
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.service.TestWork
import org.welvoria.school.model.Profile
import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.model.eventBus.Event

/** C6: a web tile opens its address for the signed-in user; the page's special links become events. */
@RunWith(RobolectricTestRunner::class)
class WebFragmentTest {

    private val events = ArrayList<Event>()

    @Subscribe
    fun onEvent(event: Event) {
        events.add(event)
    }

    @Before
    fun register() = EventBus.getDefault().register(this)

    @After
    fun unregister() = EventBus.getDefault().unregister(this)

    /** Opens [address] as a web tile for user 77 and returns its web view once the page is loading. */
    private fun open(address: String): WebView {
        val app = RuntimeEnvironment.getApplication()
        TestWork.start(app)
        AppSchema.getInstance().contentWebView = null
        runBlocking(Dispatchers.IO) { MApp.database!!.profileDao.insertDetails(Profile().apply { userId = 77 }) }
        val tile = TileAdapterModel().apply { serverId = 5; event = "Link"; eventData = address }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, WebFragment.newInstance(tile)).commitNow()
        TestWork.waitUntil { AppSchema.getInstance().contentWebView != null }
        return AppSchema.getInstance().contentWebView as WebView
    }

    /** The web view reaches [url] (Robolectric loads no pages, so the page's end is reported here). */
    private fun finish(web: WebView, url: String) {
        shadowOf(web).webViewClient.onPageFinished(web, url)
    }

    @Test
    fun aWebTileLoadsItsAddressForTheSignedInUser() {
        val base = TestBackend.server.baseUrl()
        val web = open("${base}page?user={token}")
        assertEquals("${base}page?user=77", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun examForumAndTileLinksBecomeEvents() {
        val web = open("${TestBackend.server.baseUrl()}page")
        finish(web, "http://127.0.0.1/openexam?examId=12&api=3")
        assertEquals(AppSchema.getInstance().question, events.last().message)
        assertEquals("12", events.last().item.eventData)

        finish(web, "http://127.0.0.1/openForum?forumId=4")
        assertEquals(AppSchema.getInstance().forum, events.last().message)
        assertEquals("4", events.last().item.eventData)

        finish(web, "http://127.0.0.1/simple?tileId=9")
        assertEquals(AppSchema.getInstance().simple, events.last().message)
        assertEquals(9, events.last().item.serverId)
    }

    @Test
    fun anExamLinkWithoutItsIdIsRefused() {
        val web = open("${TestBackend.server.baseUrl()}page")
        finish(web, "http://127.0.0.1/openexam?api=3")
        assertTrue(events.none { it.message == AppSchema.getInstance().question })
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.exam_not_execute), ShadowToast.getTextOfLatestToast())
    }
}
