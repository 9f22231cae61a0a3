package org.welvoria.school.controller.extention

import ir.mivaTo.lib.AppSchema

// Runnable to refresh header title
class RefreshHeaderTitleRunnable : Runnable {
    /**
     * Reads the title when run, not when created.
     */
    override fun run() {
        setHeaderTitle(AppSchema.getInstance().headerTitle)
    }
}
