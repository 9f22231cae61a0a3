/*
 * Reverses the pending login state that DisableLoginContinueRunnable and ShowSmsWaitingRunnable
 * set up. Both views are found afresh through the observer's activity each time it runs.
 */
package org.welvoria.school.mvvm.ui.fragment.login

import android.view.View

import androidx.appcompat.widget.AppCompatButton

import com.airbnb.lottie.LottieAnimationView

import org.welvoria.school.R

/**
 * Undoes the pending state: continue becomes tappable at once, and the spinner fades out over 500
 * ms before the button is shown again.
 */
internal class RestoreLoginContinueRunnable constructor(private val observer: WelcomeActivityObserveLoginResponse) : Runnable {

    override fun run() {
        observer.activity.findViewById<AppCompatButton>(R.id.btn_login_continue).isClickable =
            true
        // The fade starts from the spinner's current alpha. The swap back to the button waits in
        // the end action, so the spinner keeps its place until it has fully faded.
        observer.activity.findViewById<LottieAnimationView>(R.id.pb_sms_waiting).animate()
            .alpha(0.0f)
            .setDuration(500)
            .withEndAction {
                observer.activity.findViewById<LottieAnimationView>(R.id.pb_sms_waiting).visibility =
                    View.GONE
                observer.activity.findViewById<AppCompatButton>(R.id.btn_login_continue).visibility =
                    View.VISIBLE
            }
    }
}
