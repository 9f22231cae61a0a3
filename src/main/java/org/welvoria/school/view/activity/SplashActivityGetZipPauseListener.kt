/*
 * Handles download pause callbacks from com.downloader by doing nothing.
 */
package org.welvoria.school.view.activity

import com.downloader.OnPauseListener

class SplashActivityGetZipPauseListener : OnPauseListener {
    override fun onPause() {}
}
