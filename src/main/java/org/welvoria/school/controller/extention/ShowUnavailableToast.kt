/*
 * A singleton callable that shows a long toast with a fixed message through the application
 * context, needing no activity.
 */
package org.welvoria.school.controller.extention

import android.widget.Toast
import org.welvoria.school.controller.MApp

object ShowUnavailableToast : (() -> Unit) {
    override fun invoke() {
        Toast.makeText(
            MApp.applicationContext(),
            "این بخش در نسخه جدید فعال میگردد", Toast.LENGTH_LONG
        ).show()
    }
}
