/*
 * Handles the end of a download. On success it swaps the progress bar for the share icon, closes
 * the balloon and hands the downloaded file to the view model for sharing. On failure it restores
 * the download icon, hides the progress bar and sets the fragment's download id to -1.
 */
package org.welvoria.school.mvvm.ui.fragment.video

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.downloader.Error
import com.downloader.OnDownloadListener
import org.welvoria.school.R

class DownloadFinishListener(private val owner: ShareContentClickListener) : OnDownloadListener {
    override fun onDownloadComplete() {
        owner.fragment.downloadId = 0
        owner.balloon.getContentView().findViewById<ProgressBar>(R.id.pb_download_progress).visibility =
            View.GONE
        owner.balloon.getContentView().findViewById<ImageView>(R.id.iv_share_content).visibility =
            View.VISIBLE
        owner.balloon.dismiss()
        // The fragment's file was set before the download began, so it points at the file just
        // written.
        val finalUri = owner.fragment.getUriFromFile(owner.fragment.file!!)
        owner.fragment.videoViewModel.executeShareContent(owner.fragment.requireContext(), finalUri)
    }

    override fun onError(error: Error?) {
        owner.balloon.getContentView().findViewById<ImageView>(R.id.iv_content_download).visibility =
            View.VISIBLE
        owner.balloon.getContentView().findViewById<ProgressBar>(R.id.pb_download_progress).visibility =
            View.GONE
        owner.fragment.downloadId = -1
    }
}
