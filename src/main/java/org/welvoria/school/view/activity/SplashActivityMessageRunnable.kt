/*
 * Shows a message that data could not be received, with a try-again action that calls getSyncData
 * again so the user can retry the sync.
 */
package org.welvoria.school.view.activity

import org.welvoria.school.R
import org.welvoria.school.controller.extention.showMessage

class SplashActivityMessageRunnable(private val activity: SplashActivity) : Runnable {
    override fun run() {
        activity.showMessage(
            null, activity.getString(R.string.failed_receive_data),
            activity.getString(R.string.try_again), null, {

            activity.getSyncData()

        })

    }
}
