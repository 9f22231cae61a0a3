/*
 * Writes a debug log when the image archive download starts or resumes.
 */
package org.welvoria.school.mvvm.ui.fragment.login

import android.util.Log
import com.downloader.OnStartOrResumeListener

internal object ImageZipStartListener : OnStartOrResumeListener {
    override fun onStartOrResume() {
        Log.d("WelcomeLogs", "شروع  دانلود  زیپ عکس ها")
    }
}
