/*
 * Layout listener that does nothing; the picker removes it from API 16 on.
 */
package org.welvoria.school.mvvm.ui.fragment.filepicker

import android.view.ViewTreeObserver

internal object GlobalLayoutNoOp : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // No operation.
    }
}
