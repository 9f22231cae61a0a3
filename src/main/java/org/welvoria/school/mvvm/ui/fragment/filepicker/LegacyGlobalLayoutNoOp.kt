/*
 * Layout listener that does nothing; the picker removes it below API 16.
 */
package org.welvoria.school.mvvm.ui.fragment.filepicker

import android.view.ViewTreeObserver

internal object LegacyGlobalLayoutNoOp : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // No operation.
    }
}
