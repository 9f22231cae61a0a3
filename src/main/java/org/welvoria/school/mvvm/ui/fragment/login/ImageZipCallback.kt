/*
 * Handles the image zip extraction for WelcomeActivity by logging its start and percentage. When
 * extraction finishes, it logs the step, marks the image status complete, and starts the intro
 * only if the zip download has also completed.
 */
package org.welvoria.school.mvvm.ui.fragment.login

import android.util.Log

import androidx.appcompat.widget.AppCompatButton

import ir.mivaTo.lib.Core.Zip.IZipCallback

import java.io.File

import org.welvoria.school.R
import org.welvoria.school.controller.extention.initSendLogWorker
import org.welvoria.school.model.LogPosition
import org.welvoria.school.model.LogType

class ImageZipCallback(private val activity: WelcomeActivity, private val extractPath: String) :
    IZipCallback {
    override fun onStart() {
        Log.d("WelcomeLogs", "شروع استخراج اطلاعات عکس ها")

    }

    override fun onProgress(percentDone: Int) {
        Log.d("unzip image progress", "$percentDone %")
    }

    override fun onFinish(success: Boolean) {
        // listFiles() returns null when extractPath is missing or not a folder, so this line
        // logs "null" in that case.
        Log.d("ExtractTest", File(extractPath).listFiles()?.size.toString())
        if (File(extractPath).isDirectory)
            File(extractPath).deleteOnExit()
        // Reports the extraction step through the log worker with a zero detail id.
        initSendLogWorker(
            detailId = 0,
            actionType = LogType.Action,
            position = LogPosition.ExtractZip
        )
        activity.zipImageDownloadingStatus = "complete"
        if (activity.zipDownloadCompleted) {

            activity.findViewById<AppCompatButton>(R.id.btn_skip_to_app).apply {
                // The skip button fades over 50 ms, and startIntro runs as the fade begins rather
                // than after it ends.
                animate().setDuration(50).alpha(0f).withStartAction {
                    activity.startIntro()
                }
            }
        }

    }


}
