/*
 * Provides a single shared download pause listener that ignores pausing.
 */
package org.welvoria.school.mvvm.ui.fragment.login

import com.downloader.OnPauseListener

internal object PauseListener : OnPauseListener {

    override fun onPause() {

    }
}
