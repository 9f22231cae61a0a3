/*
 * Helpers that take the app from the welcome screen to a signed-in MainActivity and its Profile
 * screen, recording every ActivityController they build so close can tear them down newest first.
 * signIn reads the login code from the server's outbox and pages through the intro when it shows.
 * main builds MainActivity from the intent the welcome screen started, and idleUntil is the wait
 * loop all the drawer tests use.
 */
package org.welvoria.school.view.fragment.content.drawer

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowEnvironment
import org.welvoria.school.R
import org.welvoria.school.TestBackend
import org.welvoria.school.controller.service.TestWork
import org.welvoria.school.mvvm.ui.activity.main.MainActivity
import org.welvoria.school.mvvm.ui.fragment.login.WelcomeActivity

/** The seeded user signed in from the welcome screen (as StartApp does), then the drawer's "Profile" entry. */
object SignedIn {
    const val MOBILE = "09120000001"

    /** Runs the main looper, the clock moving on for the app's delayed steps, until [done] holds. */
    fun idleUntil(done: () -> Boolean) {
        // A 60 s wall-clock deadline; past it, check throws IllegalStateException with "timed
        // out".
        val end = System.currentTimeMillis() + 60_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Each pass moves the looper clock 100 ms, running posted and delayed work that falls
            // due (a 500 ms post needs five passes), then sleeps 20 ms so work on other threads
            // can progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** The signed-in user's hub connection at the stand-in, once open. */
    fun hubMember() = synchronized(TestBackend.server) { TestBackend.server.members.lastOrNull { it.online && it.mobile == MOBILE } }

    /** Signs [mobile] in on the welcome screen until it starts the main screen; returns the welcome screen (closed by [close]). */
    fun signIn(mobile: String = MOBILE): WelcomeActivity {
        val server = TestBackend.server
        TestWork.start(RuntimeEnvironment.getApplication())
        ShadowEnvironment.addExternalDir("sdcard")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECEIVE_SMS)
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().also { controllers += it }.get()
        val phone = welcome.findViewById<EditText>(R.id.et_phone_number_input)
        idleUntil { phone.isShown }
        phone.setText(mobile)
        idleUntil { welcome.findViewById<View>(R.id.rl_login_inner_sec).isShown }
        // The code is the text of the last outbox message to this number, so a resent code wins.
        welcome.findViewById<EditText>(R.id.et_code).setText(server.outbox.last { it.mobile == mobile }.text)
        // peek leaves the intent in place for main() to take.
        val started = { shadowOf(welcome).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name }
        val intro = { welcome.findViewById<View?>(R.id.btn_intro_next)?.isShown == true }
        idleUntil { started() || intro() }
        // The intro, page by page to its end.
        while (!started() && intro()) {
            welcome.findViewById<View>(R.id.btn_intro_next).performClick()
            // Each intro page gets half a second of looper time before started and intro are
            // checked again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        }
        idleUntil(started)
        return welcome
    }

    fun main(): MainActivity {
        // nextStartedActivity takes the MainActivity intent that signIn left waiting.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(signIn()).nextStartedActivity).setup()
            .also { controllers += it }.get()
        idleUntil { main.fragNavController.getCurrentFrag() != null && main.drawerList.isNotEmpty() }
        return main
    }

    private val controllers = ArrayList<ActivityController<*>>()

    /** Pauses and resumes [activity], as leaving the app and coming back does. */
    fun pauseAndResume(activity: MainActivity) { controllers.first { it.get() === activity }.pause().resume() }

    /** Closes the activities [main] started (a started MainActivity stays on EventBus). */
    fun close() {
        // Reversed so the newest activity closes first; clearing keeps a later close from closing
        // them twice.
        controllers.asReversed().forEach { it.close() }
        controllers.clear()
    }

    /** Clicks the drawer row titled "Profile". */
    fun profile(main: MainActivity): ProfileFragment {
        main.findViewById<View>(R.id.imv_main_menu).performClick()
        val rows = main.findViewById<RecyclerView>(R.id.rc_drawer)
        idleUntil { (0 until rows.childCount).any { rows.getChildAt(it).findViewById<TextView>(R.id.tv_drawer_title).text == "Profile" } }
        (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_drawer_title).text == "Profile" }
            .findViewById<View>(R.id.ll_drawer_content).performClick()
        idleUntil { main.fragNavController.getCurrentFrag() is ProfileFragment && main.fragNavController.getCurrentFrag()!!.view != null }
        return main.fragNavController.getCurrentFrag() as ProfileFragment
    }
}
