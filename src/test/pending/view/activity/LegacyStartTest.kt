package org.welvoria.school.view.activity

// Waits in src/test/pending (not compiled) until SplashActivity, LoginActivity and the stepper
// fragments are in the build (they need certificate, initGetPainDataWorker, persianCurrentDate,
// SignalRWebSocket and MainActivity); then it moves to src/test/java.

import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import java.time.Duration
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
import org.welvoria.school.R
import org.welvoria.school.TestBackend
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.extention.saveMobile
import org.welvoria.school.model.LoginInfo
import org.welvoria.school.model.Settings

@RunWith(RobolectricTestRunner::class)
class LegacyStartTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun backend() {
        TestBackend.server
    }

    /** Runs the main looper until [done] holds; the code works on IO threads and OkHttp threads. */
    private fun idleUntil(done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun signedIn(mobile: String, withSettings: Boolean) = runBlocking {
        saveMobile(app, mobile)
        MApp.database!!.getLoginInfoDao().insertLoginInfo(LoginInfo(0, mobile, "registered"))
        if (withSettings) MApp.database!!.getAppDao().deleteAndInsertSettings(Settings())
    }

    /** Starts the splash and lets its 20 s timeout pass once the login state is read. */
    private fun startSplash(): SplashActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21))
        return splash
    }

    private fun started(splash: android.app.Activity, done: () -> Boolean = { true }): String? {
        var name: String? = null
        idleUntil { name = shadowOf(splash).nextStartedActivity?.component?.className; name != null && done() }
        return name
    }

    @Test
    fun loggedOutStartGoesThroughTheStepperToMain() {
        val splash = startSplash()
        val toLogin = shadowOf(splash).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, toLogin.component!!.className)

        shadowOf(app).grantPermissions(Manifest.permission.RECEIVE_SMS)
        val login = Robolectric.buildActivity(LoginActivity::class.java, toLogin).setup().get()
        val mobile = "09120000001" // a known user in the seed: straight to the code step
        login.findViewById<EditText>(R.id.et_login_mobile).setText(mobile)
        login.findViewById<Button>(R.id.cv_login_submit).performClick()
        idleUntil { login.stepper.currentItem == 1 }
        assertEquals(1, login.stepper.currentItem)

        val code = TestBackend.server.outbox.last { it.mobile == mobile }.text
        login.findViewById<EditText>(R.id.et_waiting_active_code).setText(code)
        login.findViewById<Button>(R.id.btn_submit_waiting).performClick()
        idleUntil { login.stepper.currentItem == 4 }

        // the welcome step syncs, downloads and imports the tiles zip, then waits for the button
        idleUntil { login.findViewById<android.view.View>(R.id.cv_waiting_submit).isShown }
        login.findViewById<Button>(R.id.btn_submit_welcome).performClick()
        assertEquals("org.welvoria.school.mvvm.ui.activity.main.MainActivity", started(login))
    }

    @Test
    fun loggedInStartWithSettingsOpensMain() {
        signedIn("09120000001", withSettings = true)
        val splash = startSplash()
        assertEquals("org.welvoria.school.mvvm.ui.activity.main.MainActivity", started(splash))
    }

    @Test
    fun loggedInStartWithoutSettingsSyncsFirst() {
        signedIn("09120000001", withSettings = false)
        val splash = startSplash()
        assertEquals("org.welvoria.school.mvvm.ui.activity.main.MainActivity", started(splash))
        assertNotNull(runBlocking { MApp.database!!.getAppDao().getSettings() })
    }

    @Test
    fun noNetworkShowsTheInternetMessage() {
        signedIn("09120000001", withSettings = false)
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(null)
        startSplash()
        idleUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertEquals(app.getString(R.string.internet_error),
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
    }

    @Test
    fun wrongCodeShowsTheSendError() {
        shadowOf(app).grantPermissions(Manifest.permission.RECEIVE_SMS)
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.et_login_mobile).setText("09120000001")
        login.findViewById<Button>(R.id.cv_login_submit).performClick()
        idleUntil { login.stepper.currentItem == 1 }
        login.findViewById<EditText>(R.id.et_waiting_active_code).setText("000000")
        login.findViewById<Button>(R.id.btn_submit_waiting).performClick()
        idleUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertEquals(app.getString(R.string.send_error),
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        assertEquals(1, login.stepper.currentItem)
    }
}
