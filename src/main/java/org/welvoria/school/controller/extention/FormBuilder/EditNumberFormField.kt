/*
 * Builds a numeric input for one form element and saves what the user typed when the field loses
 * focus. The init block reads style, placeholder and line count through getProperty and configures
 * an EditText inside a full-width LinearLayout. It fills the EditText with the stored fieldValue
 * and adds the wrapper to parentView. On every blur, setFieldValue receives the text and
 * formBuilderData.formId.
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

class EditNumberFormField(context: Context, parentView: RelativeLayout, tile: TileAdapterModel,
                          formElementData: FormElementData, formBuilderData: FormBuilderData) : BaseFormField(context, parentView,tile, formElementData, formBuilderData) {
    init {
        val fontFamily =getProperty(FieldProperties.FONT_FAMILY.value, defaultFontFamily)
        val textColor =getProperty(FieldProperties.TEXT_COLOR.value, defaultTextColor)
        val fontSize =getProperty(FieldProperties.TEXT_SIZE.value, defaultFontSize).toFloat()
        val placeholder =getProperty(FieldProperties.PLACEHOLDER.value)
        // MAX_LINES defaults to "1", and toInt throws NumberFormatException on non-numeric text.
        // Values below one are replaced by defMaxLines, so "0" and "-2" both become defMaxLines
        // while "3" stays 3.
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
        // The size is given explicitly in sp, so a TEXT_SIZE of "16" renders at 16sp and follows
        // the user's font scale.
        element.setTextSize(TypedValue.COMPLEX_UNIT_SP,fontSize)
        element.hint=placeholder
        if (maxLines<1)
            maxLines= defMaxLines
        element.maxLines=maxLines
        // TYPE_CLASS_NUMBER without the signed or decimal flags asks the keyboard for plain
        // digits.
        element.inputType= InputType.TYPE_CLASS_NUMBER
        element.singleLine=true

        element.setText(formElementData.fieldValue)

        layout.addView(element)
        layout.requestLayout()
        parentView.addView(layout)

        // Only losing focus triggers a save and gaining focus is ignored. Each blur saves again,
        // even when the text did not change.
        element.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                setFieldValue(element.text.toString(), formBuilderData.formId)
            }
        }


    }
}
