/*
 * Start-or-resume callback that only writes a fixed debug line tagged WelcomeLogs.
 */
package org.welvoria.school.view.fragment.authentication

import android.util.Log
import com.downloader.OnStartOrResumeListener

internal object ImageZipStartListener : OnStartOrResumeListener {
    override fun onStartOrResume() {
        Log.d("WelcomeLogs", "شروع  دانلود  زیپ عکس ها")
    }
}
