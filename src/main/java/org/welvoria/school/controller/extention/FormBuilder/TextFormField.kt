/*
 * Displays a form element's stored value as static, right-aligned text, with no input and no save
 * path. Font, colour and size are read through getProperty with inherited defaults and applied to
 * a TextView. The TextView sits in a LinearLayout that fills its parent and is appended to
 * parentView.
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

class TextFormField( context: Context,  parentView: RelativeLayout,tile: TileAdapterModel,
                     formElementData: FormElementData, formBuilderData: FormBuilderData) : BaseFormField(context, parentView, tile, formElementData, formBuilderData) {
    init {
        val fontFamily =getProperty(FieldProperties.FONT_FAMILY.value, defaultFontFamily)
        val textColor =getProperty(FieldProperties.TEXT_COLOR.value, defaultTextColor)
        // fontSize is still a string here. It is parsed with toFloat when applied, which throws
        // NumberFormatException on non-numeric text.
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

        layout.layoutParams = layoutPrams
        element.layoutParams = viewParams

        layout.addView(element)
        layout.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
        element.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL

        setFont(element ,fontFamily)
        element.text = formElementData.fieldValue
        // Color.parseColor throws IllegalArgumentException on a colour string it cannot read, so
        // construction fails on a malformed TEXT_COLOR.
        element.setTextColor(Color.parseColor(textColor))
        // The float setter treats the value as sp, so "12" gives 12sp.
        element.textSize = fontSize.toFloat()

        layout.requestLayout()
        // The row becomes visible only once the wrapper is added to parentView; until then neither
        // view is shown.
        parentView.addView(layout)
    }
}
