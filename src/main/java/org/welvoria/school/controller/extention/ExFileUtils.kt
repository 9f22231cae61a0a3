/*
 * Looks up the display name of a content Uri through its resolver.
 */
package org.welvoria.school.controller.extention

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns

fun ContentResolver.getFileName(fileUri: Uri): String {
    // Stays the empty string when the query returns no cursor.
    var name = ""
    val returnCursor = this.query(fileUri, null, null, null, null)
    if (returnCursor != null) {
        val nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
        // Reads only the first row's DISPLAY_NAME column, then closes the cursor.
        returnCursor.moveToFirst()
        name = returnCursor.getString(nameIndex)
        returnCursor.close()
    }
    return name
}
