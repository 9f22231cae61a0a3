// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: only
// the members the app calls, written from its callers.
package com.github.mikephil.charting.data

/** One bar: its position x, its height y and any object the caller attaches. */
class BarEntry(val x: Float, val y: Float, val data: Any?)
