package org.welvoria.school.view.fragment.authentication

import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.telbevo.fragmentstepperproject.OnFragmentInteractionListener
import ir.mivaTo.lib.AppSchema
import java.time.Duration
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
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
import org.welvoria.school.controller.extention.saveMobile
import org.welvoria.school.controller.service.TestWork
import org.welvoria.school.model.eventBus.Event

/** The LoginActivity steps, each in a plain host activity (the stepper's own host needs the welcome step). */
@RunWith(RobolectricTestRunner::class)
class LoginStepsTest {

    class Host : AppCompatActivity(), OnFragmentInteractionListener {
        override fun onFragmentInteraction() {}
    }

    class Steps {
        val posted = ArrayList<String?>()
        @Subscribe
        fun onEvent(event: Event) {
            if (event.message == AppSchema.instance.loginStep) posted.add(event.contents)
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private val steps = Steps()

    @Before
    fun setUp() {
        TestBackend.server
        TestWork.start(app)
        shadowOf(app).grantPermissions(Manifest.permission.RECEIVE_SMS)
        EventBus.getDefault().register(steps)
    }

    @After
    fun tearDown() = EventBus.getDefault().unregister(steps)

    private fun show(fragment: Fragment): Host {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return host
    }

    /** Runs the main looper until [done] holds; the replies come on OkHttp's threads. */
    private fun idleUntil(done: () -> Boolean) = TestWork.idle(250, done)

    private fun lastMessage() = ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message.toString() }

    @Test
    fun knownNumberGoesToTheCodeStepAndTheCodeToTheWelcomeStep() {
        val mobile = "09120000001"
        val host = show(LoginFragment.newInstance(""))
        host.findViewById<EditText>(R.id.et_login_mobile).setText(mobile)
        host.findViewById<Button>(R.id.cv_login_submit).performClick()
        idleUntil { steps.posted.isNotEmpty() }
        assertEquals(listOf("1"), steps.posted)

        val waiting = show(WaitingFragment.newInstance(""))
        waiting.findViewById<EditText>(R.id.et_waiting_active_code)
            .setText(TestBackend.server.outbox.last { it.mobile == mobile }.text)
        waiting.findViewById<Button>(R.id.btn_submit_waiting).performClick()
        idleUntil { steps.posted.size == 2 }
        assertEquals(listOf("1", "4"), steps.posted)
    }

    @Test
    fun newNumberGoesToTheRegisterStep() {
        val host = show(LoginFragment.newInstance(""))
        host.findViewById<EditText>(R.id.et_login_mobile).setText("09125550077")
        host.findViewById<Button>(R.id.cv_login_submit).performClick()
        idleUntil { steps.posted.isNotEmpty() }
        assertEquals(listOf("2"), steps.posted)
    }

    @Test
    fun shortNumberIsRefusedWithoutACall() {
        val host = show(LoginFragment.newInstance(""))
        host.findViewById<EditText>(R.id.et_login_mobile).setText("0912")
        host.findViewById<Button>(R.id.cv_login_submit).performClick()
        assertEquals(app.getString(R.string.mobile_error), lastMessage())
        assertEquals(emptyList<String?>(), steps.posted)
    }

    @Test
    fun noNetworkShowsTheInternetMessage() {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(null)
        val host = show(LoginFragment.newInstance(""))
        host.findViewById<EditText>(R.id.et_login_mobile).setText("09120000001")
        host.findViewById<Button>(R.id.cv_login_submit).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(app.getString(R.string.internet_error), lastMessage())
    }

    @Test
    fun wrongCodeShowsTheSendErrorAndStaysOnTheCodeStep() {
        val mobile = "09120000001"
        saveMobile(app, mobile)
        val waiting = show(WaitingFragment.newInstance(""))
        waiting.findViewById<EditText>(R.id.et_waiting_active_code).setText("000000")
        waiting.findViewById<Button>(R.id.btn_submit_waiting).performClick()
        idleUntil { lastMessage() != null }
        assertEquals(app.getString(R.string.send_error), lastMessage())
        assertEquals(emptyList<String?>(), steps.posted)
    }
}
