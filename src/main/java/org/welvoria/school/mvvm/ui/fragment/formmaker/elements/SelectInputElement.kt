/*
 * Select field shown as a read-only text box. The box itself is made unfocusable and disabled, and
 * a touch layer over it opens SearchSelectDialog. A picked option writes its text into the box and
 * into injectData, and its id as a string into the view model. Enabling or disabling the field
 * only shows or hides that touch layer. As in the other elements, init registers the element,
 * applies formEnable and runs any queued validation.
 */
package org.welvoria.school.mvvm.ui.fragment.formmaker.elements

import android.view.View
import android.widget.FrameLayout
import com.google.android.material.textfield.TextInputEditText
import org.welvoria.school.R
import org.welvoria.school.mvvm.data.models.local.formmaker.FormMakerFieldData
import org.welvoria.school.mvvm.ui.fragment.dialogs.searchselect.SearchSelectDialog
import org.welvoria.school.mvvm.ui.fragment.formmaker.FormElementInterface

class SelectInputElement(formElementInterface: FormElementInterface) :
    BaseTextInputElement(formElementInterface) {

    var formMakerFieldData: FormMakerFieldData = formElementInterface.formMakerFieldData

    var regex: String? = null

    init {
        // Turning off the cursor, focus, enabled and click states stops the box from being edited
        // directly, so picking goes through fl_touch_layer.
        formTextInputLay.findViewById<TextInputEditText>(R.id.et_form_text_input).isCursorVisible =
            false
        formTextInputLay.findViewById<TextInputEditText>(R.id.et_form_text_input).isFocusable =
            false
        formTextInputLay.findViewById<TextInputEditText>(R.id.et_form_text_input).isFocusableInTouchMode =
            false
        formTextInputLay.findViewById<TextInputEditText>(R.id.et_form_text_input).isEnabled = false
        formTextInputLay.findViewById<TextInputEditText>(R.id.et_form_text_input).isClickable =
            false
        // With no stored value the hint text is shown as the box's hint, so the box stays empty
        // and the empty check in checkValidations still applies. A stored value is the option's
        // id; the box shows the option's text, kept in injectData when it was picked.
        if (getFieldValue<String>(formElementInterface.formMakerFieldData.fieldName)
                .isNullOrEmpty()
        ) {
            formTextInputLay.findViewById<TextInputEditText>(R.id.et_form_text_input)
                .setHint(formElementInterface.context.getString(R.string.form_select_input_hint))
        } else {
            formTextInputLay.findViewById<TextInputEditText>(R.id.et_form_text_input)
                .setText(
                    formMakerFieldData.injectData?.toString() ?: getFieldValue<String>(
                        formElementInterface.formMakerFieldData.fieldName
                    )
                )
        }
        formTextInputLay.findViewById<FrameLayout>(R.id.fl_touch_layer).visibility = View.VISIBLE
        // Each tap builds a new dialog instance and shows it on the child fragment manager under
        // the tag "SearchSelectDialog".
        formTextInputLay.findViewById<FrameLayout>(R.id.fl_touch_layer)
            .setOnClickListener {
                SearchSelectDialog.newInstance(
                    formElementInterface.formMakerFieldData.fieldName,
                    formElementInterface.formMakerFieldData,
                    {
                        // These writes keep the box text, injectData and the stored id in step. No
                        // validation runs on a pick, so an error already on screen stays until the
                        // next validation.
                        formTextInputLay.findViewById<TextInputEditText>(R.id.et_form_text_input)
                            .setText(
                                it.text
                            )
                        formMakerFieldData.injectData = it.text
                        // The id is stored as text, which matches the getFieldValue<String> read
                        // earlier in init.
                        setFieldValue(
                            formElementInterface.formMakerFieldData.fieldName,
                            it.id.toString()
                        )
                    },
                ).show(formElementInterface.childFragmentManager, "SearchSelectDialog")
            }
        // Validation checks the box text, not the stored id, and with regex null only emptiness is
        // tested.
        textInput.setOnFocusChangeListener { view, hasFocus ->
            if (!hasFocus) {
                if (required) {
                    checkValidations(
                        textInput, errorText,
                        formElementInterface.context.getString(R.string.required_field),
                        regex
                    )
                }
            }
        }
        addToFormElementMap(formMakerFieldData.fieldName, this)
        if (formElementInterface.formMakerViewModel.formEnable) {
            enableField()
        } else {
            disableField()
        }
        // The queued key is removed before validating, so a pending check runs once.
        if (viewModel.formElementValidationMap.containsKey(formMakerFieldData.fieldName)) {
            viewModel.formElementValidationMap.remove(formMakerFieldData.fieldName)
            validateField()
        }
    }


    /**
     * While regex stays null, a required select fails only when the box is empty, e.g. before any
     * option is picked.
     */
    override fun validateField(): Boolean {
        if (required) {
            return checkValidations(
                textInput, errorText,
                context.getString(R.string.required_field),
                regex
            )
        }
        return true
    }

    /**
     * Hiding the layer is enough to block picking, because the box beneath was already disabled in
     * init; the selected text stays visible.
     */
    override fun disableField() {
        formTextInputLay.findViewById<FrameLayout>(R.id.fl_touch_layer).visibility = View.GONE
        formTextInputLay.findViewById<FrameLayout>(R.id.fl_touch_layer).isEnabled = false
    }

    override fun enableField() {
        formTextInputLay.findViewById<FrameLayout>(R.id.fl_touch_layer).visibility = View.VISIBLE
        formTextInputLay.findViewById<FrameLayout>(R.id.fl_touch_layer).isEnabled = true
    }
}
