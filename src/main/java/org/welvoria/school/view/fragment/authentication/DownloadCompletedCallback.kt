/*
 * Handles extraction events for a downloaded archive: start and progress are only logged. On
 * finish, a failure sends the fragment back to fetch the archive. A success clears the stored full
 * tiles on the IO dispatcher, logs the extract action and then hands the extracted path to the
 * fragment's database update.
 */
package org.welvoria.school.view.fragment.authentication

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
    private val fragment: WelcomeFragment,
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
     * This runs for both success and failure; on failure the archive is fetched again and the
     * tiles are kept.
     */
    override fun onFinish(success: Boolean) {
        if (!success) {
            fragment.getZip(fileName, folder, true)
            return
        }
        // listFiles returns null when the path is not a directory or cannot be read, so the count
        // falls back to 0; the count is only logged.
        val fileCount = File(extractPath).listFiles()?.size ?: 0
        Log.d("ExtractTest", fileCount.toString())
        if (File(extractPath).isDirectory) {
            // This only schedules deletion for when the VM exits, so the extracted files remain
            // readable by updateDbProcess below.
            File(extractPath).deleteOnExit()
        }
        // withContext suspends this main-thread coroutine until the tile delete finishes, so
        // updateDbProcess never runs against tiles that are still being cleared.
        GlobalScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                MApp.database!!.getFullTilesDao().deleteAll()
                Log.d("WelcomeLogs", "حذف تایل ها  ")
            }
            Log.d(
                "WelcomeLogs",
                "فایل های تکست آماده و متد ثبت اطلاعات در دیتابیس فراخوانی میشود"
            )
            initSendLogWorker(0, LogType.Action, LogPosition.ExtractZip)

            fragment.updateDbProcess(detailsAddress, extractPath, fileName, folder)
        }
    }
}
