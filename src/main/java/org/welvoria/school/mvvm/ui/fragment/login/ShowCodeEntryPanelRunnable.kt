/*
 * Swaps the phone-entry panel for the code-entry panel and echoes the entered number there. Every
 * view is read through the observer's activity.
 */
package org.welvoria.school.mvvm.ui.fragment.login

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText

import org.welvoria.school.R

/**
 * Moves to the code-entry panel showing the typed phone number; the 500 ms fade-in only shows if
 * the panel starts below full alpha.
 */
internal class ShowCodeEntryPanelRunnable constructor(private val observer: WelcomeActivityObserveLoginResponse) : Runnable {

    override fun run() {
        observer.activity.findViewById<RelativeLayout>(R.id.rl_login_inner_first).visibility = View.GONE
        observer.activity.findViewById<RelativeLayout>(R.id.rl_login_inner_sec).visibility = View.VISIBLE
        // The number is copied as text at the moment this runs, so later edits to the input field
        // do not reach the label.
        observer.activity.findViewById<TextView>(R.id.tv_mobile_number).text =
            observer.activity.findViewById<AppCompatEditText>(R.id.et_phone_number_input).text.toString()
        observer.activity.findViewById<RelativeLayout>(R.id.rl_login_inner_sec).animate()
            .alpha(1.0f)
            .setDuration(500)
    }
}
