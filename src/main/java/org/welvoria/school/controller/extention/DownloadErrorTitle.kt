/*
 * Context callback that sets the header title to a fixed Persian text and ignores the Context it
 * receives.
 */
package org.welvoria.school.controller.extention

import android.content.Context

internal object DownloadErrorTitle: (Context) -> Unit{

    override fun invoke(context: Context) {
        setHeaderTitle("خطا در دریافت اطلاعات")
    }
}
