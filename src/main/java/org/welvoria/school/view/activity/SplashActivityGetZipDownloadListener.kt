/*
 * Reports download results back to SplashActivity: on success it calls downloadCompleted with the
 * stored file name and folder, and on error it calls getData.
 */
package org.welvoria.school.view.activity

import android.os.Handler
import android.os.Looper
import android.util.Log

import com.downloader.Error
import com.downloader.OnDownloadListener

 class SplashActivityGetZipDownloadListener(
    val activity: SplashActivity,
    val fileName: String,
    val folder: String
) : OnDownloadListener {
     override fun onDownloadComplete() {
         Log.d("SplashActivity", "تکمیل دانلود")
         // Posts to the main looper so the activity call runs on the UI thread, two seconds after
         // completion.
         Handler(Looper.getMainLooper()).postDelayed(Runnable {
             activity.downloadCompleted(fileName, folder)
         }, 2000)
     }

     override fun onError(error: Error) {
         Log.d("SplashActivity", "خطا در دانلود ")
        activity.getData()
     }
}
