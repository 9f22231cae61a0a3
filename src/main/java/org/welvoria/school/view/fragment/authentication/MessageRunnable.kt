/*
 * Shows a failed-data message on the fragment's activity, with a try-again action that calls
 * getData again.
 */
package org.welvoria.school.view.fragment.authentication

import org.welvoria.school.R
import org.welvoria.school.controller.extention.showMessage

internal class MessageRunnable(private val fragment: WelcomeFragment) :Runnable{
    override fun run() {
        // requireActivity throws if the fragment is detached when this runs.
        fragment.requireActivity().showMessage(null, fragment.getString(R.string.failed_receive_data) , fragment.getString(R.string.try_again) , null, fragment::getData )
    }
}
