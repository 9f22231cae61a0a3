/*
 * Lists file paths of device media by querying the application context's content resolver. Both
 * public calls share one query routine and differ only in the collection uri they pass.
 */
package org.welvoria.school.mvvm.data.repository.filepicker

import android.net.Uri
import android.provider.MediaStore

import org.welvoria.school.controller.MApp

/**
 * Paths of the images and videos on the device, newest first, read from the MediaStore.
 */
class FilePickerRepository {

    fun getImageFile(): List<String> = getMediaPaths(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)

    fun getVideoFiles(): List<String> = getMediaPaths(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)

    @Suppress("DEPRECATION")
    private fun getMediaPaths(uri: Uri): List<String> {
        val paths = ArrayList<String>()
        // Only the file path column is fetched.
        val projection = arrayOf(MediaStore.MediaColumns.DATA)
        // A null cursor gives an empty list, and use closes the cursor after the loop.
        MApp.applicationContext().contentResolver.query(
            uri, projection, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC"
        )?.use { cursor ->
            val dataColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
            while (cursor.moveToNext()) {
                // Rows whose path is null are skipped.
                cursor.getString(dataColumn)?.let { paths.add(it) }
            }
        }
        return paths
    }
}
