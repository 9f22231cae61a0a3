/*
 * Email text field that saves every edit to the form's field values and checks it against an email
 * pattern as the user types and when focus leaves. The init block sets the pattern and hint,
 * attaches the listeners, registers the element, applies the form's enabled state and runs any
 * validation pending in the view model. Enabling and disabling simply toggle the input itself.
 */
package org.welvoria.school.mvvm.ui.fragment.formmaker.elements

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.google.android.material.textfield.TextInputEditText
import org.welvoria.school.R
import org.welvoria.school.mvvm.data.models.local.formmaker.FormMakerFieldData
import org.welvoria.school.mvvm.ui.fragment.formmaker.FormElementInterface

class EmailInputElement(formElementInterface: FormElementInterface) :
    BaseTextInputElement(formElementInterface) {
    lateinit var formMakerFieldData: FormMakerFieldData

    //region Validation
    var regex: String? = null

    //endregion
    //region Constructor Block
    init {
        //region Properties
        this.formMakerFieldData = formElementInterface.formMakerFieldData
        // The pattern expects word characters, an @, letters or underscores, a dot and an ending
        // of two to six letters.
        this.regex = "\\w+@[a-zA-Z_]+?\\.[a-zA-Z]{2,6}"
        //endregion
        //region TextInput
        formTextInputLay.findViewById<TextInputEditText>(R.id.et_form_text_input)
            .setHint(formElementInterface.context.getString(R.string.form_email_input_hint))
        //endregion
        //region Listeners
        textInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Each keystroke is validated with the email error message whether or not the
                // field is required, and the text is saved even when it fails.
                checkValidations(
                    textInput, errorText,
                    formElementInterface.context.getString(R.string.email_error_text), regex
                )
                setFieldValue(formElementInterface.formMakerFieldData.fieldName, s.toString())
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        textInput.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(
                view: View,
                hasFocus: Boolean
            ) {
                if (!hasFocus) checkValidations(
                    textInput, errorText, formElementInterface.context.getString(
                        R.string.email_error_text
                    ), regex
                )
            }
        }
        //endregion
        addToFormElementMap(formMakerFieldData.fieldName, this)
        //region Check Form Enable
        if (formElementInterface.formMakerViewModel.formEnable) enableField()
        else disableField()
        //endregion
        //region Validation
        if (viewModel.formElementValidationMap.containsKey(formMakerFieldData.fieldName)) {
            // The pending entry is removed first, so each validation request runs once.
            viewModel.formElementValidationMap.remove(formMakerFieldData.fieldName)
            validateField()
        }
        //endregion
    }

    //endregion
    override fun validateField(): Boolean {
        // Unlike the typing and focus checks, this runs only for required fields and reports the
        // required-field message, while using the same email pattern.
        return if (required) checkValidations(
            textInput, errorText,
            context.getString(R.string.required_field), regex
        ) else true
    }

    override fun disableField() {
        textInput.isEnabled = false
    }

    override fun enableField() {
        textInput.isEnabled = true
    }
}
