/*
 * Adds validation and value saving to the text input that BaseTextInputElement provides for a form
 * field. Each edit runs checkValidations and stores the new text under the field name, and losing
 * focus checks a required field again. Like the other elements, it registers itself in the form
 * element map, applies the view model's enabled state and validates once if the field is flagged.
 */
package org.welvoria.school.mvvm.ui.fragment.formmaker.elements

import android.text.Editable
import android.text.TextWatcher
import android.view.View

import org.welvoria.school.R
import org.welvoria.school.mvvm.ui.fragment.formmaker.FormElementInterface

class TextInputElement(formElementInterface: FormElementInterface) :
    BaseTextInputElement(formElementInterface) {


    var regex: String? = null
    var formMakerFieldData = formElementInterface.formMakerFieldData

    init {


        textInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?, i: Int, i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence?, i: Int, i1: Int,
                i2: Int
            ) {
                // Runs on every change even for optional fields, while the focus check and
                // validateField run checkValidations only when required is set.
                checkValidations(
                    textInput, errorText,
                    formElementInterface.context.getString(R.string.required_field), regex
                )

                //---save field value
                setFieldValue(
                    formElementInterface.formMakerFieldData.fieldName,
                    charSequence.toString()
                )

            }

            override fun afterTextChanged(editable: Editable?) {

            }

        })

        textInput.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus->
            if (!hasFocus) {

                if (required) {
                    checkValidations(
                        textInput, errorText,
                        formElementInterface.context.getString(R.string.required_field), regex
                    )
                }
            }
        }

        //add element to map to can get inputs values
        addToFormElementMap(formMakerFieldData.fieldName, this)

        if (!formElementInterface.formMakerViewModel.formEnable) {
            disableField()
        } else {
            enableField()
        }

        // A flagged field is validated at once and its entry removed from the map, so each flag
        // triggers only one check.
        if (viewModel.formElementValidationMap.containsKey(formMakerFieldData.fieldName))
        {
            viewModel.formElementValidationMap.remove(formMakerFieldData.fieldName)
            validateField()
        }
    }


    /**
     * Optional fields count as valid without calling checkValidations.
     */
    override fun validateField(): Boolean {
        return if (required) {
            checkValidations(
                textInput, errorText,
                context.getString(R.string.required_field), regex
            )
        } else {
            true
        }

    }


    override fun disableField() {
        textInput.isEnabled = false
    }

    override fun enableField() {
        textInput.isEnabled = true
    }



}
