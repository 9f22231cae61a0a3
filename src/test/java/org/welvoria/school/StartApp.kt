/*
 * Builds WelcomeActivity and prints the text of every visible view after each step. Given a
 * number, it types it, fills the sign-up form if shown, and feeds the app's SMS receiver a
 * hand-built PDU with the code the local server last sent to that number. It then steps through
 * the intro until WelcomeActivity starts MainActivity, builds that activity from the captured
 * intent and prints it. Every controller built is kept for closeAll.
 */
package org.welvoria.school

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowEnvironment
import org.welvoria.school.controller.reciver.MessageReciver
import org.welvoria.school.controller.service.TestWork
import org.welvoria.school.mvvm.ui.activity.main.MainActivity
import org.welvoria.school.mvvm.ui.fragment.login.WelcomeActivity

/**
 * The start command (see the README): runs the app under Robolectric against the backend stand-in,
 * from the launcher. Without -Dmobile it shows the first screen; with -Dmobile=09xxxxxxxxx it signs
 * in with the code the stand-in sends by SMS (registering with -Dfirst/-Dlast when the number is
 * new) and goes on to the main screen. Not a test: surefire runs it only when named with -Dtest.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    private val controllers = ArrayList<ActivityController<*>>()

    /**
     * Reversed, so MainActivity, which is built last, closes before WelcomeActivity.
     */
    @After
    fun closeAll() = controllers.asReversed().forEach { it.close() }

    /**
     * Defaults to 300 rounds of TestWork.idle with a condition that is never met.
     */
    private fun idle(times: Int = 300, until: () -> Boolean = { false }) = TestWork.idle(times, until)

    private fun show(activity: Activity) {
        println("== ${activity.javaClass.simpleName}")
        fun walk(v: View) {
            // A hidden view hides its whole subtree, so the walk stops there.
            if (!v.isShown) return
            // EditText is tested first because it is also a TextView. Other leaf views print
            // nothing.
            when (v) {
                is EditText -> println("[${v.hint ?: ""}: ${v.text}]")
                is TextView -> if (v.text.isNotBlank()) println(v.text)
                is ViewGroup -> for (i in 0 until v.childCount) walk(v.getChildAt(i))
            }
        }
        walk(activity.window.decorView)
    }

    /** The stand-in's SMS reaches the phone: the app's receiver reads the code from it. */
    private fun deliverSms(text: String) {
        val pdu = mutableListOf(0x00, 0x04, 14, 0x81)
        "10000000000001".chunked(2).forEach { pdu.add(("" + it[1] + it[0]).toInt(16)) }
        // The fixed header ends with text.length, the character count taken before packing.
        pdu.addAll(listOf(0x00, 0x00, 0x62, 0x21, 0x41, 0x21, 0x43, 0x00, 0x00, text.length))
        var bits = 0L
        var count = 0
        for (c in text) {
            // Each character adds 7 bits at offset count. For "Co": C (0x43) fills bits 0 to 6 and
            // o (0x6F) starts at bit 7, giving 0x37C3. The loop emits 0xC3 and carries 0x37 with
            // count 6.
            bits = bits or (c.code.toLong() shl count)
            count += 7
            while (count >= 8) { pdu.add((bits and 0xFF).toInt()); bits = bits shr 8; count -= 8 }
        }
        // Leftover bits, always fewer than 8, become one final byte.
        if (count > 0) pdu.add(bits.toInt())
        // The receiver is called directly with an SMS_RECEIVED intent whose pdus extra holds one
        // byte array.
        MessageReciver().onReceive(RuntimeEnvironment.getApplication(),
            Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", arrayOf<Any>(pdu.map { it.toByte() }.toByteArray())))
    }

    @Test
    fun start() {
        // The first access starts the local server and sets the SCHOOL_ system properties the app
        // reads.
        val server = TestBackend.server
        // WorkManager as the manifest's start-up provider would start it on a device.
        TestWork.start(RuntimeEnvironment.getApplication())
        // The phone's shared storage, where the app keeps its downloaded zips (obbDir).
        ShadowEnvironment.addExternalDir("sdcard")
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().also { controllers += it }.get()
        idle()
        show(welcome)
        // Without the property, the run ends after printing the first screen.
        val mobile = System.getProperty("mobile") ?: return
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECEIVE_SMS)
        welcome.findViewById<EditText>(R.id.et_phone_number_input).setText(mobile)
        val register = welcome.findViewById<View>(R.id.rl_register)
        val codeEntry = welcome.findViewById<View>(R.id.rl_login_inner_sec)
        // A new number brings up the sign-up form, a known one the code entry.
        idle { register.isShown || codeEntry.isShown }
        if (register.isShown) {
            show(welcome)
            welcome.findViewById<EditText>(R.id.et_register_name).setText(System.getProperty("first", "Sara"))
            welcome.findViewById<EditText>(R.id.et_register_family).setText(System.getProperty("last", "Karimi"))
            welcome.findViewById<View>(R.id.btn_register_continue).performClick()
            idle { codeEntry.isShown }
        }
        show(welcome)
        // The code is the text of the last message the server sent to this number; last throws if
        // there is none.
        deliverSms("Code: " + server.outbox.last { it.mobile == mobile }.text)
        // peek leaves the started intent in place, so nextStartedActivity can still take it below.
        val started = { shadowOf(welcome).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name }
        idle { started() || welcome.findViewById<View>(R.id.intro_container).isShown }
        show(welcome)
        // The intro, page by page to its end.
        while (!started() && welcome.findViewById<View?>(R.id.btn_intro_next)?.isShown == true) {
            welcome.findViewById<View>(R.id.btn_intro_next).performClick()
            idle(10, started)
        }
        idle(until = started)
        // If no MainActivity was started, the welcome screen is printed and the run ends.
        val next = shadowOf(welcome).nextStartedActivity ?: return show(welcome)
        // Built from the captured intent, so MainActivity gets whatever extras WelcomeActivity put
        // on it.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().also { controllers += it }.get()
        idle()
        show(main)
    }
}
