/*
 * Provides a JUnit rule and two MainActivity helpers. The rule creates an Opened tracker before
 * each test and closes what it tracked afterward. The helpers read tiles and drawer rows from
 * their RecyclerViews by title text. Only attached children are seen, so callers must wait for
 * layout, as tapDrawerRow does with idleUntil before clicking the row's content view.
 */
package org.welvoria.school

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.rules.ExternalResource
import org.welvoria.school.mvvm.ui.activity.main.MainActivity
import org.welvoria.school.view.fragment.content.drawer.SignedIn.idleUntil

/** Closes (pauses, stops, destroys) after the test every activity the app created during it, so none stays on the event bus. */
class ClosesActivities : ExternalResource() {
    private lateinit var opened: Opened

    override fun before() { opened = Opened() }

    override fun after() = opened.close()
}

/** The tile cells of the page on top, by title. */
fun MainActivity.pageTiles(): Map<String, View> {
    val rows = fragNavController.getCurrentFrag()?.view?.findViewById<RecyclerView>(R.id.rc_home) ?: return emptyMap()
    // Rows without an inner tile list are skipped, and if a title repeats, the last cell with it
    // is kept.
    return (0 until rows.childCount).mapNotNull { rows.getChildAt(it).findViewById<RecyclerView?>(R.id.rc_home_cat) }
        .flatMap { row -> (0 until row.childCount).map { row.getChildAt(it) } }
        .associateBy { it.findViewById<TextView>(R.id.tv_tile_simple_title).text.toString() }
}

/** Opens the drawer from the header and taps its row titled [title]. */
fun MainActivity.tapDrawerRow(title: String) {
    findViewById<View>(R.id.imv_main_menu).performClick()
    val rows = findViewById<RecyclerView>(R.id.rc_drawer)
    val row = { (0 until rows.childCount).map { rows.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.tv_drawer_title).text == title } }
    idleUntil { row() != null }
    row()!!.findViewById<View>(R.id.ll_drawer_content).performClick()
}
