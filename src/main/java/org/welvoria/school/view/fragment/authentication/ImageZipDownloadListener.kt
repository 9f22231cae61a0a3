/*
 * Routes download results back to WelcomeFragment: success reaches imageDownloadComplete after a
 * delay, and failure calls getImageZip again with the same name and path.
 */
package org.welvoria.school.view.fragment.authentication

import android.os.Handler
import android.os.Looper
import com.downloader.Error
import com.downloader.OnDownloadListener
import org.welvoria.school.controller.extention.initSendLogWorker
import org.welvoria.school.model.LogPosition
import org.welvoria.school.model.LogType

class ImageZipDownloadListener(
    private val welcomeFragment: WelcomeFragment,
    private val name: String,
    private val finalPath: String
) : OnDownloadListener {
    override fun onDownloadComplete() {
        // Posting on the main looper runs the callback on the UI thread, two seconds after
        // completion.
        Handler(Looper.getMainLooper()).postDelayed({
            initSendLogWorker(0, LogType.Action, LogPosition.DownloadZip)
            welcomeFragment.imageDownloadComplete(name, finalPath)
        }, 2000)
    }

    override fun onError(error: Error) {
        welcomeFragment.getImageZip(name, finalPath, true)
    }
}
