/*
 * Each unzip call runs on its own new thread. Every callback is posted to the main looper from
 * that thread, so the callbacks arrive in posting order. Progress is weighted by uncompressed
 * bytes, not by entry count.
 */
package ir.mivaTo.lib.Core.Zip

import android.os.Handler
import android.os.Looper
import android.util.Log
import net.lingala.zip4j.ZipFile
import java.io.File

/**
 * Extracts a zip archive on a worker thread and reports to the callback on the main thread. With
 * a password the entries are decrypted while extracting (standard ZIP encryption, ZipCrypto or
 * AES), so the files written are plain.
 */
object ZipManager {

    private val mainHandler = Handler(Looper.getMainLooper())

    fun unzip(targetZipFilePath: String, destinationFolderPath: String, callback: IZipCallback) {
        unzip(targetZipFilePath, destinationFolderPath, null, callback)
    }

    fun unzip(targetZipFilePath: String, destinationFolderPath: String, password: String?, callback: IZipCallback) {
        Thread {
            post { callback.onStart() }
            val success = try {
                // An empty password is treated as no password.
                val zipFile = if (password.isNullOrEmpty()) ZipFile(targetZipFilePath)
                else ZipFile(targetZipFilePath, password.toCharArray())
                File(destinationFolderPath).mkdirs()
                val headers = zipFile.fileHeaders
                // The floor of 1 avoids dividing by zero for an archive holding only empty entries
                // or directories.
                val totalSize = headers.sumOf { it.uncompressedSize }.coerceAtLeast(1L)
                var doneSize = 0L
                var lastPercent = -1
                for (header in headers) {
                    zipFile.extractFile(header, destinationFolderPath)
                    doneSize += header.uncompressedSize
                    // Entries of 300 and 700 bytes report 30, then 100; a percentage is posted
                    // only when it changes.
                    val percent = if (doneSize >= totalSize) 100 else (doneSize * 100 / totalSize).toInt()
                    if (percent != lastPercent) {
                        lastPercent = percent
                        post { callback.onProgress(percent) }
                    }
                }
                zipFile.close()
                true
            } catch (e: Exception) {
                Log.e("ZipManager", "unzip failed: " + e.message)
                false
            }
            post { callback.onFinish(success) }
        }.start()
    }

    private fun post(action: () -> Unit) {
        mainHandler.post(action)
    }
}
