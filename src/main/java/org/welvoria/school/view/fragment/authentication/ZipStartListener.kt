/*
 * Start-or-resume callback that only logs a fixed debug message tagged WelcomeLogs.
 */
package org.welvoria.school.view.fragment.authentication

import android.util.Log
import com.downloader.OnStartOrResumeListener

internal object ZipStartListener : OnStartOrResumeListener {
    override fun onStartOrResume() {
        Log.d("WelcomeLogs", "شروع  دانلود  زیپ ")
    }
}
