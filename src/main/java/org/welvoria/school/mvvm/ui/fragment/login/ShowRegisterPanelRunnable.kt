/*
 * Swaps the phone-entry panel for the registration panel. Every view is read through the
 * observer's activity.
 */
package org.welvoria.school.mvvm.ui.fragment.login

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText

import org.welvoria.school.R

/**
 * Moves to the registration panel and copies the typed phone number into it; the panel fades in
 * over 500 ms, so it must start below full alpha to be seen.
 */
internal class ShowRegisterPanelRunnable constructor(private val observer: WelcomeActivityObserveLoginResponse) : Runnable {

    override fun run() {
        observer.activity.findViewById<RelativeLayout>(R.id.rl_login_inner_first).visibility = View.GONE
        observer.activity.findViewById<RelativeLayout>(R.id.rl_register).visibility = View.VISIBLE
        // Copies the input's text at run time, so the label keeps that snapshot even if the field
        // changes afterwards.
        observer.activity.findViewById<TextView>(R.id.tv_register_mobile_number).text =
            observer.activity.findViewById<AppCompatEditText>(R.id.et_phone_number_input).text.toString()
        // Visibility is set before the fade, so the panel takes its layout space at once and only
        // its alpha animates.
        observer.activity.findViewById<RelativeLayout>(R.id.rl_register).animate()
            .alpha(1.0f)
            .setDuration(500)
    }
}
