/*
 * Builds a Runnable that sets the header title from AppSchema, then reloads app data.
 */
package org.welvoria.school.controller.extention

import ir.mivaTo.lib.AppSchema

fun headerTitleReloadRunnable(): Runnable = Runnable {
    setHeaderTitle(AppSchema.instance.headerTitle)
    loadAppData()
}
