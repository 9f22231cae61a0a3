/*
 * Shows a dialog saying the data could not be received. The first button runs globalSync on the
 * welcome view model again, and the second closes the activity.
 */
package org.welvoria.school.mvvm.ui.fragment.login

import org.welvoria.school.R
import org.welvoria.school.controller.extention.showMessage

internal class SettingFailureRunnable(private val activity: WelcomeActivity): Runnable{
    override fun run() {
        showMessage(
            activity,
            title = null,
            desc = activity.getString(R.string.failed_receive_data),
            btnText1 = activity.getString(R.string.try_again),
            btnText2 = activity.getString(R.string.diconfirm),
            clickLambda = {
                activity.welcomeViewModel.globalSync()
            },
            clickLambdaSecond = {activity.finish()}
        )
    }
}
