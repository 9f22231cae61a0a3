/*
 * Builds a single-row free-text input for one form element and stores its content when the user
 * leaves the field. The init block resolves font, colour, size, placeholder and line count through
 * getProperty. It then sets up an EditText in a full-width LinearLayout, shows the stored
 * fieldValue and appends the wrapper to parentView. The focus listener is the only point where the
 * typed text reaches setFieldValue, together with formBuilderData.formId.
 */
package org.welvoria.school.controller.extention.FormBuilder

import android.content.Context
import android.graphics.Color
import android.text.InputType
import android.util.TypedValue
import android.view.Gravity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout

import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.model.formBuilder.FieldProperties
import org.welvoria.school.model.formBuilder.FormBuilderData
import org.welvoria.school.model.formBuilder.FormElementData
import org.jetbrains.anko.singleLine

class EditTextFormField(context: Context, parentView: RelativeLayout, tile: TileAdapterModel,
                        formElementData: FormElementData, formBuilderData: FormBuilderData) : BaseFormField(context, parentView,tile,  formElementData, formBuilderData) {
    init {
        val fontFamily =getProperty(FieldProperties.FONT_FAMILY.value, defaultFontFamily)
        val textColor =getProperty(FieldProperties.TEXT_COLOR.value, defaultTextColor)
        val fontSize =getProperty(FieldProperties.TEXT_SIZE.value, defaultFontSize).toFloat()

        val placeholder =getProperty(FieldProperties.PLACEHOLDER.value)
        // MAX_LINES falls back to "1". Non-numeric text makes toInt throw, and any result below
        // one is swapped for defMaxLines: "0" becomes defMaxLines, while "2" stays 2.
        var maxLines =getProperty(FieldProperties.MAX_LINES.value,"1").toInt()

        val layout = LinearLayout(context)
        val element = EditText(context)

        val layoutPrams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        )
        val viewParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        )

        layout.layoutParams = layoutPrams
        element.layoutParams = viewParams

        layout.gravity = Gravity.END or Gravity.CENTER_VERTICAL

        element.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        setFont(element ,fontFamily)
        element.setTextColor(Color.parseColor(textColor))
        // COMPLEX_UNIT_SP makes "18" mean 18sp, scaled by the system font setting.
        element.setTextSize(TypedValue.COMPLEX_UNIT_SP,fontSize)
        element.hint=placeholder
        if (maxLines<1)
            maxLines= defMaxLines
        element.maxLines=maxLines
        // TYPE_CLASS_TEXT selects the ordinary text keyboard, with no variation flags.
        element.inputType= InputType.TYPE_CLASS_TEXT
        element.singleLine=true

        element.setText(formElementData.fieldValue)

        layout.addView(element)
        layout.requestLayout()
        parentView.addView(layout)

        // setFieldValue runs on every loss of focus with the current text, including an empty
        // string when the field was cleared.
        element.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                setFieldValue(element.text.toString(), formBuilderData.formId)
            }
        }

    }
}
