/*
 * Signs in, opens the Messages tile and waits until the MessageFragment list has exactly two rows.
 * It then checks the rows' bodies in the server's order and the drawer's score line. The expected
 * score is read from TestBackend for the signed-in number and joined to the score string with one
 * space, so the header must hold the bare number.
 */
package org.welvoria.school.view.fragment.content

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.welvoria.school.ClosesActivities
import org.welvoria.school.R
import org.welvoria.school.TestBackend
import org.welvoria.school.tapTile
import org.welvoria.school.view.fragment.content.drawer.SignedIn
import org.welvoria.school.view.fragment.content.drawer.SignedIn.idleUntil

/** The messages tile lists the messages the server keeps. */
@RunWith(RobolectricTestRunner::class)
class MessageFragmentTest {

    @get:Rule
    val activities = ClosesActivities()

    @Test
    fun messagesFromTheServerAreListed() {
        val main = SignedIn.main()
        main.tapTile("Messages")
        // Re-evaluated on each poll, since the current fragment and its view may not exist yet.
        val rows = { (main.fragNavController.getCurrentFrag() as? MessageFragment)?.view?.findViewById<RecyclerView>(R.id.rc_msg_list) }
        idleUntil { rows()?.childCount == 2 }
        assertEquals(listOf("Welcome to the school app", "Exams start next week"),
            (0..1).map { rows()!!.getChildAt(it).findViewById<TextView>(R.id.text_message_body).text.toString() })
        // the header shows the user's score (the legacy sync's msg), a number without quotes
        assertEquals("${TestBackend.server.score(SignedIn.MOBILE)} ${main.getString(R.string.score)}",
            main.fragNavController.getCurrentFrag()!!.requireView().findViewById<TextView>(R.id.tv_drawer_score).text.toString())
    }
}
