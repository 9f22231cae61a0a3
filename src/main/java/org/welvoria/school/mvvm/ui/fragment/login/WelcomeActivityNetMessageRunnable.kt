/*
 * Shows an internet-error message on a WelcomeActivity when run, giving showMessage a
 * NetMessageLoginAction built from this runnable and a callback that resets the resend label.
 */
package org.welvoria.school.mvvm.ui.fragment.login

import android.widget.TextView

import org.welvoria.school.R
import org.welvoria.school.controller.extention.showMessage

internal class WelcomeActivityNetMessageRunnable constructor(val activity: WelcomeActivity) : Runnable {

    override fun run() {
        showMessage(
            activity,
            null,
            activity.getString(R.string.internet_error),
            activity.getString(R.string.try_again),
            activity.getString(R.string.diconfirm),
            NetMessageLoginAction(this@WelcomeActivityNetMessageRunnable),
            {
                // The callback swaps the resend-waiting label text back to a fixed resend prompt.
                activity.findViewById<TextView>(R.id.tv_sms_resend_waiting).text =
                        "درخواست ارسال مجدد کد"
            }
        )
    }
}
