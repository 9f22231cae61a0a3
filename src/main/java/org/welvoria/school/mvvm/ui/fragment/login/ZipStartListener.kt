/*
 * Logs when the zip download starts or resumes, with no other effect.
 */
package org.welvoria.school.mvvm.ui.fragment.login

import android.util.Log

import com.downloader.OnStartOrResumeListener

internal object ZipStartListener : OnStartOrResumeListener {

    override fun onStartOrResume() {
        Log.d("WelcomeLogs", "شروع  دانلود  زیپ ")

    }
}
