/*
 * A shared Runnable whose run does nothing.
 */
package org.welvoria.school.mvvm.ui.fragment.login

object NoOpRunnable : Runnable {
    override fun run() {}
}
