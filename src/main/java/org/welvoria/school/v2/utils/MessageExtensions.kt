/*
 * Null counts as empty too; Snackbar.make searches up from this view for a parent to show in.
 */
package org.welvoria.school.v2.utils

import android.view.View
import com.google.android.material.snackbar.Snackbar

/**
 * Shows a message at the bottom of the screen that holds this view; an empty message shows nothing.
 */
fun View.showMessage(message: String?) {
    if (message.isNullOrEmpty()) return
    Snackbar.make(this, message, Snackbar.LENGTH_LONG).show()
}
