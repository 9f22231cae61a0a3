/*
 * A do-nothing callback, used as the share balloon's dismiss listener.
 */
package org.welvoria.school.mvvm.ui.fragment.video

internal object BalloonDismissAction : () -> Unit {
    override fun invoke() = Unit
}
