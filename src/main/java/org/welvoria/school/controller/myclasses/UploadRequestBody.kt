/*
 * A request body that streams a file in 2048-byte chunks and reports the percentage sent after
 * each chunk, then calls onUploadComplete once the file has been read to its end.
 */
package org.welvoria.school.controller.myclasses

import java.io.File
import java.io.FileInputStream

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink

/**
 * A file body that reports how much of the file has been written, as a percentage, while the
 * request is sent; onUploadComplete follows the last chunk.
 */
class UploadRequestBody(
    private val file: File,
    private val contentType: String,
    private val callback: UploadCallback
) : RequestBody() {

    interface UploadCallback {
        fun onProgressUpdate(percentage: Int)
        fun onUploadComplete()
    }

    override fun contentType(): MediaType? = MediaType.parse(contentType)

    /**
     * The declared length is the file size read now. writeTo reads the size again for its
     * percentages.
     */
    override fun contentLength(): Long = file.length()

    override fun writeTo(sink: BufferedSink) {
        val length = file.length()
        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
        var uploaded = 0L
        FileInputStream(file).use { input ->
            var read = input.read(buffer)
            while (read != -1) {
                sink.write(buffer, 0, read)
                uploaded += read
                // For a 5000-byte file the reports are 40, 81 and 100. The zero check only guards
                // the division.
                callback.onProgressUpdate(if (length == 0L) 100 else (100 * uploaded / length).toInt())
                read = input.read(buffer)
            }
        }
        // This is called even for an empty file, which gives no progress report at all.
        callback.onUploadComplete()
    }

    companion object {
        private const val DEFAULT_BUFFER_SIZE = 2048
    }
}
