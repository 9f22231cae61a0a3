/*
 * Placeholder element that clears its parent view and shows only an inflated empty layout; it
 * always passes validation and ignores enable and disable calls.
 */
package org.welvoria.school.mvvm.ui.fragment.formmaker.elements

import android.view.LayoutInflater
import android.view.View
import org.welvoria.school.R
import org.welvoria.school.mvvm.ui.fragment.formmaker.FormElementInterface

class EmptyElement(formElementInterface: FormElementInterface) :
    FormElement(formElementInterface) {
    /**
     * Inflated against the parent without attaching, so the parent supplies its layout params and
     * init adds it explicitly.
     */
    private val emptyLayout: View =
        LayoutInflater.from(formElementInterface.context).inflate(
            R.layout.empty_form_element_layout, formElementInterface.parentView, false
        )

    init {
        formElementInterface.parentView.removeAllViews()
        formElementInterface.parentView.addView(emptyLayout)
        formElementInterface.parentView.invalidate()
        formElementInterface.parentView.requestLayout()
    }

    override fun validateField(): Boolean {
        return true
    }

    override fun disableField() {}
    override fun enableField() {}
}
