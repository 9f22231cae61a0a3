package org.welvoria.school.controller.extention

import ir.mivaTo.lib.AppSchema

// Runnable to reset header title
class ResetHeaderTitleRunnable : Runnable {
    override fun run() {
        setHeaderTitle(AppSchema.getInstance().headerTitle)
    }
}
