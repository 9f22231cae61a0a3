/*
 * Restores the balloon's download state when a download is cancelled: the download icon comes back
 * and the progress bar is hidden, undoing what DownloadStartListener showed.
 */
package org.welvoria.school.mvvm.ui.fragment.video

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.downloader.OnCancelListener
import org.welvoria.school.R

class DownloadCancelListener(private val owner: ShareContentClickListener) : OnCancelListener {
    override fun onCancel() {
        owner.balloon.getContentView().findViewById<ImageView>(R.id.iv_content_download).visibility =
            View.VISIBLE
        owner.balloon.getContentView().findViewById<ProgressBar>(R.id.pb_download_progress).visibility =
            View.GONE
    }
}
