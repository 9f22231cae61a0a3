/*
 * Pause callback for a download that takes no action when paused.
 */
package org.welvoria.school.view.fragment.authentication

import com.downloader.OnPauseListener

internal object ImageZipPauseListener : OnPauseListener {
    override fun onPause() { }
}
