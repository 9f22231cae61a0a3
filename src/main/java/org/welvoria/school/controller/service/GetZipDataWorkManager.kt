/*
 * Downloads a data archive into the FileData folder under the app's OBB directory as a WorkManager
 * job. doWork sends the integer "DATA_INT" input to the server, gets back a file name and passes
 * it to getZip. getZip checks both the plain name and its ".zip" form against FileData before
 * touching disk. If the plain file already exists the result is "yes"; otherwise FileData is
 * emptied, the archive is streamed down and the result is "no", with the name in "DATA_STRING"
 * either way.
 */
package org.welvoria.school.controller.service

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.api.ApiService

class GetZipDataWorkManager(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {
    override fun doWork(): Result {
        val scope = inputData.getInt("DATA_INT", 0)
        val callFileName = ApiService.apiInterface.getFormFileName(scope).execute()
        // Any unsuccessful response, for example a 404 or a 500, asks WorkManager to run the job
        // again instead of failing it.
        return if (callFileName.isSuccessful)
            getZip(callFileName.body()!!)
        else
            Result.retry()
    }

    private fun getZip(fileName: String): Result {
        val file = File("${MApp.applicationContext().obbDir}/FileData/$fileName")
        // Both names are checked because the existence test uses the plain name while the download
        // writes the ".zip" name; a name such as "../x" resolves outside FileData and fails the
        // job.
        if (!isInsideDataFolder(file) ||
            !isInsideDataFolder(File("${MApp.applicationContext().obbDir}/FileData/${fileName}.zip"))
        ) {
            return Result.failure()
        }
        return if (file.exists()) {
            Result.success(
                workDataOf(
                    "YES_NO_RESULT" to "yes",
                    "DATA_STRING" to fileName
                )
            )
        } else {
            // Every entry in FileData is deleted first, so the fresh archive is the only thing
            // left there.
            clearFolder()
            return try {
                val url = URL("${ApiService.baseUrl}api/download/GetBaseData/${fileName}.zip")
                val conection = url.openConnection()
                conection.connect()
                val inputstream = BufferedInputStream(url.openStream(), 8192)
                val file = File("${MApp.applicationContext().obbDir}/FileData/${fileName}.zip")
                file.createNewFile()
                val outputstream =
                    FileOutputStream("${MApp.applicationContext().obbDir}/FileData/${fileName}.zip")
                val data = ByteArray(1024)
                var count = 0
                while (((inputstream.read(data)).also { count = it }) != -1) {
                    outputstream.write(data, 0, count)
                }
                outputstream.flush()
                outputstream.close()
                inputstream.close()
                Result.success(
                    workDataOf(
                        "YES_NO_RESULT" to "no",
                        "DATA_STRING" to fileName
                    )
                )
            } catch (e: Exception) {
                // Any network or file error leads to a retry, and a partly written archive is left
                // in place until clearFolder runs on a later attempt.
                Result.retry()
            }
        }
    }

    private fun isInsideDataFolder(file: File): Boolean {
        val base = File("${MApp.applicationContext().obbDir}/FileData").canonicalPath
        // The separator is appended so that a sibling such as "FileDataX" fails the prefix test,
        // and so does FileData itself.
        return file.canonicalPath.startsWith(base + File.separator)
    }

    private fun clearFolder() {
        val path = File("${MApp.applicationContext().obbDir}/FileData")
        if (path.exists()) {
            path.listFiles()!!
                .forEach {
                    it.deleteRecursively()
                }
        } else {
            // Only one directory level is created, so this needs the OBB directory to exist
            // already.
            File("${MApp.applicationContext().obbDir}/FileData").mkdir()
        }
    }
}
