/*
 * Logs download progress as a whole percentage at debug level.
 */
package org.welvoria.school.mvvm.ui.fragment.discuss

import android.util.Log
import com.downloader.OnProgressListener
import com.downloader.Progress

class DownloadProgressListener: OnProgressListener {
    override fun onProgress(progress: Progress?) {
        try {
            // Integer math gives 25 for 250 of 1000 bytes. A null progress or a zero total throws,
            // and the exception is swallowed.
            val progressPercent = progress!!.currentBytes * 100 / progress.totalBytes
            Log.d("Downlaod", progressPercent.toString())
        } catch (ignored: Exception) {

        }


    }

}
