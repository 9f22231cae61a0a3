/*
 * Maps content uris to file paths. Document uris are dispatched on their authority: the external
 * storage provider, the downloads provider and the media provider. Other content uris are queried
 * for MediaStore's DATA column, and file uris give their path directly. Every case that cannot be
 * resolved returns null.
 */
package org.welvoria.school.controller.utils

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore

/**
 * Turns a picked content uri into a file path where the provider tells one: external storage
 * documents, downloads, media documents and plain MediaStore or file uris. Null when unknown.
 */
object FilePathUtil {

    fun getPath(context: Context, uri: Uri): String? {
        if (DocumentsContract.isDocumentUri(context, uri)) {
            val docId = DocumentsContract.getDocumentId(uri)
            // A document id such as "image:123" splits into the type "image" and the id "123".
            val split = docId.split(":")
            when (uri.authority) {
                "com.android.externalstorage.documents" -> {
                    // Only the primary volume is mapped. Other volumes fall through to null.
                    if ("primary".equals(split[0], true) && split.size > 1) {
                        return Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                    }
                }
                "com.android.providers.downloads.documents" -> {
                    // A "raw:" id already holds the file path after the prefix.
                    if (docId.startsWith("raw:")) return docId.removePrefix("raw:")
                    // A download id that is not numeric cannot be looked up and gives null.
                    val id = docId.toLongOrNull() ?: return null
                    val contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), id)
                    return getDataColumn(context, contentUri, null, null)
                }
                "com.android.providers.media.documents" -> {
                    val contentUri = when (split[0]) {
                        "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        else -> return null
                    }
                    // A missing id after ":" becomes "", which matches no row and so gives null.
                    return getDataColumn(context, contentUri, "_id=?", arrayOf(split.getOrElse(1) { "" }))
                }
            }
            return null
        }
        // Any other content uri, such as a MediaStore uri, is asked for its DATA column directly.
        if ("content".equals(uri.scheme, true)) return getDataColumn(context, uri, null, null)
        if ("file".equals(uri.scheme, true)) return uri.path
        return null
    }

    @Suppress("DEPRECATION")
    private fun getDataColumn(context: Context, uri: Uri, selection: String?, selectionArgs: Array<String>?): String? {
        // DATA is deprecated in MediaStore, and providers may leave it empty, in which case the
        // result is null.
        val column = MediaStore.MediaColumns.DATA
        return try {
            // use() closes the cursor. A null cursor or an empty result gives null.
            context.contentResolver.query(uri, arrayOf(column), selection, selectionArgs, null)?.use { cursor ->
                if (cursor.moveToFirst()) cursor.getString(cursor.getColumnIndexOrThrow(column)) else null
            }
        } catch (e: Exception) {
            // Any failure in the query, including a missing column, gives null instead of an
            // exception.
            null
        }
    }
}
