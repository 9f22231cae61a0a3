/*
 * Context callback that sets the header title to another fixed Persian text and ignores the
 * Context.
 */
package org.welvoria.school.controller.extention

import android.content.Context

internal object DownloadStartTitle: (Context) -> Unit{

    override fun invoke(context: Context) {
        setHeaderTitle("استخراج اطلاعات")
    }
}
