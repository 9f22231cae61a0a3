/*
 * Sets the header title to the app schema's current headerTitle when invoked.
 */
package org.welvoria.school.controller.extention

import android.content.Context

import ir.mivaTo.lib.AppSchema

internal object HeaderTitleFromSchema: (Context) -> Unit {
    override fun invoke(ctx: Context) {
        setHeaderTitle(AppSchema.getInstance().headerTitle)
    }
}
