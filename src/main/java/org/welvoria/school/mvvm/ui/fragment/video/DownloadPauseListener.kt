/*
 * Pause callback for the download; pausing changes nothing in the balloon.
 */
package org.welvoria.school.mvvm.ui.fragment.video

import com.downloader.OnPauseListener

class DownloadPauseListener : OnPauseListener {
    override fun onPause() {
        // do nothing
    }
}
