/*
 * Shared Runnable that sets the global AppSchema clickDisable flag back to false each time it
 * runs.
 */
package org.welvoria.school.controller.extention

import ir.mivaTo.lib.AppSchema

internal object ClickEnableReset : Runnable {

    override fun run() {
        AppSchema.instance.clickDisable = false
    }
}
