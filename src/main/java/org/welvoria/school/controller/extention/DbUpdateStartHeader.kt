/*
 * Shows the text " ثبت اطلاعات" in the header when invoked.
 */
package org.welvoria.school.controller.extention

import android.content.Context

internal object DbUpdateStartHeader: (Context) -> Unit {
    override fun invoke(ctx: Context) {
        setHeaderTitle(" ثبت اطلاعات")
    }
}
