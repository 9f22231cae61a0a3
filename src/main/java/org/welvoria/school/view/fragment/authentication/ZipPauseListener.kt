/*
 * Pause callback for a download that does nothing when paused.
 */
package org.welvoria.school.view.fragment.authentication

import com.downloader.OnPauseListener

internal object ZipPauseListener : OnPauseListener {
    override fun onPause() { }
}
