/*
 * Receives the downloader's pause callback and takes no action on it.
 */
package org.welvoria.school.mvvm.ui.fragment.discuss

import com.downloader.OnPauseListener

class DownloadPauseListener: OnPauseListener {
    override fun onPause() {
    }
}
