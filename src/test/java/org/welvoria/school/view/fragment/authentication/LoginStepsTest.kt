/*
 * Drives the LoginActivity sign-in stepper under Robolectric against the shared TestBackend
 * server, reaching it the way a signed-out phone does. SplashActivity is built first, and the
 * intent it starts is replayed into a fresh LoginActivity. Each test fills the mobile step through
 * step(), which picks the single fragment of a given type, because the pager keeps neighbouring
 * pages whose views share ids. Outcomes are read from the pager's current item, the latest alert
 * dialog's message and the server's outbox of sent codes. Every controller built is recorded so
 * closeAll can close them newest first after each test.
 */
package org.welvoria.school.view.fragment.authentication

import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.Fragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.welvoria.school.R
import org.welvoria.school.TestBackend
import org.welvoria.school.controller.service.TestWork
import org.welvoria.school.view.activity.LoginActivity
import org.welvoria.school.view.activity.SplashActivity
import org.welvoria.school.view.fragment.content.drawer.SignedIn.idleUntil

/** The LoginActivity stepper's mobile and code steps, opened by the splash of a signed-out phone. */
@RunWith(RobolectricTestRunner::class)
class LoginStepsTest {

    /**
     * A getter rather than a stored value, so each read fetches the application Robolectric set up
     * for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val server = TestBackend.server
    /**
     * Every activity controller built by login(), in creation order; closeAll walks it reversed,
     * so the login screen closes before the splash that opened it.
     */
    private val controllers = ArrayList<ActivityController<*>>()

    @Before
    fun setUp() {
        // Runs before any activity exists, so whatever TestWork.start prepares is in place when
        // the splash and login screens are created.
        TestWork.start(app)
        // Granted before the screens open, so no test depends on the runtime check for SMS
        // reception.
        shadowOf(app).grantPermissions(Manifest.permission.RECEIVE_SMS)
    }

    @After
    fun closeAll() = controllers.asReversed().forEach { it.close() }

    /** LoginActivity, as the splash opens it (after its wait) on a signed-out phone. */
    private fun login(): LoginActivity {
        // setup() takes the splash through create, start and resume; the controller is recorded
        // before the wait, so it is closed even if the wait fails.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().also { controllers += it }.get()
        // The splash starts its next activity only after a wait, so the looper is idled until an
        // intent is queued; peeking leaves that intent in the queue for the next line.
        idleUntil { shadowOf(splash).peekNextStartedActivity() != null }
        // nextStartedActivity removes the queued intent and hands it to the new LoginActivity, so
        // the login screen gets the same extras the splash sent.
        return Robolectric.buildActivity(LoginActivity::class.java, shadowOf(splash).nextStartedActivity).setup()
            .also { controllers += it }.get()
    }

    /** The view of the stepper's step of type [T] (the pager keeps its neighbours, whose views share ids). */
    private inline fun <reified T : Fragment> LoginActivity.step(): View =
        supportFragmentManager.fragments.filterIsInstance<T>().single().requireView()

    /**
     * Types a number and presses submit on the mobile step; waiting for the outcome is left to the
     * caller, since the result may need a server round trip.
     */
    private fun LoginActivity.enterMobile(mobile: String) {
        step<LoginFragment>().findViewById<EditText>(R.id.et_login_mobile).setText(mobile)
        step<LoginFragment>().findViewById<Button>(R.id.cv_login_submit).performClick()
    }

    /**
     * Message of the most recent alert dialog, or null while none has been shown; errors appear as
     * dialogs, so tests poll on this.
     */
    private fun lastMessage() = ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message.toString() }

    @Test
    fun aKnownNumberGoesStraightToTheCodeStep() {
        val login = login()
        login.enterMobile("09120000001")
        // Waits for any move off the first page, then checks that the pager landed on page 1
        // rather than skipping further.
        idleUntil { login.stepper.currentItem != 0 }
        assertEquals(1, login.stepper.currentItem)
    }

    @Test
    fun aShortNumberIsRefusedWithoutACall() {
        val login = login()
        // Outbox size before submitting; an unchanged count afterwards shows the four-digit input
        // was turned down with no code sent.
        val sent = server.outbox.size
        login.enterMobile("0912")
        // No idle before this check: the length check answers at once, so the dialog already
        // exists when the click returns.
        assertEquals(app.getString(R.string.mobile_error), lastMessage())
        assertEquals(sent, server.outbox.size)
        assertEquals(0, login.stepper.currentItem)
    }

    @Test
    fun withoutNetworkTheInternetMessageShows() {
        val login = login()
        // Clearing the active network info makes the phone look offline to ConnectivityManager.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        login.enterMobile("09120000001")
        idleUntil { lastMessage() != null }
        assertEquals(app.getString(R.string.internet_error), lastMessage())
        assertEquals(0, login.stepper.currentItem)
    }

    @Test
    fun aWrongCodeShowsTheSendErrorAndStaysOnTheCodeStep() {
        val mobile = "09120000001"
        val login = login()
        login.enterMobile(mobile)
        idleUntil { login.stepper.currentItem == 1 }
        // Reads the code the server sent to this number and picks whichever of two six-digit
        // values differs from it, so the entered code is wrong whatever the server generated; a
        // sent 111111 gives 222222, anything else gives 111111.
        val wrong = if (server.outbox.last { it.mobile == mobile }.text == "111111") "222222" else "111111"
        login.step<WaitingFragment>().findViewById<EditText>(R.id.et_waiting_active_code).setText(wrong)
        login.step<WaitingFragment>().findViewById<Button>(R.id.btn_submit_waiting).performClick()
        idleUntil { lastMessage() != null }
        assertEquals(app.getString(R.string.send_error), lastMessage())
        assertEquals(1, login.stepper.currentItem)
    }
}
