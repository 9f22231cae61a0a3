/*
 * Writes a log entry under the HomeLogs tag when a download starts or resumes.
 */
package org.welvoria.school.controller.extention

import android.util.Log
import com.downloader.OnStartOrResumeListener

object DownloadStartListener : OnStartOrResumeListener {
    override fun onStartOrResume() {
        Log.d("HomeLogs", "شروع  دانلود  زیپ ")
    }
}
