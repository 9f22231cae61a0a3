package org.welvoria.school.view.fragment.content

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import ir.mivaTo.lib.AppSchema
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

/** The messages screen lists the messages the server keeps and stores how many remain. */
@RunWith(RobolectricTestRunner::class)
class MessageFragmentTest {

    @Test
    fun messagesFromTheServerAreListed() {
        TestBackend.server
        val app = RuntimeEnvironment.getApplication()
        MSharePk.putString(app, AppSchema.instance.mobileNumber, "09120000001")
        TestWork.start(app)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = MessageFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val rows = fragment.requireView().findViewById<RecyclerView>(R.id.rc_msg_list)

        TestWork.waitUntil { (rows.adapter?.itemCount ?: 0) > 0 }
        assertEquals(2, rows.adapter!!.itemCount)
        rows.measure(0, 0); rows.layout(0, 0, 480, 800)
        assertEquals("Welcome to the school app",
            rows.getChildAt(0).findViewById<TextView>(R.id.text_message_body).text.toString())
    }
}
