/*
 * Closes the bottom dialog when its button is pressed; nothing else.
 */
package org.welvoria.school.mvvm.ui.activity.main

import ir.mivaTo.lib.view.BottomDialog

class BuyDialogCallback : BottomDialog.ButtonCallback {
    override fun onClick(dialog: BottomDialog) {
        dialog.dismiss()
    }
}
