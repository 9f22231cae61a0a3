/*
 * Shows the send error dialog as a Runnable. Choosing retry calls loginUser again, while the other
 * choice only changes the SMS resend waiting label text so the code can be requested manually.
 */
package org.welvoria.school.mvvm.ui.fragment.login

import android.widget.TextView

import org.welvoria.school.R
import org.welvoria.school.controller.extention.showMessage

class MessageRunnable(private val activity: WelcomeActivity) : Runnable {
    override fun run() {
        activity.showMessage(
            null, activity.getString(R.string.send_error),
            activity.getString(R.string.try_again),
            activity.getString(R.string.diconfirm),
            { activity.loginUser() }, {
                activity.findViewById<TextView>(R.id.tv_sms_resend_waiting).text =
                    "درخواست ارسال مجدد کد"
            })
    }

}
