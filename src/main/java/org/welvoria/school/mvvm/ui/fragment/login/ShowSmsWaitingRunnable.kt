/*
 * Puts the login screen into its waiting state: continue disappears and the spinner appears, both
 * found through the observer's activity.
 */
package org.welvoria.school.mvvm.ui.fragment.login

import android.view.View

import androidx.appcompat.widget.AppCompatButton

import com.airbnb.lottie.LottieAnimationView

import org.welvoria.school.R

/**
 * Swaps the continue button for the SMS wait spinner; alpha is reset to 1 because the hide path
 * fades it to 0.
 */
internal class ShowSmsWaitingRunnable constructor(private val observer: WelcomeActivityObserveLoginResponse) : Runnable {

    override fun run() {
        observer.activity.findViewById<AppCompatButton>(R.id.btn_login_continue).visibility = View.GONE

        observer.activity.findViewById<LottieAnimationView>(R.id.pb_sms_waiting).visibility = View.VISIBLE
        // Without this reset, a spinner that was faded out earlier would be visible in the layout
        // yet fully transparent.
        observer.activity.findViewById<LottieAnimationView>(R.id.pb_sms_waiting).alpha = 1.0f
    }
}
