/*
 * Closes the given dialog whenever the view it is attached to is clicked.
 */
package org.welvoria.school.mvvm.ui.fragment.discuss

import android.app.Dialog
import android.view.View

internal class DismissOnClickListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        this.dialog.dismiss()
    }
}
