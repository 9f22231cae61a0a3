/*
 * When a download finishes, swaps the row's download button for its show-file button. Error
 * callbacks are received but change nothing.
 */
package org.welvoria.school.mvvm.ui.fragment.discuss

import android.view.View
import android.widget.ImageButton
import com.downloader.OnDownloadListener
import org.welvoria.school.R

class DownloadCompleteListener(private val view: View) : OnDownloadListener {
    override fun onDownloadComplete() {
        // If the view lacks either id, the ?. calls skip that button.
        view.findViewById<ImageButton>(R.id.iv_file_show)?.visibility = View.VISIBLE
        view.findViewById<ImageButton>(R.id.iv_file_download)?.visibility = View.GONE
    }

    override fun onError(error: com.downloader.Error?) {
    }

}
