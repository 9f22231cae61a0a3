/*
 * Turns the continue button unclickable but leaves it visible. The button is looked up through the
 * observer's activity each time this runs.
 */
package org.welvoria.school.mvvm.ui.fragment.login

import androidx.appcompat.widget.AppCompatButton

import org.welvoria.school.R

/**
 * Blocks repeated taps on continue while the login request is pending.
 */
internal class DisableLoginContinueRunnable constructor(private val observer: WelcomeActivityObserveLoginResponse) : Runnable {

    override fun run() {
        observer.activity.findViewById<AppCompatButton>(R.id.btn_login_continue).isClickable =
            false
    }
}
