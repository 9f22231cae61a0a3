package org.welvoria.school.controller.extention

import com.downloader.OnCancelListener

/**
 * Shared stateless listener that deliberately does nothing when a download is cancelled.
 */
object ShowDownloadDialogCancelListener : OnCancelListener{
    override fun onCancel() {
        // Nothing to do when the download is cancelled
    }
}
