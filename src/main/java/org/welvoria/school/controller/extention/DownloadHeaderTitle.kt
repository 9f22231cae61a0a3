/*
 * Context callback that passes AppSchema's headerTitle to setHeaderTitle, reading the value afresh
 * on each call rather than when the object is created.
 */
package org.welvoria.school.controller.extention

import android.content.Context

import ir.mivaTo.lib.AppSchema

internal object DownloadHeaderTitle: (Context) -> Unit{

    override fun invoke(context: Context) {
        setHeaderTitle(AppSchema.instance.headerTitle)
    }
}
