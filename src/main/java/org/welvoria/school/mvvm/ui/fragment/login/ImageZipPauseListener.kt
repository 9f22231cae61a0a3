/*
 * Pause listener for the image archive download; pausing does nothing.
 */
package org.welvoria.school.mvvm.ui.fragment.login

import com.downloader.OnPauseListener

internal object ImageZipPauseListener : OnPauseListener {
    override fun onPause() {

    }
}
