/*
 * Drives MoreAdapter through a real RecyclerView. Holders are registered either as one
 * RegisterItem for every row or through a MultiLink that picks a RegisterItem per data item. After
 * data is loaded, laidOut measures and lays out the list so rows are created and bound. The tests
 * then read which holder class each child got, what it shows, and which adapter position a click
 * reports to the registered MoreClickListener.
 */
package org.welvoria.school.mvvm.other.moretype

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.welvoria.school.R
import org.welvoria.school.controller.adapter.ExpertisesAdp
import org.welvoria.school.model.Expertises
import org.welvoria.school.mvvm.other.moretype.com.werb.library.MoreAdapter
import org.welvoria.school.mvvm.other.moretype.com.werb.library.MoreViewHolder
import org.welvoria.school.mvvm.other.moretype.com.werb.library.action.MoreClickListener
import org.welvoria.school.mvvm.other.moretype.com.werb.library.link.MultiLink
import org.welvoria.school.mvvm.other.moretype.com.werb.library.link.RegisterItem

@RunWith(RobolectricTestRunner::class)
class MoreAdapterTest {

    class EvenHolder(values: Map<String, Any?>, containerView: View) : MoreViewHolder<Int>(values, containerView) {
        /**
         * Binds nothing, so rows of this holder never get a click listener.
         */
        override fun bindData(data: Int, payloads: List<Any>) {}
    }

    class OddHolder(values: Map<String, Any?>, containerView: View) : MoreViewHolder<Int>(values, containerView) {
        override fun bindData(data: Int, payloads: List<Any>) {
            // Only odd rows hook the registered click listener up during bind, so in this test a
            // click reaches the listener from those rows alone.
            containerView.addOnClickListener()
        }
    }

    private fun laidOut(adapter: MoreAdapter): RecyclerView {
        val rv = RecyclerView(RuntimeEnvironment.getApplication())
        rv.layoutManager = LinearLayoutManager(rv.context)
        adapter.attachTo(rv)
        // Exact 480 by 800 specs followed by a layout pass make the RecyclerView create and bind
        // its children without a window; the tests read children 0 to 2, so at least that many
        // rows must fit.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 480, 800)
        return rv
    }

    @Test
    fun registeredHolderIsCreatedAndBound() {
        val adapter = MoreAdapter()
        adapter.register(RegisterItem(R.layout.row_expertises, ExpertisesAdp::class.java))
        adapter.loadData(listOf(Expertises().apply { Title = "Maths" }, Expertises().apply { Title = "Physics" }))

        val rv = laidOut(adapter)
        // Index 1 is the second loaded item, so its row must be an ExpertisesAdp bound with
        // "Physics".
        assertTrue(rv.getChildViewHolder(rv.getChildAt(1)) is ExpertisesAdp)
        assertEquals("Physics", rv.getChildAt(1).findViewById<TextView>(R.id.ExpertiseTitle).text.toString())
    }

    @Test
    fun multiLinkPicksTheHolderPerItemAndClicksReportThePosition() {
        val clicks = mutableListOf<Int>()
        val listener = object : MoreClickListener() {
            override fun onItemClick(view: View, position: Int) { clicks.add(position) }
            // Returning false leaves long presses and touches unconsumed.
            override fun onItemLongClick(view: View, position: Int) = false
            override fun onItemTouch(view: View, event: MotionEvent, position: Int) = false
        }
        val adapter = MoreAdapter()
        adapter.multiRegister(object : MultiLink<Int>() {
            // Data 1 and 3 are odd and get OddHolder, while 2 gets EvenHolder; all three share one
            // layout and the same listener.
            override fun link(data: Int) = RegisterItem(
                android.R.layout.simple_list_item_1,
                if (data % 2 == 0) EvenHolder::class.java else OddHolder::class.java,
                listener
            )
        })
        adapter.loadData(listOf(1, 2, 3))

        val rv = laidOut(adapter)
        assertEquals(
            listOf(OddHolder::class.java, EvenHolder::class.java, OddHolder::class.java),
            (0..2).map { rv.getChildViewHolder(rv.getChildAt(it)).javaClass }
        )
        // Child 2 holds data 3, an odd row whose holder wired the listener, so the click reports
        // adapter position 2.
        rv.getChildAt(2).performClick()
        assertEquals(listOf(2), clicks)
    }
}
