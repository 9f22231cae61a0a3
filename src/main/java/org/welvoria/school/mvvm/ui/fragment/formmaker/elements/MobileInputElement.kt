/*
 * Phone-number field built on BaseTextInputElement. Its init limits input to maxLength characters,
 * sets the phone keyboard, validates while typing and on focus loss when the field is required,
 * and stores every edit in the view model. It then registers itself, applies the form-wide enabled
 * state and runs a validation if one was queued for this field.
 */
package org.welvoria.school.mvvm.ui.fragment.formmaker.elements

import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import org.welvoria.school.R
import org.welvoria.school.mvvm.data.models.local.formmaker.FormMakerFieldData
import org.welvoria.school.mvvm.ui.fragment.formmaker.FormElementInterface

class MobileInputElement(formElementInterface: FormElementInterface) :
    BaseTextInputElement(formElementInterface) {

    var formMakerFieldData: FormMakerFieldData = formElementInterface.formMakerFieldData
    override var maxLength: Int = 11
    /**
     * Matches exactly 11 digits with a leading 0 and a nonzero second digit, which agrees with
     * maxLength. E.g. "09123456789" passes and "00123456789" fails.
     */
    var regex: String? = "^0[1-9]{1}[0-9]{9}$"

    init {
        // Clearing first drops any filters already collected, so the length filter is the only one
        // set on textInput.
        inputFilter.clear()
        inputFilter.add(InputFilter.LengthFilter(maxLength))
        textInput.inputType = InputType.TYPE_CLASS_PHONE
        textInput.filters = inputFilter.toTypedArray()
        textInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // The live checks pass no regex, so typing only tests for empty text; the pattern
                // is applied only in validateField.
                if (required) {
                    checkValidations(
                        textInput, errorText,
                        formElementInterface.context.getString(R.string.mobile_error_text)
                    )
                }
                // Runs whether or not the field is required, so the view model always holds the
                // current text, including the empty string once everything is deleted.
                setFieldValue(formElementInterface.formMakerFieldData.fieldName, charSequence.toString())
            }

            override fun afterTextChanged(editable: Editable?) {
            }
        })
        textInput.setOnFocusChangeListener { view, hasFocus ->
            if (!hasFocus) {
                if (required) {
                    checkValidations(
                        textInput, errorText,
                        formElementInterface.context.getString(R.string.mobile_error_text)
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
        // The queued key is removed before validating, so the pending check runs once per such
        // entry.
        if (viewModel.formElementValidationMap.containsKey(formMakerFieldData.fieldName)) {
            viewModel.formElementValidationMap.remove(formMakerFieldData.fieldName)
            validateField()
        }
    }

    override fun disableField() {
        textInput.isEnabled = false
    }

    override fun enableField() {
        textInput.isEnabled = true
    }

    /**
     * Unlike the live checks, a failure here shows the required-field message even when the text
     * is non-empty but does not match the pattern.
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
}
