/*
 * Shows an internet-error message whose try-again action reruns the fragment's getData.
 */
package org.welvoria.school.view.fragment.authentication

import org.welvoria.school.R
import org.welvoria.school.controller.extention.showMessage

internal class NetMessageRunnable(private val fragment:WelcomeFragment):Runnable{

    override fun run() {
        // The call matches MessageRunnable; only the message text resource differs.
        fragment.requireActivity().showMessage(null, fragment.getString(R.string.internet_error) , fragment.getString(R.string.try_again) , null, fragment::getData)
    }
}
