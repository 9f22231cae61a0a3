/*
 * Reacts to the image archive download ending. Success waits 2000 ms on the main looper, then logs
 * and calls imageDownloadComplete. An error requests the same file and folder again.
 */
package org.welvoria.school.mvvm.ui.fragment.login

import android.os.Handler
import android.os.Looper
import com.downloader.OnDownloadListener
import org.welvoria.school.controller.extention.initSendLogWorker
import org.welvoria.school.model.LogPosition
import org.welvoria.school.model.LogType

class ImageDownloadListener(
    private val activity: WelcomeActivity,
    private val fileName: String,
    private val folder: String
) : OnDownloadListener {

    override fun onDownloadComplete() {
        // Posting to the main looper runs the activity callback on the UI thread whatever thread
        // reports completion.
        Handler(Looper.getMainLooper()).postDelayed({
            initSendLogWorker(0, LogType.Action, LogPosition.DownloadZip)
            activity.imageDownloadComplete(fileName, folder)
        }, 2000)
    }

    override fun onError(error: com.downloader.Error) {
        activity.getImageZip(fileName, folder, true)
    }
}
