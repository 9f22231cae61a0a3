/*
 * Shows a form element's stored value as read-only, right-aligned text. The init block reads font,
 * colour and size through getProperty, each with an inherited default. It places a TextView in a
 * LinearLayout that fills its parent and appends that wrapper to parentView. Nothing here writes a
 * value back.
 */
package org.welvoria.school.controller.extention.FormBuilder

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.model.formBuilder.FieldProperties
import org.welvoria.school.model.formBuilder.FormBuilderData
import org.welvoria.school.model.formBuilder.FormElementData

class DateFormField(private val context: Context, parentView: RelativeLayout, tile: TileAdapterModel,
                    formElementData: FormElementData, formBuilderData: FormBuilderData) : BaseFormField(context, parentView,tile,  formElementData, formBuilderData) {
    init {
        // Each property read supplies a fallback. The size stays a string here and is parsed only
        // when it is applied.
        val fontFamily =getProperty(FieldProperties.FONT_FAMILY.value, defaultFontFamily)
        val textColor =getProperty(FieldProperties.TEXT_COLOR.value, defaultTextColor)
        val fontSize =getProperty(FieldProperties.TEXT_SIZE.value, defaultFontSize)

        val layout = LinearLayout(context)
        val element = TextView(context)

        val layoutPrams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        )
        val viewParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // These flags push the text to the right edge and centre it vertically. The same flags are
        // set again later on both the wrapper and the TextView.
        viewParams.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL

        layoutPrams.gravity =  Gravity.RIGHT

        layout.layoutParams = layoutPrams
        element.layoutParams = viewParams

        layout.addView(element)
        layout.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
        element.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL

        element.text = formElementData.fieldValue
        setFont(element ,fontFamily)
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as
        // an unknown colour name or a hex value of the wrong length. A bad TEXT_COLOR therefore
        // stops construction.
        element.setTextColor(Color.parseColor(textColor))
        // toFloat throws NumberFormatException on non-numeric text. The float setter reads the
        // number as sp, so "14" gives 14sp.
        element.textSize = fontSize.toFloat()

        layout.requestLayout()
        parentView.addView(layout)

        element.setOnClickListener {

        }
    }
}
