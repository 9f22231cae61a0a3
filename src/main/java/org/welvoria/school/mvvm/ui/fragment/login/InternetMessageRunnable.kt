/*
 * Shows the internet error dialog as a Runnable that can be posted to a handler; the first action
 * retries loginUser and the second finishes WelcomeActivity.
 */
package org.welvoria.school.mvvm.ui.fragment.login

import org.welvoria.school.R
import org.welvoria.school.controller.extention.showMessage

class InternetMessageRunnable(private val activity: WelcomeActivity) : Runnable {
    override fun run() {
        activity.showMessage(
            null, activity.getString(R.string.internet_error),
            activity.getString(R.string.try_again),
            activity.getString(R.string.diconfirm),
            { activity.loginUser() }, { activity.finish() })
    }

}
