/*
 * Shows download progress as a percentage on the balloon.
 */
package org.welvoria.school.mvvm.ui.fragment.video

import android.widget.ProgressBar
import com.downloader.OnProgressListener
import com.downloader.Progress
import org.welvoria.school.R

class DownloadProgressListener(private val owner: ShareContentClickListener) : OnProgressListener {
    override fun onProgress(progress: Progress?) {
        try {
            // Integer math: 30 of 120 bytes gives 3000 / 120 = 25. A zero total or a null progress
            // throws, the exception is ignored, and the bar stays as it was.
            val progressPercent: Long = progress!!.currentBytes * 100 / progress.totalBytes
            owner.balloon.getContentView().findViewById<ProgressBar>(R.id.pb_download_progress).progress =
                progressPercent.toInt()
        } catch (e: Exception) {
            // do nothing
        }
    }
}
