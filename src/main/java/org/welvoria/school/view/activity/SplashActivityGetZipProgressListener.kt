/*
 * Logs download progress from com.downloader as current and total byte counts.
 */
package org.welvoria.school.view.activity

import android.util.Log

import com.downloader.OnProgressListener
import com.downloader.Progress

class SplashActivityGetZipProgressListener : OnProgressListener {
    override fun onProgress(progress: Progress) {
        // Both counts use integer division by 1000, so 2,500 bytes logs as 2.
        Log.d("Status" , "Download onProgress Listener : " + (progress.currentBytes/1000) + " / " + (progress.totalBytes/1000))
        if (progress.currentBytes/1000 > 0){
            val totalBytes = progress.totalBytes
        }
    }
}
