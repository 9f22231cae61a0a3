/*
 * Signs in, taps the Timetable tile and checks that HtmlFragment renders the page the server keeps
 * for it. The wait polls for non-empty text in the content view. Once the text appears, the
 * loading view must be gone and the trimmed text must match the server's page, with a blank line
 * between heading and body.
 */
package org.welvoria.school.view.fragment.content

import android.view.View
import ir.mivaTo.lib.view.MTextView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.welvoria.school.ClosesActivities
import org.welvoria.school.R
import org.welvoria.school.tapTile
import org.welvoria.school.view.fragment.content.drawer.SignedIn
import org.welvoria.school.view.fragment.content.drawer.SignedIn.idleUntil

@RunWith(RobolectricTestRunner::class)
class HtmlFragmentTest {

    @get:Rule
    val activities = ClosesActivities()

    @Test
    fun anHtmlTileShowsThePageTheServerKeepsForIt() {
        val main = SignedIn.main()
        main.tapTile("Timetable")
        val screen = { (main.fragNavController.getCurrentFrag() as? HtmlFragment)?.view }
        idleUntil { screen()?.findViewById<MTextView>(R.id.tv_html_content)?.text?.isNotEmpty() == true }
        assertEquals(View.GONE, screen()!!.findViewById<View>(R.id.pv_html_load).visibility)
        assertEquals("Timetable\n\nWeek 1: maths, physics",
            screen()!!.findViewById<MTextView>(R.id.tv_html_content).text.toString().trim())
    }
}
