/*
 * Wraps a retry of loginUser on the runnable's activity as a function.
 */
package org.welvoria.school.mvvm.ui.fragment.login

internal class NetMessageLoginAction(private val runnable: WelcomeActivityNetMessageRunnable) : () -> Unit {

    override fun invoke() = runnable.activity.loginUser()

}
