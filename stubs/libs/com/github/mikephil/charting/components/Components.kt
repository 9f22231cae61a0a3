// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: only
// the members the app calls, written from its callers.
package com.github.mikephil.charting.components

import android.graphics.Color

/** What every chart part has: shown or not, and its text colour and size (dp). */
open class ComponentBase {
    var isEnabled: Boolean = true
    var textColor: Int = Color.BLACK
    var textSize: Float = 10f
}

/** A text drawn in the chart's bottom-right corner. */
class Description : ComponentBase() {
    /**
     * Empty by default, so nothing is drawn; MPAndroidChart's default text is "Description Label".
     */
    var text: String = ""
}

/** The row of colour keys and data set labels under the bars. */
class Legend : ComponentBase()

open class AxisBase : ComponentBase()

/** The horizontal axis line under the bars. */
class XAxis : AxisBase()

/** A vertical axis line at the left or right of the bars. */
class YAxis : AxisBase()
