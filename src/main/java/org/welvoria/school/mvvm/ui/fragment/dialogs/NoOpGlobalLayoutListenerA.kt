/*
 * A global layout listener whose callback ends at once without doing anything.
 */
package org.welvoria.school.mvvm.ui.fragment.dialogs

import android.view.ViewTreeObserver

internal object NoOpGlobalLayoutListenerA : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        return
    }
}
