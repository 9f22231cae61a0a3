/*
 * Start-or-resume listener whose callback does nothing when a download begins or resumes.
 */
package org.welvoria.school.controller.extention

import com.downloader.OnStartOrResumeListener

object LoadJsonFileFromUrlStartOrResumeListener : OnStartOrResumeListener {
    override fun onStartOrResume() {}
}
