/*
 * Shows an internet-error message with a try-again action that calls getSyncData again, letting
 * the user retry the sync once connectivity returns.
 */
package org.welvoria.school.view.activity

import org.welvoria.school.R
import org.welvoria.school.controller.extention.showMessage

class SplashActivityNetMessageRunnable(private val activity: SplashActivity) : Runnable {
    override fun run() {
        activity.showMessage(
            null, activity.getString(R.string.internet_error),
            activity.getString(R.string.try_again), null, {

            activity.getSyncData()

        })

    }
}
