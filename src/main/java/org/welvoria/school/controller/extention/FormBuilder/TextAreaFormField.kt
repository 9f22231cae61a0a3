/*
 * Turns one form element into an editable text block whose height follows MAX_LINES. The init
 * block reads style through getProperty and nests the EditText in a LinearLayout that fills its
 * parent. That LinearLayout is attached to parentView. Input type, single-line mode and maxLines
 * are all derived from the same clamped maxLines value, so a change to one of them must keep the
 * other two consistent. setFieldValue receives the text and formBuilderData.formId whenever focus
 * is lost.
 */
package org.welvoria.school.controller.extention.FormBuilder

import android.content.Context
import android.graphics.Color
import android.text.InputType
import android.view.Gravity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout

import org.welvoria.school.R
import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.model.formBuilder.FieldProperties
import org.welvoria.school.model.formBuilder.FormBuilderData
import org.welvoria.school.model.formBuilder.FormElementData
import org.jetbrains.anko.singleLine

/**
 * This builds an EditText, multi-line when MAX_LINES exceeds one, with a transparent background and the same
 * save-on-blur behaviour as the plain text field.
 */
class TextAreaFormField(context: Context, parentView: RelativeLayout, tile: TileAdapterModel,
                        formElementData: FormElementData, formBuilderData: FormBuilderData) : BaseFormField(context, parentView,tile, formElementData, formBuilderData) {
    init {
        val fontFamily =getProperty(FieldProperties.FONT_FAMILY.value, defaultFontFamily)
        val textColor =getProperty(FieldProperties.TEXT_COLOR.value, defaultTextColor)
        val fontSize =getProperty(FieldProperties.TEXT_SIZE.value, defaultFontSize).toFloat()

        val placeholder =getProperty(FieldProperties.PLACEHOLDER.value)
        // MAX_LINES defaults to "1" and must parse as an integer, or toInt throws. Anything below
        // one is replaced by defMaxLines before the input type and line settings are chosen.
        var maxLines =getProperty(FieldProperties.MAX_LINES.value,"1").toInt()

        val layout: LinearLayout = LinearLayout(context)
        val element:EditText = EditText(context)

        val layoutPrams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        )
        val viewParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        )
              viewParams.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL

        layoutPrams.gravity =  Gravity.RIGHT

        layout.layoutParams = layoutPrams
        element.layoutParams = viewParams

        layout.addView(element)
        layout.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
        element.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL

        // Setting R.drawable.trans as the background drops the EditText's default background.
        element.background=context.resources.getDrawable(R.drawable.trans)
        element.setText(formElementData.fieldValue)

        setFont(element ,fontFamily)
        element.setTextColor(Color.parseColor(textColor))
        // The textSize setter reads fontSize as sp.
        element.textSize=fontSize
        element.hint=placeholder
        element.setHintTextColor(Color.parseColor(textColor))
        if (maxLines<1)
            maxLines= defMaxLines
        // Example: MAX_LINES "4" gives TYPE_CLASS_TEXT with the multi-line flag, singleLine false
        // and maxLines 4. A value of "1" gives plain TYPE_CLASS_TEXT in single-line mode with
        // maxLines 1.
        element.inputType= if (maxLines>1) InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE else InputType.TYPE_CLASS_TEXT
        // maxLines is applied after singleLine, which would otherwise reset it.
        element.singleLine= maxLines==1
        element.maxLines=maxLines


        layout.requestLayout()
        parentView.addView(layout)

        // Only a loss of focus saves. The text is read at that moment, so line breaks typed in
        // multi-line mode are stored as part of the value.
        element.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                setFieldValue(element.text.toString(), formBuilderData.formId)
            }
        }


    }
}
