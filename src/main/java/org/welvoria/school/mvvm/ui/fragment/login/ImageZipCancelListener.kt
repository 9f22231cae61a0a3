/*
 * Cancel listener for the image archive download; cancelling does nothing.
 */
package org.welvoria.school.mvvm.ui.fragment.login

import com.downloader.OnCancelListener

internal object ImageZipCancelListener : OnCancelListener {
    override fun onCancel() {
    }
}
