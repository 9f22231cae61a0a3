/*
 * Builds a single text input for a generated form, with all the work done in init. The form
 * properties set the font family, the maximum length, the placeholder and the required flag. The
 * field's own data sets the input type and the background, and any stored value for the field name
 * fills the input. The inflated layout holds a label, the input and an error text, and it replaces
 * whatever the parent container held. As an open class with open properties, it can be extended.
 * In this class, enableField and disableField do nothing and validateField always returns true.
 */
package org.welvoria.school.mvvm.ui.fragment.formmaker.elements

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputEditText
import org.welvoria.school.R
import org.welvoria.school.controller.extention.setFont
import org.welvoria.school.controller.extention.setPaddings
import org.welvoria.school.model.enums.FontFamily
import org.welvoria.school.mvvm.other.enums.FormInputTypes
import org.welvoria.school.mvvm.other.enums.FormProperties
import org.welvoria.school.mvvm.ui.fragment.formmaker.FormElementInterface
import org.welvoria.school.mvvm.ui.fragment.formmaker.FormMakerViewModel

open class BaseTextInputElement(formElementInterface: FormElementInterface) :
    FormElement(formElementInterface) {

    open var required: Boolean = false
    lateinit var context: Context
    var inputFilter: MutableList<InputFilter> = mutableListOf()
    lateinit var viewModel: FormMakerViewModel

    open var fontFamily = FontFamily.Default.value
    open var fontColor = ContextCompat.getColor(formElementInterface.context, R.color.grey_800)
    open var fontSize = 16
    open var maxLength = 50
    open var maxLines = 1
    open var hintText = ""
    lateinit var formTextInputLay: View
    lateinit var label: TextView
    lateinit var textInput: EditText
    lateinit var errorText: TextView

    init {
        context = formElementInterface.context
        viewModel = formElementInterface.formMakerViewModel

        formTextInputLay = LayoutInflater.from(formElementInterface.context)
            .inflate(
                R.layout.form_text_input_layout,
                formElementInterface.parentView as ViewGroup,
                false
            )

        fontFamily =
            getProperty(FormProperties.FONT_FAMILY.value, FontFamily.Default.value)
        fontColor =
            ContextCompat.getColor(formElementInterface.context, R.color.grey_800)
        // The stored property string is parsed with toInt, with 50 used when the property is
        // absent. A non-numeric value throws NumberFormatException during construction.
        maxLength =
            getProperty(FormProperties.MAX_LENGTH.value, maxLength.toString()).toInt()
        // An absent placeholder gives an empty hint.
        hintText = getProperty(FormProperties.PLACE_HOLDER.value, "")
        // the REQUIRED property is "7" for a required field
        required = getProperty(FormProperties.REQUIRED.value, "8") == "7"
        label = formTextInputLay.findViewById(R.id.tv_form_label)
        // The label is two points below fontSize, so 14 with the default of 16.
        label.setTextSize(fontSize - 2f)
        label.setFont(fontFamily)
        label.setTextColor(fontColor)
        label.setText(formElementInterface.formMakerFieldData.title)

        textInput = formTextInputLay.findViewById<TextInputEditText>(R.id.et_form_text_input)
        errorText = formTextInputLay.findViewById(R.id.tv_form_text_input_error)

        // This filter caps typed or pasted text at maxLength characters, for example 50 by
        // default. It takes effect once setFilters is called below.
        inputFilter.add(InputFilter.LengthFilter(maxLength))
        // The keyboard shows a Done action instead of moving to the next field.
        textInput.imeOptions = EditorInfo.IME_ACTION_DONE
        textInput.setTextSize(fontSize.toFloat())
        textInput.maxLines = maxLines

        // Only NUMBER gives a numeric keyboard. TEXT and every other or missing type fall through
        // to plain text.
        when (formElementInterface.formMakerFieldData.inputtype) {
            FormInputTypes.NUMBER.value -> {
                textInput.inputType = InputType.TYPE_CLASS_NUMBER
            }
            FormInputTypes.TEXT.value -> {
                textInput.inputType = InputType.TYPE_CLASS_TEXT
            }
            else -> {
                textInput.inputType = InputType.TYPE_CLASS_TEXT
            }
        }


        // setFilters replaces any filters already on the EditText, so only the collected
        // inputFilter list applies.
        textInput.setFilters(inputFilter.toTypedArray<InputFilter>())
        textInput.setFont(fontFamily)
        textInput.setTextColor(fontColor)
        textInput.hint = hintText

        // Any non-empty bgCover switches the input to the curve_stroke drawable. The string's
        // content is not otherwise used.
        val bgCover = formElementInterface.formMakerFieldData.bgCover
        if (!bgCover.isNullOrEmpty())
            textInput.background =
                ContextCompat.getDrawable(formElementInterface.context, R.drawable.curve_stroke)

        // Padding is set after the background because assigning a background can replace a view's
        // padding.
        textInput.setPaddings(16f, 5f, 16f, 5f, textInput)

        // The stored value is cast to String?, so a non-String value throws ClassCastException. A
        // missing value leaves the input empty.
        val childText = getFieldValue(formElementInterface.formMakerFieldData.fieldName) as String?

        if (childText != null) {
            textInput.setText(childText)
        } else {
            textInput.setText("")
        }

        // Removing the existing children first makes this layout the container's only child.
        formElementInterface.parentView.removeAllViews()
        formElementInterface.parentView.addView(formTextInputLay)
        formElementInterface.parentView.invalidate()
        formElementInterface.parentView.requestLayout()
    }

    override fun enableField() {

    }

    override fun disableField() {

    }

    override fun validateField(): Boolean {
        return true
    }
}
