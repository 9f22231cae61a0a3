/*
 * Handles the outcome of a zip download for WelcomeFragment. On success it logs the download and
 * passes the file name and folder to downloadCompleted. On error it calls getData again.
 */
package org.welvoria.school.view.fragment.authentication

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.downloader.OnDownloadListener
import org.welvoria.school.controller.extention.initSendLogWorker
import org.welvoria.school.model.LogPosition
import org.welvoria.school.model.LogType

class ZipDownloadListener(private val fragment: WelcomeFragment, private val fileName:String,private val folder:String) :
    OnDownloadListener {

    override fun onDownloadComplete() {
        // Success work is posted to the main looper with a 2000 ms delay, so downloadCompleted
        // runs on the main thread.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            initSendLogWorker(0,LogType.Action,LogPosition.DownloadZip)
            fragment.downloadCompleted(fileName,folder)
        }, 2000L)
    }

    override fun onError(error: com.downloader.Error?) {
        Log.d("WelcomeLogs", "خطا در دانلود ")
        fragment.getData()
    }
}
