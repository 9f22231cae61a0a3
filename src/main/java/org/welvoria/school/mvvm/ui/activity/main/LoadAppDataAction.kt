/*
 * Wraps loadAppData as a singleton () -> Unit callback.
 */
package org.welvoria.school.mvvm.ui.activity.main

import org.welvoria.school.controller.extention.loadAppData

internal object LoadAppDataAction : (() -> Unit) {
    override fun invoke() {
        loadAppData()
    }
}
