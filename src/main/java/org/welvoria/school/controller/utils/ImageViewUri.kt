/*
 * Saves whatever an ImageView shows as a PNG file and shares it through the app's FileProvider.
 */
package org.welvoria.school.controller.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.widget.ImageView
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream

/**
 * Writes the picture the view shows to a PNG in the app's external files (fileName, or a name of
 * the moment) and returns its content uri; null when the view shows nothing.
 */
fun getUriFromImageView(context: Context, imageView: ImageView, fileName: String?): Uri? {
    val drawable = imageView.drawable ?: return null
    // The bitmap of a BitmapDrawable is used as it is. Any other drawable is drawn onto a new ARGB
    // bitmap at its intrinsic size.
    val bitmap = if (drawable is BitmapDrawable && drawable.bitmap != null) drawable.bitmap else {
        // A drawable without an intrinsic size, such as a plain color, cannot be drawn this way
        // and gives null.
        if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) return null
        Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888).also {
            val canvas = Canvas(it)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
        }
    }
    // Internal files are used when external storage is not available.
    val dir = File(context.getExternalFilesDir(null) ?: context.filesDir, "share")
    dir.mkdirs()
    // Only the last path segment is kept, so a name like "a/b" writes "b.png" inside the share
    // folder.
    val name = (fileName ?: "share_${System.currentTimeMillis()}").substringAfterLast('/')
    val file = File(dir, if (name.endsWith(".png")) name else "$name.png")
    // PNG is lossless, so the quality value of 100 has no effect. An existing file with the same
    // name is overwritten.
    FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    // The authority must match a FileProvider declared for this package whose paths include this
    // folder. Otherwise getUriForFile throws.
    return FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
}
