/*
 * Download pause callbacks are received here, but the handler takes no action.
 */
package org.welvoria.school.controller.extention

import com.downloader.OnPauseListener

object DownloadPauseListener : OnPauseListener {
    override fun onPause() {
    }
}
