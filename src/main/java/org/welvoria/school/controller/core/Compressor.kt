/*
 * Downscales an image in two stages, keeping its aspect ratio, then encodes the result to the
 * destination folder. The first stage is a cheap power-of-two subsampling while decoding, and the
 * second is an exact scale. The setters only store values for the next compressToFile call and
 * return the same instance for chaining.
 */
package org.welvoria.school.controller.core

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import io.reactivex.Flowable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Shrinks an image file to fit within max width and height, and writes it in the chosen format and
 * quality to the destination folder (the app cache unless set) under the same name.
 */
class Compressor(context: Context?) {
    private var maxWidth = 612
    private var maxHeight = 816
    private var compressFormat = Bitmap.CompressFormat.JPEG
    private var quality = 80
    /**
     * Fixed at construction; without a Context, the JVM temp folder is used instead of the app
     * cache.
     */
    private var destinationDirectoryPath: String =
        (context?.cacheDir?.path ?: System.getProperty("java.io.tmpdir")) + File.separator + "images"

    fun setMaxWidth(maxWidth: Int): Compressor {
        this.maxWidth = maxWidth
        return this
    }

    fun setMaxHeight(maxHeight: Int): Compressor {
        this.maxHeight = maxHeight
        return this
    }

    fun setCompressFormat(compressFormat: Bitmap.CompressFormat): Compressor {
        this.compressFormat = compressFormat
        return this
    }

    fun setQuality(quality: Int): Compressor {
        this.quality = quality
        return this
    }

    fun setDestinationDirectoryPath(destinationDirectoryPath: String): Compressor {
        this.destinationDirectoryPath = destinationDirectoryPath
        return this
    }

    @Throws(IOException::class)
    fun compressToFile(imageFile: File): File {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(imageFile.absolutePath, options)
        var sampleSize = 1
        // Doubles the sample size while halving once more would still leave both sides at or above
        // the limits, so the decoded bitmap never drops below the target. Example: 3000x4000 with
        // limits 612x816 stops at 4 and decodes near 750x1000. If the bounds cannot be read, the
        // sides are not positive and the loop does not run.
        while (options.outWidth / (sampleSize * 2) >= maxWidth && options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2
        }
        val decoded = BitmapFactory.decodeFile(
            imageFile.absolutePath,
            BitmapFactory.Options().apply { inSampleSize = sampleSize }
        ) ?: throw IOException("cannot decode " + imageFile.path)
        // Never enlarges. For 750x1000 the factor is min(1, 0.816, 0.816), which gives 612x816;
        // coerceAtLeast keeps a very thin image at least one pixel wide.
        val scale = minOf(1f, maxWidth.toFloat() / decoded.width, maxHeight.toFloat() / decoded.height)
        val bitmap = if (scale < 1f) {
            Bitmap.createScaledBitmap(decoded, (decoded.width * scale).toInt().coerceAtLeast(1), (decoded.height * scale).toInt().coerceAtLeast(1), true)
        } else decoded
        // Reuses the input's file name, so an earlier result with that name in the folder is
        // overwritten.
        val destination = File(destinationDirectoryPath, imageFile.name)
        destination.parentFile?.mkdirs()
        FileOutputStream(destination).use { bitmap.compress(compressFormat, quality, it) }
        return destination
    }

    fun compressToFileAsFlowable(imageFile: File): Flowable<File> {
        // Runs compressToFile only when subscribed, on the subscribing thread unless a scheduler
        // is applied, and delivers an IOException as an error signal.
        return Flowable.fromCallable { compressToFile(imageFile) }
    }
}
