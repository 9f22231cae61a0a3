package org.welvoria.school.view.fragment.content

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.service.TestWork
import org.welvoria.school.model.BookmarkTiles
import org.welvoria.school.model.FavTiles
import org.welvoria.school.model.FullTiles
import org.welvoria.school.model.TileAdapterModel

/** B4: the favourites and bookmarks screens list the tiles kept for them and open them. */
@RunWith(RobolectricTestRunner::class)
class FavBookFragmentTest {

    private fun tile(serverId: Int, title: String) = FullTiles().apply {
        this.serverId = serverId
        this.title = title
        this.event = "Toast"
        this.eventData = "opened $title"
        this.percentWidth = "100"
    }

    private fun show(fragment: Fragment): View {
        RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment.requireView()
    }

    private fun rows(view: View) = view.findViewById<RecyclerView>(R.id.rc_tile_history)

    @Test
    fun favouritesListTheFavouriteTilesOnly() {
        RuntimeEnvironment.getApplication()
        thread {
            MApp.database!!.getFullTilesDao().insertTiles(listOf(tile(21, "Maths"), tile(22, "Physics")))
            MApp.database!!.getFullTilesDao().insertAllFavorites(listOf(FavTiles(22)))
        }.join()
        val view = show(FavFragment())

        TestWork.waitUntil { (rows(view).adapter?.itemCount ?: 0) > 0 }
        assertEquals(1, rows(view).adapter!!.itemCount)
        rows(view).measure(0, 0); rows(view).layout(0, 0, 480, 800)
        assertEquals("Physics", rows(view).getChildAt(0).findViewById<TextView>(R.id.tv_fav_book_tile_title).text.toString())
    }

    @Test
    fun aBookmarkedTileOpensFromTheList() {
        RuntimeEnvironment.getApplication()
        thread {
            MApp.database!!.getFullTilesDao().insertTiles(listOf(tile(31, "Timetable")))
            MApp.database!!.getFullTilesDao().insertBookmark(BookmarkTiles(31))
        }.join()
        BookFragment.data = TileAdapterModel()
        val view = show(BookFragment())

        TestWork.waitUntil { (rows(view).adapter?.itemCount ?: 0) > 0 }
        rows(view).measure(0, 0); rows(view).layout(0, 0, 480, 800)
        rows(view).getChildAt(0).findViewById<View>(R.id.ll_single_question_parent).performClick()
        assertEquals("opened Timetable", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun noFavouritesShowsTheEmptyPanel() {
        val view = show(FavFragment())
        TestWork.waitUntil { view.findViewById<View>(R.id.rl_not_found_container).visibility == View.VISIBLE }
        assertEquals(0, rows(view).adapter?.itemCount ?: 0)
    }
}
