// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: only
// the members the app calls, written from its callers.
package com.github.mikephil.charting.interfaces.datasets

import com.github.mikephil.charting.data.BarEntry

/** A labelled group of bars drawn in one colour, as the chart reads it. */
interface IBarDataSet {
    val label: String
    val entries: List<BarEntry>
    val color: Int
    val valueTextColor: Int
    /** In dp. */
    val valueTextSize: Float
}
