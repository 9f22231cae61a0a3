// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: only
// the members the app calls, written from its callers.
package com.github.mikephil.charting.data

import android.graphics.Color
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet

class BarDataSet(override val entries: List<BarEntry>, override val label: String) : IBarDataSet {
    override var color: Int = Color.rgb(140, 234, 255)
    override var valueTextColor: Int = Color.BLACK
    override var valueTextSize: Float = 9f
}
