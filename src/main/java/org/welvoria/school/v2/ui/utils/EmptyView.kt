/*
 * A centered TextView used as a placeholder for an empty list.
 */
package org.welvoria.school.v2.ui.utils

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import org.welvoria.school.R

/**
 * What a list screen shows instead of its list when there is nothing in it.
 */
class EmptyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    init {
        gravity = Gravity.CENTER
        // The super constructor has already applied any text set in layout XML, so only an empty
        // or missing android:text gets the default string.
        if (text.isNullOrEmpty()) setText(R.string.empty_list)
    }
}
