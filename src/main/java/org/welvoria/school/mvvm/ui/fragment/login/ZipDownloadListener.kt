/*
 * Handles the zip download outcome for WelcomeActivity. On success it passes the file name and
 * folder to downloadCompleted; on error it falls back to fetching sync data through the view
 * model.
 */
package org.welvoria.school.mvvm.ui.fragment.login

import android.os.Handler
import android.os.Looper
import android.util.Log

import com.downloader.Error
import com.downloader.OnDownloadListener

import org.welvoria.school.controller.extention.initSendLogWorker
import org.welvoria.school.model.LogPosition
import org.welvoria.school.model.LogType

class ZipDownloadListener(
    private val activity: WelcomeActivity,
    private val fileName: String,
    private val folder: String
) : OnDownloadListener {

    override fun onDownloadComplete() {
        Log.d("WelcomeLogs", "تکمیل دانلود")
        // Logging and downloadCompleted run two seconds later on the main looper, so the
        // activity's work happens on its UI thread.
        Handler(Looper.getMainLooper()).postDelayed({
            initSendLogWorker(
                detailId = 0,
                actionType = LogType.Action,
                position = LogPosition.DownloadZip
            )
            activity.downloadCompleted(fileName, folder)
        }, 2000)
    }

    override fun onError(error: Error?) {
        Log.d("WelcomeLogs", "خطا در دانلود ")
        activity.welcomeViewModel.getSyncData()
    }
}
