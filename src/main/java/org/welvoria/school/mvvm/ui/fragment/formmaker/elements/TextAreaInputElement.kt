/*
 * Builds a multi-line text field for a form: one layout supplies the label, input and error text,
 * and it becomes the only child of the parent view. The constructor reads font, line and length
 * settings, styles the views, restores any stored value and only then attaches a watcher that
 * validates and saves each edit. It then registers itself in the form element map, applies the
 * view model's enabled state and validates once if the view model has flagged the field.
 */
package org.welvoria.school.mvvm.ui.fragment.formmaker.elements

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat

import org.welvoria.school.R
import org.welvoria.school.controller.extention.setPaddings
import org.welvoria.school.model.enums.FontFamily
import org.welvoria.school.mvvm.data.models.local.formmaker.FormMakerFieldData
import org.welvoria.school.mvvm.other.enums.FormProperties
import org.welvoria.school.mvvm.ui.fragment.formmaker.FormElementInterface
import org.welvoria.school.mvvm.ui.fragment.formmaker.FormMakerViewModel

class TextAreaInputElement(formElementInterface: FormElementInterface) :
    FormElement(formElementInterface) {

    var context: Context = formElementInterface.context
    var required = false
    var regex: String? = null
    var inputFilter: MutableList<InputFilter> = ArrayList()
    var fontFamily: String = FontFamily.Default.value
    var fontColor = ContextCompat.getColor(formElementInterface.context, R.color.grey_800)
    var fontSize = 16
    var maxLength = 150
    var maxLines = 3
    var hintText = ""
    var formMakerFieldData: FormMakerFieldData = formElementInterface.formMakerFieldData
    var viewModel: FormMakerViewModel = formElementInterface.formMakerViewModel

    /**
     * Inflated with attachToRoot false, so it reaches the parent only through the explicit addView
     * near the end of init.
     */
    var formTextInputLay: View = LayoutInflater.from(formElementInterface.context)
        .inflate(
            R.layout.form_text_area_input_element, formElementInterface.parentView as ViewGroup,
            false
        )
    var label: TextView =
        formTextInputLay.findViewById(R.id.tv_form_label)
    var textInput: EditText =
        formTextInputLay.findViewById(R.id.et_form_text_input)

    var errorText: TextView =
        formTextInputLay.findViewById(R.id.tv_form_text_input_error)

    init {


        //--init field config
        fontFamily = getProperty(FormProperties.FONT_FAMILY.value, FontFamily.Default.value)
        // Parsed with toInt, so a non-numeric property throws NumberFormatException while the
        // element is built; the field's current value, "3" here and "150" for maxLength, is passed
        // as the default.
        maxLines = getProperty(FormProperties.MAX_LINES.value, maxLines.toString()).toInt()
        fontColor = ContextCompat.getColor(formElementInterface.context, R.color.grey_800)
        maxLength = getProperty(FormProperties.MAX_LENGTH.value, maxLength.toString()).toInt()
        // the REQUIRED property is "7" for a required field
        required = getProperty(FormProperties.REQUIRED.value, "8") == "7"
        //---label---------
        //--set field size
        label.textSize = (fontSize - 2).toFloat()
        //--set field font
        setFont(label, fontFamily)
        label.setTextColor(fontColor)
        //--set text title
        label.text = formElementInterface.formMakerFieldData.title
        //---input---------
        inputFilter.clear()
        // Longer input is cut to fit, e.g. 200 pasted characters keep only the first 150 with the
        // default limit.
        inputFilter.add(InputFilter.LengthFilter(maxLength))
        textInput.textSize = fontSize.toFloat()
        textInput.maxLines = maxLines
        textInput.inputType = InputType.TYPE_CLASS_TEXT
        textInput.filters = inputFilter.toTypedArray()

        setFont(textInput, fontFamily)
        textInput.setTextColor(fontColor)
        // Must come after the inputType assignment: setting isSingleLine to false adds the
        // multi-line flag to the text input type, while a later inputType assignment would make
        // the field single-line again.
        textInput.isSingleLine = false
        textInput.imeOptions = EditorInfo.IME_ACTION_NONE
        //--set background
        val bgCover = formElementInterface.formMakerFieldData.bgCover
        if (!bgCover.isNullOrEmpty()) {
            textInput.background =
                ContextCompat.getDrawable(
                    formElementInterface.context,
                    R.drawable.curve_stroke
                )
        }
        textInput.setPaddings(
            16f, 5f, 16f,
            5f, textInput
        )
        //---get last value if saved in map
        textInput.setText(getFieldValue(formElementInterface.formMakerFieldData.fieldName) as String? ?: "")

        textInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
                // Runs on every edit whether or not the field is required, unlike validateField,
                // which skips the check for optional fields.
                checkValidations(
                    textInput, errorText,
                    formElementInterface.context
                        .getString(R.string.required_field), regex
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

        // Any view already in the parent is dropped, so the parent holds only this element's
        // layout.
        formElementInterface.parentView.removeAllViews()
        formElementInterface.parentView.addView(formTextInputLay)
        formElementInterface.parentView.invalidate()
        formElementInterface.parentView.requestLayout()

        //add element to map to can get inputs values
        addToFormElementMap(formMakerFieldData.fieldName, this)


        if (!formElementInterface.formMakerViewModel.formEnable) {
            disableField()
        } else {
            enableField()
        }

       // A field name found in the view model's validation map is validated once here and its
       // entry removed, so the check is not repeated on a later build of the same field.
       if (viewModel.formElementValidationMap.containsKey(formMakerFieldData.fieldName))
       {
           viewModel.formElementValidationMap.remove(formMakerFieldData.fieldName)
           validateField()
       }

    }

    /**
     * Optional fields return true without any check; required ones return the result of
     * checkValidations on the input.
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
