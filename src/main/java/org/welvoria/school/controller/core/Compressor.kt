package org.welvoria.school.controller.core

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import io.reactivex.Flowable
import java.io.File
import java.io.FileOutputStream

/**
 * Shrinks an image file to fit within the set width and height (keeping its proportions) and writes
 * it again in the set format and quality, under the same name in the destination directory (by
 * default the app's cache directory).
 */
class Compressor(context: Context?) {
    private var maxWidth = 612
    private var maxHeight = 816
    private var quality = 80
    private var compressFormat = Bitmap.CompressFormat.JPEG
    private var destinationDirectoryPath: String = context?.cacheDir?.path + File.separator + "images"

    fun setMaxWidth(maxWidth: Int): Compressor {
        this.maxWidth = maxWidth
        return this
    }

    fun setMaxHeight(maxHeight: Int): Compressor {
        this.maxHeight = maxHeight
        return this
    }

    fun setQuality(quality: Int): Compressor {
        this.quality = quality
        return this
    }

    fun setCompressFormat(compressFormat: Bitmap.CompressFormat): Compressor {
        this.compressFormat = compressFormat
        return this
    }

    fun setDestinationDirectoryPath(destinationDirectoryPath: String): Compressor {
        this.destinationDirectoryPath = destinationDirectoryPath
        return this
    }

    fun compressToFile(imageFile: File): File {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(imageFile.absolutePath, bounds)
        // a power-of-two sample keeps the decoded bitmap near the target size before scaling
        var sample = 1
        while (bounds.outWidth / (sample * 2) >= maxWidth && bounds.outHeight / (sample * 2) >= maxHeight) sample *= 2
        val decoded = BitmapFactory.decodeFile(imageFile.absolutePath, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: throw IllegalArgumentException("not an image: $imageFile")
        val scale = minOf(1f, maxWidth.toFloat() / decoded.width, maxHeight.toFloat() / decoded.height)
        val bitmap = if (scale < 1f)
            Bitmap.createScaledBitmap(decoded, maxOf(1, (decoded.width * scale).toInt()), maxOf(1, (decoded.height * scale).toInt()), true)
        else decoded
        val destination = File(destinationDirectoryPath, imageFile.name)
        destination.parentFile?.mkdirs()
        FileOutputStream(destination).use { bitmap.compress(compressFormat, quality, it) }
        return destination
    }

    fun compressToFileAsFlowable(imageFile: File): Flowable<File> = Flowable.fromCallable { compressToFile(imageFile) }
}
