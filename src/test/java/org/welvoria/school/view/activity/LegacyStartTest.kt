package org.welvoria.school.view.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowEnvironment
import org.welvoria.school.R
import org.welvoria.school.TestBackend
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.extention.saveMobile
import org.welvoria.school.controller.service.TestWork
import org.welvoria.school.model.LoginInfo
import org.welvoria.school.model.Settings
import org.welvoria.school.mvvm.ui.activity.main.MainActivity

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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        done()
    }

    /** The next activity [from] starts, once it starts one. */
    private fun started(from: Activity): Intent {
        idleUntil { shadowOf(from).peekNextStartedActivity() != null }
        return shadowOf(from).nextStartedActivity
    }

    private fun signedIn(mobile: String, withSettings: Boolean) = runBlocking(Dispatchers.IO) {
        saveMobile(app, mobile)
        MApp.database!!.getLoginInfoDao().insertLoginInfo(LoginInfo(0, mobile, "registered"))
        if (withSettings) MApp.database!!.getAppDao().deleteAndInsertSettings(Settings())
    }

    private fun startSplash() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    @Test
    fun signedOutStartGoesThroughTheStepperToMain() {
        val toLogin = started(startSplash())
        assertEquals(LoginActivity::class.java.name, toLogin.component!!.className)

        shadowOf(app).grantPermissions(Manifest.permission.RECEIVE_SMS)
        val login = Robolectric.buildActivity(LoginActivity::class.java, toLogin).setup().get()
        val mobile = "09120000001" // a known user in the seed: straight to the code step
        login.findViewById<EditText>(R.id.et_login_mobile).setText(mobile)
        login.findViewById<Button>(R.id.cv_login_submit).performClick()
        idleUntil { login.stepper.currentItem == 1 }

        login.findViewById<EditText>(R.id.et_waiting_active_code)
            .setText(TestBackend.server.outbox.last { it.mobile == mobile }.text)
        login.findViewById<Button>(R.id.btn_submit_waiting).performClick()
        idleUntil { login.stepper.currentItem == 4 }

        // The welcome step syncs, downloads and imports the tiles zip, then (the seed has an intro) waits for the button.
        idleUntil { login.findViewById<View?>(R.id.cv_waiting_submit)?.isShown == true }
        login.findViewById<Button>(R.id.btn_submit_welcome).performClick()
        assertEquals(MainActivity::class.java.name, started(login).component!!.className)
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
        assertNotNull(runBlocking(Dispatchers.IO) { MApp.database!!.getAppDao().getSettings() })
    }

    @Test
    fun syncWithoutNetworkShowsTheInternetMessage() {
        signedIn("09120000001", withSettings = false)
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(null)
        startSplash()
        idleUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertEquals(app.getString(R.string.internet_error),
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
    }
}
