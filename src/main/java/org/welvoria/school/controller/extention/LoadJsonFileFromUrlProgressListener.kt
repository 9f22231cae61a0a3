/*
 * Progress listener for downloads that discards each progress update it receives.
 */
package org.welvoria.school.controller.extention

import com.downloader.OnProgressListener
import com.downloader.Progress

object LoadJsonFileFromUrlProgressListener : OnProgressListener {
    override fun onProgress(progress: Progress) {}
}
