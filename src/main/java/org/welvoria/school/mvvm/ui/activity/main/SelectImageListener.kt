/*
 * Takes an image chosen in the bottom picker, reads its EXIF orientation, makes a small bitmap and
 * compresses the file into a JPEG. The compressed file is stored on the activity when the
 * background compression finishes, so activity.fileName stays unset or keeps the previous file
 * until then. A toast confirms the selection at once, before compression ends.
 */
package org.welvoria.school.mvvm.ui.activity.main

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.media.ExifInterface
import android.net.Uri
import android.widget.Toast
import io.reactivex.schedulers.Schedulers
import ir.mivaTo.lib.AppSchema
import ir.mivaTo.lib.view.BottomPicker.TedBottomPicker
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.core.Compressor

/**
 * The subscription result is not kept, so no caller can cancel the compression.
 */
@SuppressLint("CheckResult")
class SelectImageListener(private val activity: MainActivity) :
    TedBottomPicker.OnImageSelectedListener {
    override fun onImageSelected(uri: Uri) {
        try {
            // The uri path is used as a plain file path, so the uri must point at a local file.
            val filePath = uri.path
            val imgFile = File(filePath)
            try {
                // If reading EXIF fails, the exif held from an earlier selection stays on the
                // activity, or the orientation is treated as undefined when none exists.
                activity.exif = ExifInterface(filePath!!)
            } catch (e: IOException) {
                e.printStackTrace()
            }

            // With no stored exif at all, the orientation falls back to UNDEFINED.
            val orientation = activity.exif?.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_UNDEFINED
            ) ?: ExifInterface.ORIENTATION_UNDEFINED
            // The bitmap is scaled to fit within 200 by 200 pixels.
            val myBitmap = AppSchema.instance.getSmallBitMap(filePath, 200, 200)
            AppSchema.instance.rotateBitmap(myBitmap, orientation)
            Toast.makeText(
                MApp.applicationContext(),
                activity.getString(R.string.select_file),
                Toast.LENGTH_LONG
            ).show()
            //compresses the image and keeps the resulting file on the activity
            try {
                // Output is limited to 200 by 200 pixels at JPEG quality 75, written into the
                // directory that convertImage returns.
                val compressedImage = Compressor(MApp?.applicationContext())
                    .setMaxHeight(200)
                    .setMaxWidth(200)
                    .setQuality(75)
                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                    .setDestinationDirectoryPath(AppSchema.instance.convertImage().toString())
                val observable = compressedImage.compressToFileAsFlowable(imgFile)

                // Compression runs on the RxJava IO scheduler, so fileName is assigned from a
                // background thread, and errors are only printed.
                observable
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe({ file: File ->
                        activity.fileName = file
                    }, { e: Throwable ->
                        e.printStackTrace()
                    })
            } catch (ignore: Exception) {
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
    }
}
