/*
 * Handles a tap on the share control in a video's balloon. It derives a cache file from the
 * fragment's current URL and stores it on the fragment. Then it either shares that file at once or
 * starts a download into it. The start, cancel, progress and finish listeners receive this object
 * and use its balloon and fragment to switch icons and the progress bar. The finish listener then
 * shares the file.
 */
package org.welvoria.school.mvvm.ui.fragment.video

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.downloader.PRDownloader
import com.skydoves.balloon.Balloon
import ir.mivaTo.lib.AppSchema
import java.io.File
import org.welvoria.school.R

class ShareContentClickListener(val fragment: VideoFragment, val balloon: Balloon) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // The path depends on the video URL, so each video keeps its own cached file and a
        // cached file is shared without a fresh download.
        fragment.file = File("${AppSchema.instance.getDownloadAppFolderPath()}/video_${fragment.finalUrl.hashCode()}.mp4")
        // Share the cached video if it exists, otherwise download it first
        if (fragment.file!!.exists()) {
            val finalUri = fragment.getUriFromFile(fragment.file!!)
            fragment.videoViewModel.executeShareContent(fragment.requireContext(), finalUri)
            // A cached file needs no progress display, so both download widgets are hidden and
            // only the share icon is shown.
            balloon.getContentView().findViewById<ImageView>(R.id.iv_content_download).visibility =
                View.GONE
            balloon.getContentView().findViewById<ProgressBar>(R.id.pb_download_progress).visibility =
                View.GONE
            balloon.getContentView().findViewById<ImageView>(R.id.iv_share_content).visibility =
                View.VISIBLE
            balloon.setOnBalloonDismissListener(BalloonDismissAction)
        } else {
            // Writes to the same folder and name as fragment.file, which DownloadFinishListener
            // later shares.
            fragment.downloadId = PRDownloader.download(
                fragment.finalUrl,
                AppSchema.instance.getDownloadAppFolderPath().toString(),
                fragment.file!!.name
            ).build()
                .setOnStartOrResumeListener(DownloadStartListener(this))
                .setOnPauseListener(DownloadPauseListener())
                .setOnCancelListener(DownloadCancelListener(this))
                .setOnProgressListener(DownloadProgressListener(this))
                .start(DownloadFinishListener(this))
        }
    }
}
