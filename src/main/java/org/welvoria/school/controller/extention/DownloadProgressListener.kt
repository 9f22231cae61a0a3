/*
 * Logs each download progress callback in thousands of bytes and shows the percent done in the
 * header title.
 */
package org.welvoria.school.controller.extention

import android.util.Log
import com.downloader.OnProgressListener
import com.downloader.Progress

object DownloadProgressListener : OnProgressListener {
    override fun onProgress(progress: Progress?) {
        Log.d(
            "Status",
            "Download onProgress Listener : ${progress!!.currentBytes / 1000} / ${progress.totalBytes / 1000}"
        )
        // Multiplying by 100 before dividing keeps whole-number precision: 250 of 1000 bytes gives
        // 100 * 250 / 1000 = 25.
        setHeaderTitle(" دریافت اطلاعات " + 100 * progress.currentBytes / progress.totalBytes + " %")
    }
}
