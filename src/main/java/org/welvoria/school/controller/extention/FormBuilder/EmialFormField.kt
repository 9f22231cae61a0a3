/*
 * Renders an email input that checks and saves its content each time it loses focus. On blur, it
 * hands the platform email pattern and the entered text to validateField, then passes the text to
 * setFieldValue. Styling comes from getProperty with inherited defaults. The hint is drawn in the
 * text colour, and the font size is held at a minimum of 12. The field's background is replaced
 * with R.drawable.trans.
 */
package org.welvoria.school.controller.extention.FormBuilder

import android.content.Context
import android.graphics.Color
import android.text.InputType
import android.util.Patterns
import android.view.Gravity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout

import org.welvoria.school.R
import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.model.enums.FontFamily
import org.welvoria.school.model.formBuilder.FieldProperties
import org.welvoria.school.model.formBuilder.FormBuilderData
import org.welvoria.school.model.formBuilder.FormElementData
import org.jetbrains.anko.singleLine

class EmialFormField(context: Context, parentView: RelativeLayout, tile: TileAdapterModel,
                     formElementData: FormElementData, formBuilderData: FormBuilderData) : BaseFormField(context, parentView, tile, formElementData, formBuilderData) {
    private val defTextColor="#ffffff"
    private val defFontFamily=FontFamily.Default.value
    /**
     * This is the lower bound for the font size applied in init.
     */
    private val defTextSize=12f

    init {
        val fontFamily =getProperty(FieldProperties.FONT_FAMILY.value, defaultFontFamily)
        val textColor =getProperty(FieldProperties.TEXT_COLOR.value, defaultTextColor)
        val fontSize =getProperty(FieldProperties.TEXT_SIZE.value, defaultFontSize).toFloat()
        val placeholder =getProperty(FieldProperties.PLACEHOLDER.value)
        // Unlike the other inputs, MAX_LINES falls back to defMaxLines itself rather than "1". A
        // parsed value below one is also replaced by defMaxLines.
        var maxLines =getProperty(FieldProperties.MAX_LINES.value,defMaxLines.toString()).toInt()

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

        // The EditText's default background is replaced with R.drawable.trans, loaded through the
        // context's resources.
        element.background=context.resources.getDrawable(R.drawable.trans)
        element.setText(formElementData.fieldValue)

        setFont(element ,fontFamily)
        element.setTextColor(Color.parseColor(textColor))

        // Sizes below defTextSize are raised to it: a TEXT_SIZE of "10" gives 12sp, while "16"
        // stays 16sp.
        element.textSize = if (fontSize < defTextSize) defTextSize else fontSize
        element.hint=placeholder
        // The placeholder uses the same parsed TEXT_COLOR as typed text.
        element.setHintTextColor(Color.parseColor(textColor))
        if (maxLines<1)
            maxLines= defMaxLines
        element.maxLines=maxLines
        element.inputType= InputType.TYPE_CLASS_TEXT
        element.singleLine=true


        layout.requestLayout()
        parentView.addView(layout)

        element.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                // Patterns.EMAIL_ADDRESS.toString() gives the regular-expression source of the
                // platform pattern, which validateField receives along with the current text. Its
                // return value is not checked here, so setFieldValue is called next unless
                // validateField throws.
                validateField(Patterns.EMAIL_ADDRESS.toString(),element.text.toString())
                setFieldValue(element.text.toString(), formBuilderData.formId)
            }
        }


    }
}
