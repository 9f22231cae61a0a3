/*
 * Receives the downloader's cancel callback and takes no action on it.
 */
package org.welvoria.school.mvvm.ui.fragment.discuss

import com.downloader.OnCancelListener

class DownloadCancelListener: OnCancelListener {
    override fun onCancel() {
    }

}
