/*
 * Signs in through SignedIn.main, opens the drawer, waits for its three rows, and checks their
 * titles and the Profile title's colour. Tapping Home must push a HomeFragment as the second
 * fragNavController entry with the Lessons tile laid out. It must also set the schema's home id to
 * "0" and leave pageHistory empty.
 */
package org.welvoria.school.controller.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ir.mivaTo.lib.AppSchema
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.welvoria.school.ClosesActivities
import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.mvvm.ui.fragment.home.HomeFragment
import org.welvoria.school.pageTiles
import org.welvoria.school.tapDrawerRow
import org.welvoria.school.view.fragment.content.drawer.SignedIn
import org.welvoria.school.view.fragment.content.drawer.SignedIn.idleUntil

/** The drawer's rows as the sync stores them, in the menu colour of the settings; Home goes back to the home page. */
@RunWith(RobolectricTestRunner::class)
class DrawerAdapterTest {

    @get:Rule
    val activities = ClosesActivities()

    @Test
    fun theHomeRowTappedRightAfterSignInOpensTheHomePage() {
        val main = SignedIn.main()
        main.findViewById<View>(R.id.imv_main_menu).performClick()
        val rows = main.findViewById<RecyclerView>(R.id.rc_drawer)
        val titles = { (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.tv_drawer_title) } }
        idleUntil { titles().size == 3 }
        assertEquals(listOf("Home", "Profile", "Feedback"), titles().map { it.text.toString() })
        // 0xFF212121 is above Int.MAX_VALUE, so Kotlin types it as a Long. toInt keeps its low 32
        // bits, the ARGB int that currentTextColor returns.
        assertEquals(0xFF212121.toInt(), titles()[1].currentTextColor)

        main.tapDrawerRow("Home")
        idleUntil { main.fragNavController.size == 2 && main.fragNavController.getCurrentFrag() is HomeFragment && "Lessons" in main.pageTiles() }
        assertEquals("0", AppSchema.instance.homeId)
        // The !! fails the test if pageHistory is null.
        assertTrue(MApp.dataParser.pageHistory!!.isEmpty())
    }
}
