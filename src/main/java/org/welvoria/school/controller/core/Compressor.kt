package org.welvoria.school.controller.core

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import io.reactivex.Flowable
import java.io.File
import java.io.FileOutputStream

/**
 * Shrinks an image file to fit the given size and writes it again in the given format and quality
 * into the destination folder (the cache folder unless one is set), under the same name.
 */
class Compressor(context: Context) {
    private var maxWidth = 612
    private var maxHeight = 816
    private var compressFormat = Bitmap.CompressFormat.JPEG
    private var quality = 80
    private var destinationDirectoryPath: String = context.cacheDir.path + File.separator + "images"

    fun setMaxWidth(maxWidth: Int) = apply { this.maxWidth = maxWidth }

    fun setMaxHeight(maxHeight: Int) = apply { this.maxHeight = maxHeight }

    fun setCompressFormat(compressFormat: Bitmap.CompressFormat) = apply { this.compressFormat = compressFormat }

    fun setQuality(quality: Int) = apply { this.quality = quality }

    fun setDestinationDirectoryPath(destinationDirectoryPath: String) =
        apply { this.destinationDirectoryPath = destinationDirectoryPath }

    fun compressToFile(imageFile: File): File {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(imageFile.path, bounds)
        var sample = 1
        while (bounds.outWidth / (sample * 2) >= maxWidth && bounds.outHeight / (sample * 2) >= maxHeight) sample *= 2
        val bitmap = BitmapFactory.decodeFile(imageFile.path, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: throw IllegalArgumentException("not an image: $imageFile")
        val scale = minOf(1f, maxWidth.toFloat() / bitmap.width, maxHeight.toFloat() / bitmap.height)
        val scaled = Bitmap.createScaledBitmap(bitmap, maxOf(1, (bitmap.width * scale).toInt()),
            maxOf(1, (bitmap.height * scale).toInt()), true)
        val folder = File(destinationDirectoryPath)
        folder.mkdirs()
        val out = File(folder, imageFile.name)
        FileOutputStream(out).use { scaled.compress(compressFormat, quality, it) }
        return out
    }

    fun compressToFileAsFlowable(imageFile: File): Flowable<File> = Flowable.fromCallable { compressToFile(imageFile) }
}
