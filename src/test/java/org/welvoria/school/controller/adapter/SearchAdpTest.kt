/*
 * Opens the header search on a signed-in MainActivity, types a partial title, and waits until the
 * Lessons result is laid out in the search list. Tapping that row's click area pushes the tile's
 * page as the second fragNavController entry. The test then checks the header title, the schema's
 * home id and that the search panel has closed.
 */
package org.welvoria.school.controller.adapter

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.welvoria.school.ClosesActivities
import org.welvoria.school.R
import ir.mivaTo.lib.AppSchema
import org.welvoria.school.view.fragment.content.drawer.SignedIn
import org.welvoria.school.view.fragment.content.drawer.SignedIn.idleUntil

/** B3: the header's search finds the seeded tiles by title, and a tapped result opens its page. */
@RunWith(RobolectricTestRunner::class)
class SearchAdpTest {

    @get:Rule
    val activities = ClosesActivities()

    @Test
    fun aFoundTileOpensFromItsRow() {
        val main = SignedIn.main()
        val search = main.findViewById<View>(R.id.imv_main_search)
        idleUntil { search.isShown }
        search.performClick()
        val query = main.findViewById<EditText>(R.id.et_search)
        val rows = main.findViewById<RecyclerView>(R.id.rc_search)
        // A local function, so each call reads the rows attached at that moment.
        fun titles() = (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.tv_search_title).text.toString() }

        // "Less" is only part of the title, so the search must match on part of it.
        query.setText("Less")
        idleUntil { "Lessons" in titles() }
        // indexOf gives the attached child's position, so the click lands on the Lessons row even
        // if other results come before it.
        rows.getChildAt(titles().indexOf("Lessons")).findViewById<View>(R.id.ll_search_click).performClick()

        idleUntil { main.fragNavController.size == 2 && main.fragNavController.getCurrentFrag()?.view != null }
        assertEquals("Lessons", main.findViewById<TextView>(R.id.tv_header_title).text.toString())
        assertEquals("1", AppSchema.instance.homeId)
        // After the page opens, the search panel is no longer shown.
        assertFalse(main.findViewById<View>(R.id.ll_search).isShown)
    }
}
