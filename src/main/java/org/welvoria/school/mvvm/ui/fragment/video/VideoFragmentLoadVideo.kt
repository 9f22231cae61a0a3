/*
 * Fetches the video's tile details on the IO dispatcher, then passes them to initVideoDetail on
 * the caller's context.
 */
package org.welvoria.school.mvvm.ui.fragment.video

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.welvoria.school.controller.extention.getTileDetails

suspend fun VideoFragment.loadVideoDetails() {
    val details = withContext(Dispatchers.IO) {
        getTileDetails(data.serverId)
    }
    initVideoDetail(details)
}
