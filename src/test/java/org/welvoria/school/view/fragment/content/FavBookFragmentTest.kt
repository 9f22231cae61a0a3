/*
 * Covers the bookmark round trip: the bookmarks screen starts empty, a page is bookmarked from the
 * header, the local copy is wiped, a sync pushed by the server restores it, and the restored
 * bookmark opens its page again. stored() reads the server ids of locally saved bookmarks through
 * the DAO on the IO dispatcher. The test polls stored() alongside the UI because saving and
 * syncing finish in the background. ClosesActivities closes what SignedIn.main opens.
 */
package org.welvoria.school.view.fragment.content

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.welvoria.school.ClosesActivities
import org.welvoria.school.R
import org.welvoria.school.TestBackend
import org.welvoria.school.controller.MApp
import org.welvoria.school.tapTile
import org.welvoria.school.view.fragment.content.drawer.SignedIn
import org.welvoria.school.view.fragment.content.drawer.SignedIn.idleUntil

/** B4: a page bookmarked from the header is kept by the server and opens from the bookmarks tile. */
@RunWith(RobolectricTestRunner::class)
class FavBookFragmentTest {

    @get:Rule
    val activities = ClosesActivities()

    /**
     * runBlocking on IO keeps the DAO call off the main looper; the result is the list of
     * server_Id values, [1] once the Lessons page is bookmarked.
     */
    private fun stored() = runBlocking(Dispatchers.IO) { MApp.database!!.getFullTilesDao().getAllBooks() }.map { it.server_Id }

    @Test
    fun aBookmarkSurvivesAReSyncAndOpensItsPage() {
        val server = TestBackend.server
        val main = SignedIn.main()
        // Re-read on every call, because the current fragment changes with each tap and back
        // press.
        val screen = { main.fragNavController.getCurrentFrag()?.view }
        // none yet: the bookmarks tile shows its empty panel
        main.tapTile("Bookmarks")
        idleUntil { main.fragNavController.getCurrentFrag() is BookFragment && screen()?.findViewById<View>(R.id.rl_not_found_container)?.isShown == true }
        main.onBackPressed()

        main.tapTile("Lessons")
        // The outline icon is the not-yet-bookmarked state; after the click, the filled icon shows
        // and server id 1 appears locally.
        val mark = main.findViewById<View>(R.id.imv_main_book_border)
        idleUntil { mark.isShown }
        mark.performClick()
        idleUntil { main.findViewById<View>(R.id.imv_main_book).isShown && stored() == listOf(1) }
        // a new install keeps none on the phone; the re-sync the server asks for brings it back
        runBlocking(Dispatchers.IO) { MApp.database!!.getFullTilesDao().deleteAllBookmarks() }
        // Waits until the app's hub connection has registered with the server; its dId query value
        // is what addresses the push.
        idleUntil { SignedIn.hubMember() != null }
        server.hubSend(SignedIn.hubMember()!!.query["dId"], "sync")
        idleUntil { stored() == listOf(1) }
        main.onBackPressed()

        main.tapTile("Bookmarks")
        val rows = { screen()?.findViewById<RecyclerView>(R.id.rc_tile_history) }
        idleUntil { main.fragNavController.getCurrentFrag() is BookFragment && rows()?.childCount == 1 }
        assertEquals("Lessons", rows()!!.getChildAt(0).findViewById<TextView>(R.id.tv_book_tile_title).text.toString())
        // Tapping the row opens its page, so homeId becomes the bookmarked page's id "1" and the
        // header shows its title.
        rows()!!.getChildAt(0).findViewById<View>(R.id.ll_single_question_parent).performClick()
        idleUntil { main.fragNavController.getCurrentFrag() !is BookFragment && ir.mivaTo.lib.AppSchema.instance.homeId == "1" }
        assertEquals("Lessons", main.findViewById<TextView>(R.id.tv_header_title).text.toString())
    }
}
