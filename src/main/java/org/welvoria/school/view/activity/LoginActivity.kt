/*
 * Runs the sign-in flow as a five-step FragmentStepper, with this activity supplying the step
 * fragments through StepsManager. A step advances when a fragment reports interaction. A step can
 * also jump when an EventBus Event arrives whose message equals AppSchema.instance.loginStep and
 * whose contents hold the target index as text. The bus subscription lasts only between onResume
 * and onPause. Pressing back on any step but the last asks for exit confirmation, and destroying
 * the activity schedules a close log.
 */
package org.welvoria.school.view.activity

import android.os.Bundle
import android.text.Html
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.telbevo.fragmentstepperproject.OnFragmentInteractionListener
import ir.mivaTo.lib.AppSchema
import ir.mivaTo.lib.Core.StatusBarUtil
import ir.mivaTo.lib.view.Stepper.FragmentStepper
import ir.mivaTo.lib.view.Stepper.StepsManager
import org.welvoria.school.R
import org.welvoria.school.controller.extention.initSendLogWorker
import org.welvoria.school.controller.extention.isShow
import org.welvoria.school.controller.extention.showMessage
import org.welvoria.school.model.LogPosition
import org.welvoria.school.model.LogType
import org.welvoria.school.model.eventBus.Event
import org.welvoria.school.model.eventBus.LoginEvents
import org.welvoria.school.view.fragment.authentication.IntroFragment
import org.welvoria.school.view.fragment.authentication.LoginFragment
import org.welvoria.school.view.fragment.authentication.RegisterFragment
import org.welvoria.school.view.fragment.authentication.WaitingFragment
import org.welvoria.school.view.fragment.authentication.WelcomeFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginActivity : AppCompatActivity(), OnFragmentInteractionListener,StepsManager {
    lateinit var stepper: FragmentStepper
    override fun getCount(): Int = 5
    /**
     * Only this step is kept as one instance. onEvent can therefore send the login timer to the
     * same object that getStep returns for position 1, while every other step gets a fresh
     * fragment on each call.
     */
    private  var waitingFragment = WaitingFragment.newInstance("")

    /**
     * Positions 0 to 4 map to login, waiting, register, intro and welcome. Any other index falls
     * back to a new login fragment.
     */
    override fun getStep(position: Int): Fragment =
        when (position) {
            0 ->LoginFragment.newInstance("")
            1 -> waitingFragment
            2 -> RegisterFragment.newInstance("")
            3 -> IntroFragment.newInstance()
            4 -> WelcomeFragment.newInstance()
            else -> LoginFragment.newInstance("")
        }

    override fun onFragmentInteraction() {
        stepper.goToNexStep()
    }

    override fun onBackPressed() {
        // Only on the stepper's last step does back close the screen normally. On every other
        // step, exit() shows a confirmation instead.
        if (stepper.isLastStep)
            super.onBackPressed()
        else
            exit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        StatusBarUtil.setTranslucentForImageView(
            this,
            0,
            findViewById<CoordinatorLayout>(R.id.view_need_offset_login)
        )
        initPages()
    }

    private fun initPages() {
        stepper = findViewById(R.id.stepper)
        stepper.setParentActivity(this)
        stepper.setStepsChangeListener(object : FragmentStepper.StepsChangeListener {
            override fun onStepChanged(stepNumber: Int) {
            }
        })
    }
    private fun setStep(position: Int){
        // Setting currentItem jumps straight to the target step without passing through the steps
        // in between.
        stepper.currentItem=position
        // The dots and the footer text are hidden on the intro step
        if (stepper.currentItem == 3)
        {
            isShow(false,findViewById(R.id.ll_login_dots))
            isShow(false,findViewById(R.id.power_by_text))
        }else {
            isShow(true,findViewById(R.id.ll_login_dots))
            isShow(true,findViewById(R.id.power_by_text))
        }
    }
    override fun onResume() {
        super.onResume()
        // Registering here and unregistering in onPause keeps a single registration, since
        // EventBus throws if the same subscriber is registered twice. Events posted while the
        // activity is paused are not delivered to it.
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event) {
        val value = event.contents
        // The contents must be non-null and numeric. A null value throws at the !!, and text such
        // as "x" makes toInt throw NumberFormatException. For example, "1" first passes the
        // setLoginTimer event to the waiting fragment and then shows step 1, while "3" shows the
        // intro step with its dots and footer hidden.
        if (event.message == AppSchema.instance.loginStep) {
            if (value!!.toInt() == 1)
                waitingFragment.onLoginEvents(LoginEvents(AppSchema.instance.setLoginTimer,""))
            setStep(value.toInt())
        }

    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        // The close log is scheduled before super.onDestroy, while the activity is still a valid
        // context.
        initSendLogWorker(0, LogType.Close, LogPosition.Login)
        super.onDestroy()
    }

    /**
     * Rebuilds five white bullet TextViews and then colours the one at position with color_Text.
     * Position must be in 0..4, because getChildAt returns null outside that range and the cast
     * would fail.
     */
    private fun addDotsIndicator(position: Int) {
        findViewById<LinearLayout>(R.id.ll_login_dots).removeAllViews()
        for (i in 0 until 5) {
            val dotsCount = TextView(this)
            dotsCount.text = Html.fromHtml("&#8226;")
            dotsCount.textSize = 35F
            dotsCount.setTextColor(ResourcesCompat.getColor(resources, R.color.white, null))
            findViewById<LinearLayout>(R.id.ll_login_dots).addView(dotsCount)
        }
        if (findViewById<LinearLayout>(R.id.ll_login_dots).childCount > 0)
            (findViewById<LinearLayout>(R.id.ll_login_dots).getChildAt(position) as TextView).setTextColor(ResourcesCompat.getColor(resources, R.color.color_Text, null))
    }

    private fun exit() {
        // Shows a dialog built from the exit, register-later and cancel strings, and passes
        // finish() as its action, so the activity closes only through that callback.
        showMessage(
            this,
            null,
            getString(R.string.exit_from_signin),
            getString(R.string.register_later),
            getString(R.string.cancel),
            { finish() }
        )
    }
}
