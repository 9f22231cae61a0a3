/*
 * Downloads a video from the URL given in the start intent and writes it, AES-encrypted in CTR
 * mode, to a file named by the title under a CCMe folder in the app's OBB directory.
 * onStartCommand copies both extras into fields, then startDownload takes local copies and
 * launches a coroutine on the IO dispatcher, so the service's main thread returns at once. The
 * coroutine checks that the target path stays inside CCMe and opens an HTTP connection. It stops
 * on any non-200 reply, otherwise streams the body through a CipherOutputStream in 1 MiB chunks.
 */
package org.welvoria.school.controller.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.util.Log

import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

import javax.crypto.Cipher
import javax.crypto.CipherOutputStream
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.welvoria.school.controller.MApp

class VideoDownloadAndEncryptService : Service() {
    override fun onCreate() {
        super.onCreate()
    }

    private var videoUrl = ""
    private var videoTitle = ""
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent comes when the system restarts this sticky service after killing it; no
        // download is started then.
        if (intent == null) return START_STICKY
        // Both extras are required; the !! throws if either is missing.
        videoUrl = intent.getStringExtra("videoUrl")!!
        videoTitle = intent.getStringExtra("videoTitle")!!
        startDownload()
        return START_STICKY
    }

    private var mCipher: Cipher? = null
    private var lengthOfFile: Int? = null

    private fun startDownload() {
        // Local copies keep a later start command, which overwrites the fields, from changing this
        // download's URL or title while it runs.
        val downloadUrl = videoUrl
        val downloadTitle = videoTitle
        GlobalScope.launch(Dispatchers.IO) {
            val fileSavePath =
                MApp.applicationContext().obbDir.toString() + "/CCMe/" + downloadTitle
            val url = URL(downloadUrl)
            // Canonical paths resolve ".." segments, so a title such as "../x" that escapes CCMe
            // fails the prefix test and the download ends silently.
            if (!isInsideDirectory(
                    File(MApp.applicationContext().obbDir, "CCMe"),
                    File(fileSavePath)
                )
            ) {
                return@launch
            }
            val conn = url.openConnection() as HttpURLConnection
            conn.connect()
            // contentLength is -1 when the server sends no length header.
            lengthOfFile = conn.contentLength
            val conResponseCode = conn.responseCode
            if (conResponseCode != HttpURLConnection.HTTP_OK) {
                conn.disconnect()
                return@launch
            }
            val input = conn.inputStream
            val output = FileOutputStream(File(fileSavePath))


            // Create an 16-bytes initialisation vector and create the parameterSpec
            val ivByte = ByteArray(16)
            // The key bytes come from the appKey string in the platform charset; AES takes only
            // 16, 24 or 32 bytes, and any other length makes init throw.
            val appKey = MApp.dataParser.appKey!!

            // Getting the key into a byte[] and then into a SecretKeySpec
            val aesKeyByte = appKey.toByteArray()
            val newKey = SecretKeySpec(aesKeyByte, "AES")
            val parameterSpec = IvParameterSpec(ivByte)

            // Get a Cipher instance and encrypt the stream
            val cipher = Cipher.getInstance("AES/CTR/NoPadding")
            cipher.init(Cipher.ENCRYPT_MODE, newKey, parameterSpec)
            mCipher = cipher
            val encOut = CipherOutputStream(output, cipher)
            val data = ByteArray(1024 * 1024)
            var total: Long = 0
            while (true) {
                // read may return fewer bytes than the buffer holds, so only count bytes are
                // written and totalled.
                val count: Int = input.read(data)
                if (count == -1) {
                    break
                }
                Log.d(javaClass.canonicalName, "reading from http...")
                total += count
                Log.d(javaClass.canonicalName, "total:$total")
                encOut.write(data, 0, count)
            }



            input.close()
            // Closing the cipher stream finalises the cipher and closes the underlying
            // FileOutputStream.
            encOut.close()
            conn.disconnect()


        }
    }

    private fun isInsideDirectory(baseDir: File, target: File): Boolean {
        // The trailing separator stops a sibling such as /obb/CCMe2/a from matching the base
        // /obb/CCMe.
        val basePath = baseDir.canonicalPath + File.separator
        return target.canonicalPath.startsWith(basePath)
    }

    override fun onBind(intent: Intent?): IBinder {
        TODO("not implemented")
    }
}
