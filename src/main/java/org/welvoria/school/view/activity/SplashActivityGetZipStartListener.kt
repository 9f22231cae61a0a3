/*
 * Writes a debug log entry whenever com.downloader starts or resumes the download.
 */
package org.welvoria.school.view.activity

import android.util.Log

import com.downloader.OnStartOrResumeListener

class SplashActivityGetZipStartListener : OnStartOrResumeListener {
    override fun onStartOrResume() {
        Log.d("SplashActivity", "شروع  دانلود  زیپ ")
    }
}
