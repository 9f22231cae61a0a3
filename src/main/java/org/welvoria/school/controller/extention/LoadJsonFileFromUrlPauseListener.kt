/*
 * Download pause listener with an empty body, so pausing triggers no action.
 */
package org.welvoria.school.controller.extention

import com.downloader.OnPauseListener

object LoadJsonFileFromUrlPauseListener : OnPauseListener {
    override fun onPause() {}
}
