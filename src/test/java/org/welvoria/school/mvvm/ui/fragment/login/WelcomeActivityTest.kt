/*
 * Walks the launcher's sign-in screen against the test backend. launch builds WelcomeActivity,
 * records its controller for teardown and lets its first steps run. Typing a full number triggers
 * a lookup that shows either the registration panel for an unknown number or code entry for a
 * known one. The code is read from the backend's outbox by codeSentTo. Each test then checks where
 * the screen leads: MainActivity after the intro, UpdateActivity on a forced update, or an error
 * for a bad number, a wrong code or a missing network.
 */
package org.welvoria.school.mvvm.ui.fragment.login

import android.Manifest
import android.app.AlertDialog
import android.net.ConnectivityManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType
import okhttp3.RequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.welvoria.school.R
import org.welvoria.school.TestBackend
import org.welvoria.school.controller.extention.saveMobile
import org.welvoria.school.controller.service.TestWork
import org.welvoria.school.mvvm.data.api.RetrofitInstance
import org.welvoria.school.mvvm.ui.activity.UpdateActivity
import org.welvoria.school.mvvm.ui.activity.main.MainActivity
import org.welvoria.school.view.fragment.content.drawer.SignedIn

/** The launcher: sign-in by mobile number and SMS code against the backend stand-in (issue 5). */
@RunWith(RobolectricTestRunner::class)
class WelcomeActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private val server = TestBackend.server
    /**
     * Holds every activity controller a test creates, including the MainActivity built from the
     * welcome screen's intent, so tearDown can close them all.
     */
    private val controllers = ArrayList<ActivityController<*>>()

    @Before
    fun setUp() {
        // TestWork is started with the application before anything is launched, and idle below
        // runs through it.
        TestWork.start(app)
        // the phone's shared storage, where the data zips go
        ShadowEnvironment.addExternalDir("sdcard")
        // The SMS permission is granted before launch, so the screen finds it already given.
        shadowOf(app).grantPermissions(Manifest.permission.RECEIVE_SMS)
    }

    /**
     * asReversed closes the newest controller first, for example MainActivity before the
     * WelcomeActivity that started it.
     */
    @After
    fun tearDown() = controllers.asReversed().forEach { it.close() }

    /** Runs the main thread with the clock moving (the screen posts delayed steps) until [until] holds. */
    private fun idle(times: Int = 300, until: () -> Boolean = { false }) = TestWork.idle(times, until)

    private fun launch(): WelcomeActivity {
        // setup drives the activity through create, start, resume and visible, and idle(30) then
        // lets its first posted steps run.
        val controller = Robolectric.buildActivity(WelcomeActivity::class.java).setup().also { controllers += it }
        idle(30)
        return controller.get()
    }

    private fun WelcomeActivity.shown(id: Int) = findViewById<View>(id).isShown
    private fun WelcomeActivity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /** Types the number (at 11 digits the screen asks for a code) and waits for registration or code entry. */
    private fun WelcomeActivity.enterMobile(mobile: String) {
        type(R.id.et_phone_number_input, mobile)
        // Either panel ends the wait, and the caller asserts which one appeared.
        idle { shown(R.id.rl_register) || shown(R.id.rl_login_inner_sec) }
    }

    /**
     * last takes the newest text to the number, so if a number was texted more than once the most
     * recent code is used.
     */
    private fun codeSentTo(mobile: String) = server.outbox.last { it.mobile == mobile }.text
    /** The number signs up on the server through the app's own client (as on an earlier install); then a new phone. */
    private fun registeredOnServer(mobile: String) = runBlocking {
        // Wraps a string as a text/plain request body, the form confirmLogin takes for the code
        // and both names.
        fun text(value: String) = RequestBody.create(MediaType.parse("text/plain"), value)
        saveMobile(app, mobile)
        // login texts a code to the saved number. confirmLogin with that code must answer result
        // "1", and clearing the saved number afterwards makes the launch start with no number
        // stored.
        RetrofitInstance.api.login()
        assertEquals("1", RetrofitInstance.api.confirmLogin(text(codeSentTo(mobile)), text("Reza"), text("Azadi")).body()!!.result)
        saveMobile(app, "")
    }

    /**
     * peekNextStartedActivity does not consume the intent, so repeated polling keeps seeing it.
     * The later nextStartedActivity call takes it to build MainActivity.
     */
    private fun WelcomeActivity.started() = shadowOf(this).peekNextStartedActivity()?.component?.className
    /**
     * Returns null when no alert dialog has been shown, which keeps the comparisons below plain
     * equality checks.
     */
    private fun latestMessage() = ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message?.toString() }

    @Test
    fun newUserRegistersConfirmsTheSmsCodeAndReachesMain() {
        val mobile = "09127770001"
        val welcome = launch()
        welcome.enterMobile(mobile)
        assertTrue(welcome.shown(R.id.rl_register))
        welcome.type(R.id.et_register_name, "Nika")
        welcome.type(R.id.et_register_family, "Rahimi")
        welcome.findViewById<View>(R.id.btn_register_continue).performClick()
        idle { welcome.shown(R.id.rl_login_inner_sec) }
        // six characters send the code by themselves
        welcome.type(R.id.et_code, codeSentTo(mobile))
        // Used as the stop condition of idle, so the intro's final button is waited on until some
        // activity has been started.
        val started = { welcome.started() != null }
        // the intro's two slides: the first one's button pages on, only the last one's ends it
        val next = { welcome.findViewById<View?>(R.id.btn_intro_next) }
        val title = { welcome.findViewById<TextView>(R.id.tv_intro_title).text.toString() }
        // The intro's next button appears only after the code has been accepted, so this wait also
        // covers the sign-in reply.
        idle { next()?.isShown == true }
        assertEquals("Welcome", title())
        next()!!.performClick()
        idle(10)
        assertEquals("Your tiles", title())
        // Nothing has been started after the first slide's button, which shows that it only pages
        // forward.
        assertNull(welcome.started())
        next()!!.performClick()
        idle(until = started)
        assertEquals(MainActivity::class.java.name, welcome.started())
        // the first launch's global sync was answered: no failed-data message
        assertTrue(ShadowDialog.getShownDialogs().none { (it as? AlertDialog)?.let { shadowOf(it).message?.toString() } == app.getString(R.string.failed_receive_data) })
        // the names typed at registration are on the Profile screen right away
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(welcome).nextStartedActivity).setup().also { controllers += it }.get()
        // A non-empty drawer list is taken as the sign that MainActivity has finished loading its
        // menu before the profile is opened.
        idle { main.drawerList.isNotEmpty() }
        val profile = SignedIn.profile(main).requireView()
        assertEquals("Nika Rahimi", profile.findViewById<TextView>(R.id.tv_profile_display_name).text.toString())
    }

    @Test
    fun knownUserSkipsRegistrationToCodeEntry() {
        val mobile = "09127770002"
        registeredOnServer(mobile)
        val welcome = launch()
        welcome.enterMobile(mobile)
        assertTrue(welcome.shown(R.id.rl_login_inner_sec))
        assertFalse(welcome.shown(R.id.rl_register))
    }

    @Test
    fun forcedUpdateOpensUpdateActivityOnAFreshInstall() {
        // deepCopy snapshots the seeded update data, and the finally block writes each seeded key
        // back so later tests see those values even if an assert fails.
        val seeded = server.update.deepCopy()
        server.update.addProperty("versionCode", 1000)
        // With forceUpgrade set, the screen must leave for UpdateActivity instead of showing the
        // sign-in panels.
        server.update.addProperty("forceUpgrade", true)
        try {
            val welcome = launch()
            idle { welcome.started() != null }
            assertEquals(UpdateActivity::class.java.name, welcome.started())
            // isFinishing shows that the welcome screen closed itself after starting
            // UpdateActivity.
            assertTrue(welcome.isFinishing)
        } finally {
            seeded.entrySet().forEach { server.update.add(it.key, it.value) }
        }
    }

    @Test
    fun emptyOrShortNumberIsRefusedWithoutAskingForACode() {
        val welcome = launch()
        val sent = server.outbox.size
        // An empty number and a seven-digit one, both short of the eleven digits at which the
        // screen asks for a code.
        for (number in listOf("", "0912777")) {
            // Clearing earlier dialogs means latestMessage reads only the one this round produced.
            ShadowAlertDialog.reset()
            welcome.type(R.id.et_phone_number_input, number)
            welcome.findViewById<View>(R.id.btn_login_continue).performClick()
            idle(20)
            assertEquals(app.getString(R.string.mobile_error), latestMessage())
        }
        // An unchanged outbox size proves that no code was requested for either number.
        assertEquals(sent, server.outbox.size)
        assertFalse(welcome.shown(R.id.rl_register) || welcome.shown(R.id.rl_login_inner_sec))
    }

    @Test
    fun wrongCodeIsRefused() {
        val mobile = "09127770004"
        registeredOnServer(mobile)
        val welcome = launch()
        welcome.enterMobile(mobile)
        // Picks a six-digit code that is guaranteed to differ from the real one, whichever code
        // the server sent.
        val wrong = if (codeSentTo(mobile) == "111111") "222222" else "111111"
        welcome.type(R.id.et_code, wrong)
        idle(30)
        // The refusal shows as the first code cell turning red_600, and no activity is started.
        assertEquals(app.getColor(R.color.red_600), welcome.findViewById<TextView>(R.id.tv_code_1).currentTextColor)
        assertNull(welcome.started())
    }

    @Test
    fun withoutNetworkNoCodeIsAskedAndTheInternetErrorShows() {
        // Null active network info makes the app see no connection before the number is typed.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val mobile = "09127770005"
        val welcome = launch()
        ShadowAlertDialog.reset()
        welcome.type(R.id.et_phone_number_input, mobile)
        idle(30)
        assertEquals(app.getString(R.string.internet_error), latestMessage())
        // The outbox holds nothing for this number, so the lookup never reached the backend.
        assertTrue(server.outbox.none { it.mobile == mobile })
        assertFalse(welcome.shown(R.id.rl_register) || welcome.shown(R.id.rl_login_inner_sec))
    }
}
