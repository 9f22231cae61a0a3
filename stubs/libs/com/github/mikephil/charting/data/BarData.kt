// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: only
// the members the app calls, written from its callers.
package com.github.mikephil.charting.data

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet

/** The data sets of a bar chart; barWidth is in x units. */
class BarData(val dataSets: List<IBarDataSet>) {
    var barWidth: Float = 0.85f
}
