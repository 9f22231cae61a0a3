/*
 * Follows the legacy launch. SplashActivity sends a new user to LoginActivity's stepper and a
 * signed-in user to MainActivity, syncing settings first when none are stored. setUp initialises
 * TestBackend, starts TestWork and registers an external "sdcard" directory. start builds each
 * activity and records its controller so closeAll can close them newest first. The first test
 * walks every login step using the activation code the server sent. The others preset the login
 * data and check where the splash leads, or that a missing network shows the internet error.
 */
package org.welvoria.school.view.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.After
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
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.extention.saveMobile
import org.welvoria.school.controller.service.TestWork
import org.welvoria.school.model.LoginInfo
import org.welvoria.school.model.Settings
import org.welvoria.school.mvvm.ui.activity.main.MainActivity
import org.welvoria.school.view.fragment.authentication.LoginFragment
import org.welvoria.school.view.fragment.authentication.RegisterFragment
import org.welvoria.school.view.fragment.authentication.WaitingFragment
import org.welvoria.school.view.fragment.authentication.WelcomeFragment

/** A1/A3: the legacy start, SplashActivity to the LoginActivity stepper or the sync, then MainActivity. */
@RunWith(RobolectricTestRunner::class)
class LegacyStartTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        TestBackend.server
        TestWork.start(app)
        // The phone's shared storage, where the welcome step keeps the downloaded zips (obbDir).
        ShadowEnvironment.addExternalDir("sdcard")
    }

    /** Runs the main looper with the clock moving (the splash waits 20 s, the app posts delayed steps) until [done]. */
    private fun idleUntil(done: () -> Boolean) = TestWork.waitUntil {
        // idleFor moves the paused looper's clock forward as well as running due tasks. A post
        // delayed 20 s is therefore reached after 20000 / 250 = 80 rounds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        done()
    }

    /** The next activity [from] starts, once it starts one. */
    private fun started(from: Activity): Intent {
        idleUntil { shadowOf(from).peekNextStartedActivity() != null }
        // peek leaves the intent queued and nextStartedActivity removes it, so a later call only
        // sees newer starts.
        return shadowOf(from).nextStartedActivity
    }

    /**
     * Runs on the IO dispatcher. It stores the mobile and a "registered" LoginInfo, and with
     * withSettings also a default Settings row, whose absence makes the splash sync first.
     */
    private fun signedIn(mobile: String, withSettings: Boolean) = runBlocking(Dispatchers.IO) {
        saveMobile(app, mobile)
        MApp.database!!.getLoginInfoDao().insertLoginInfo(LoginInfo(0, mobile, "registered"))
        if (withSettings) MApp.database!!.getAppDao().deleteAndInsertSettings(Settings())
    }

    private val controllers = ArrayList<ActivityController<*>>()

    /**
     * Closing in reverse creation order closes a started activity before the one that launched it.
     */
    @After
    fun closeAll() = controllers.asReversed().forEach { it.close() }

    private fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().also { controllers += it }.get()

    private fun startSplash() = start(SplashActivity::class.java)

    /** The view of the stepper's step of type [T] (the pager keeps its neighbours, whose views share ids). */
    private inline fun <reified T : Fragment> LoginActivity.step(): View =
        supportFragmentManager.fragments.filterIsInstance<T>().single().requireView()

    /** The shown texts under [view]. */
    private fun texts(view: View): List<String> = when {
        // isShown is false when the view or any ancestor is hidden, so a hidden subtree adds
        // nothing.
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        // Walks children depth first and in order. EditText and Button are TextViews too, so their
        // texts are collected.
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aNewUserGoesThroughTheStepsToTheTiles() {
        val toLogin = started(startSplash())
        assertEquals(LoginActivity::class.java.name, toLogin.component!!.className)

        shadowOf(app).grantPermissions(Manifest.permission.RECEIVE_SMS)
        val login = start(LoginActivity::class.java, toLogin)
        val mobile = "09124440001" // not in the seed: the register step comes first
        login.step<LoginFragment>().findViewById<EditText>(R.id.et_login_mobile).setText(mobile)
        login.step<LoginFragment>().findViewById<Button>(R.id.cv_login_submit).performClick()
        // The pager's pages are not visited in index order. For an unknown mobile it goes from
        // login to page 2 (register), then 1 (waiting for the code), then 4 (welcome).
        idleUntil { login.stepper.currentItem == 2 }

        val register = login.step<RegisterFragment>()
        register.findViewById<EditText>(R.id.et_register_name).setText("Omid")
        register.findViewById<EditText>(R.id.et_register_family).setText("Saberi")
        register.findViewById<View>(R.id.btn_birthday_date).performClick()
        // the date picker's confirm button
        val picker = ShadowDialog.getLatestDialog().window!!.decorView
        // The picker's confirm is found by its label among the dialog's touchable views.
        picker.touchables.first { (it as? Button)?.text == "تایید" }.performClick()
        register.findViewById<View>(R.id.btn_register_submit).performClick()
        idleUntil { login.stepper.currentItem == 1 }

        val code = login.step<WaitingFragment>()
        // The activation code is the text of the newest message the server sent to this mobile.
        code.findViewById<EditText>(R.id.et_waiting_active_code).setText(TestBackend.server.outbox.last { it.mobile == mobile }.text)
        code.findViewById<Button>(R.id.btn_submit_waiting).performClick()
        idleUntil { login.stepper.currentItem == 4 }

        // The welcome step syncs, downloads and imports the tiles zip; the seed has an intro, so
        // it shows its button and waits for it.
        val welcome = login.step<WelcomeFragment>()
        idleUntil { welcome.findViewById<View>(R.id.cv_waiting_submit).isShown }
        welcome.findViewById<Button>(R.id.btn_submit_welcome).performClick()
        val main = start(MainActivity::class.java, started(login))
        // Done once "Lessons" is among the shown texts anywhere under MainActivity's decor view.
        idleUntil { "Lessons" in texts(main.window.decorView) }
    }

    @Test
    fun signedInStartWithSettingsOpensMain() {
        signedIn("09120000001", withSettings = true)
        assertEquals(MainActivity::class.java.name, started(startSplash()).component!!.className)
    }

    @Test
    fun signedInStartWithoutSettingsSyncsThemFirst() {
        signedIn("09120000001", withSettings = false)
        assertEquals(MainActivity::class.java.name, started(startSplash()).component!!.className)
        // The sync must have stored a Settings row before MainActivity was started.
        assertNotNull(runBlocking(Dispatchers.IO) { MApp.database!!.getAppDao().getSettings() })
    }

    @Test
    fun syncWithoutNetworkShowsTheInternetMessage() {
        signedIn("09120000001", withSettings = false)
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, ConnectivityManager reports the device as offline to the app's
        // sync.
        shadowOf(cm).setActiveNetworkInfo(null)
        startSplash()
        // Waits for any AlertDialog. Its message must then be the internet_error string.
        idleUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertEquals(app.getString(R.string.internet_error),
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
    }
}
