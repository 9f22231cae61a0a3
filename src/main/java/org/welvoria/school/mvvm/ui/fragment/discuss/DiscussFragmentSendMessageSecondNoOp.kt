/*
 * A Unit-returning callback whose invoke does nothing.
 */
package org.welvoria.school.mvvm.ui.fragment.discuss

internal object DiscussFragmentSendMessageSecondNoOp : Function0<Unit> {
    override fun invoke() {
    }
}
