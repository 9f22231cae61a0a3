/*
 * When a download starts or resumes, this replaces the balloon's download icon with its progress
 * bar, the state that the cancel, error and finish listeners later undo.
 */
package org.welvoria.school.mvvm.ui.fragment.video

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.downloader.OnStartOrResumeListener
import org.welvoria.school.R

class DownloadStartListener(private val owner: ShareContentClickListener) : OnStartOrResumeListener {
    override fun onStartOrResume() {
        owner.balloon.getContentView().findViewById<ImageView>(R.id.iv_content_download).visibility =
            View.GONE
        owner.balloon.getContentView().findViewById<ProgressBar>(R.id.pb_download_progress).visibility =
            View.VISIBLE
    }
}
