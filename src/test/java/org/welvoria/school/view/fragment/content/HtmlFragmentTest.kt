package org.welvoria.school.view.fragment.content

import android.view.View
import androidx.fragment.app.FragmentActivity
import ir.mivaTo.lib.AppSchema
import ir.mivaTo.lib.view.MTextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.welvoria.school.R
import org.welvoria.school.TestBackend
import org.welvoria.school.controller.core.MSharePk
import org.welvoria.school.controller.service.TestWork

@RunWith(RobolectricTestRunner::class)
class HtmlFragmentTest {

    @Test
    fun anHtmlTileShowsThePageTheServerKeepsForIt() {
        TestBackend.server
        MSharePk.putString(RuntimeEnvironment.getApplication(), AppSchema.instance.mobileNumber, "09120000001")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, HtmlFragment.newInstance("5")).commitNow()
        val view = activity.supportFragmentManager.fragments[0].requireView()

        TestWork.waitUntil { view.findViewById<MTextView>(R.id.tv_html_content).text.isNotEmpty() }
        assertEquals(View.GONE, view.findViewById<View>(R.id.pv_html_load).visibility)
        assertEquals("Timetable\n\nWeek 1: maths, physics",
            view.findViewById<MTextView>(R.id.tv_html_content).text.toString().trim())
    }
}
