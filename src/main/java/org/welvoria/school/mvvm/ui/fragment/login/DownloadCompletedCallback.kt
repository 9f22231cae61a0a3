/*
 * Handles unzip callbacks for a downloaded archive. A failed extraction asks WelcomeActivity to
 * fetch the same file and folder again. A successful one first deletes every tile row on the IO
 * dispatcher, then records a log worker entry and hands the details address, extract path, file
 * name and folder to updateDbProcess. onStart and onProgress only write debug logs.
 */
package org.welvoria.school.mvvm.ui.fragment.login

import android.util.Log
import ir.mivaTo.lib.Core.Zip.IZipCallback
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.extention.initSendLogWorker
import org.welvoria.school.model.LogPosition
import org.welvoria.school.model.LogType

class DownloadCompletedCallback(
    private val activity: WelcomeActivity,
    private val extractPath: String,
    private val detailsAddress: String,
    private val fileName: String,
    private val folder: String
) : IZipCallback {

    override fun onStart() {
        Log.d("WelcomeLogs", "شروع استخراج اطلاعات  ")
    }

    override fun onProgress(percentDone: Int) {
        Log.d("unzip progress", "$percentDone %")
    }

    /**
     * A failed extraction fetches the archive again; only a successful one clears the database and
     * calls updateDbProcess.
     */
    override fun onFinish(success: Boolean) {
        // listFiles() returns null when extractPath is not a directory, so the size is logged as
        // null in that case.
        Log.d("ExtractTest", File(extractPath).listFiles()?.size.toString())
        if (!success) {
            // Asks for the same fileName and folder again with true as the third argument, and
            // returns without touching the database.
            activity.getZip(fileName, folder, true)
            return
        }
        if (File(extractPath).isDirectory) {
            File(extractPath).deleteOnExit()
        }
        // The coroutine runs on Main so updateDbProcess is called on the UI thread, while
        // withContext moves deleteAll to IO and suspends until it finishes, so old tiles are gone
        // before new data is written.
        GlobalScope.launch(Dispatchers.Main) {
            MApp.database!!.getFullTilesDao().apply {
                withContext(Dispatchers.IO) {
                    deleteAll()
                    Log.d("WelcomeLogs", "حذف تایل ها  ")
                }
            }
            Log.d("WelcomeLogs", "فایل های تکست آماده و متد ثبت اطلاعات در دیتابیس فراخوانی میشود")
            initSendLogWorker(0, LogType.Action, LogPosition.ExtractZip)
            activity.updateDbProcess(detailsAddress, extractPath, fileName, folder)
        }
    }
}
