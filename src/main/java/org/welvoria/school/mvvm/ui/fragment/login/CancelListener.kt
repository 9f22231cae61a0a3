/*
 * Supplies a single shared download cancel listener that ignores cancellation.
 */
package org.welvoria.school.mvvm.ui.fragment.login

import com.downloader.OnCancelListener

internal object CancelListener : OnCancelListener {

    override fun onCancel() {

    }
}
