/*
 * A function object that takes an exception and discards it without any action.
 */
package org.welvoria.school.mvvm.ui.activity.main

object IgnoreExceptionHandler : Function1<Exception, Unit> {
    override fun invoke(exception: Exception) {
     //nothing
    }
}
