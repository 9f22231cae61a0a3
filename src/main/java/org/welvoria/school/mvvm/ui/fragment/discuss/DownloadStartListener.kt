/*
 * Receives the downloader's start-or-resume callback and takes no action on it.
 */
package org.welvoria.school.mvvm.ui.fragment.discuss

import com.downloader.OnStartOrResumeListener

class DownloadStartListener : OnStartOrResumeListener {
    override fun onStartOrResume() {
    }

}
