// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: only
// the members the app calls, written from its callers. A plain Canvas bar chart.
package com.github.mikephil.charting.charts

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData

class BarChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    var data: BarData? = null
        set(value) {
            field = value
            invalidate()
        }
    var description: Description? = Description()
        set(value) {
            field = value
            invalidate()
        }
    val xAxis = XAxis()
    val axisLeft = YAxis()
    val axisRight = YAxis()
    val legend = Legend()
    /** A double tap zooms the bars in 1.5 times around their middle, and the next one back out. */
    var isDoubleTapToZoomEnabled = true

    private var phaseY = 1f
    private var zoom = 1f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent) = true

        override fun onDoubleTap(e: MotionEvent): Boolean {
            if (!isDoubleTapToZoomEnabled) return false
            // Flips between 1x and 1.5x around the middle of the bars, unlike MPAndroidChart,
            // which zooms in 1.4 times around the tapped point on every double tap.
            zoom = if (zoom == 1f) 1.5f else 1f
            invalidate()
            return true
        }
    })

    /** Grows the bars from the bottom to their heights over the given time. */
    fun animateY(durationMillis: Int) {
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = durationMillis.toLong()
            addUpdateListener {
                phaseY = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean = gestures.onTouchEvent(event) || super.onTouchEvent(event)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val sets = data?.dataSets ?: return
        val entries = sets.flatMap { it.entries }
        if (entries.isEmpty()) return
        val barWidth = data!!.barWidth
        val pad = dp(8f)

        val legendHeight = if (legend.isEnabled) dp(legend.textSize) * 2 else 0f
        val valueRoom = dp(sets.maxOf { it.valueTextSize }) * 1.5f
        val left = pad
        val right = width - pad
        val top = pad + valueRoom
        val bottom = height - pad - legendHeight
        if (right <= left || bottom <= top) return

        var xMin = entries.minOf { it.x } - barWidth
        var xMax = entries.maxOf { it.x } + barWidth
        val middle = (xMin + xMax) / 2
        xMin = middle - (middle - xMin) / zoom
        xMax = middle + (xMax - middle) / zoom
        val yMin = minOf(0f, entries.minOf { it.y })
        val yMax = maxOf(0f, entries.maxOf { it.y }).let { if (it == yMin) yMin + 1 else it }
        fun mapX(x: Float) = left + (x - xMin) / (xMax - xMin) * (right - left)
        fun mapY(y: Float) = bottom - (y - yMin) / (yMax - yMin) * (bottom - top)

        canvas.save()
        canvas.clipRect(left, 0f, right, height.toFloat())
        paint.textAlign = Paint.Align.CENTER
        for (set in sets) {
            for (entry in set.entries) {
                val y = entry.y * phaseY
                paint.color = set.color
                canvas.drawRect(
                    mapX(entry.x - barWidth / 2), minOf(mapY(y), mapY(0f)),
                    mapX(entry.x + barWidth / 2), maxOf(mapY(y), mapY(0f)), paint
                )
                paint.color = set.valueTextColor
                paint.textSize = dp(set.valueTextSize)
                val value = if (entry.y % 1f == 0f) entry.y.toInt().toString() else entry.y.toString()
                canvas.drawText(value, mapX(entry.x), mapY(y) - dp(4f), paint)
            }
        }
        canvas.restore()

        paint.strokeWidth = dp(1f)
        // Only the bare axis lines are drawn, in the axis text colour; MPAndroidChart also draws
        // axis labels and grid lines.
        if (xAxis.isEnabled) {
            paint.color = xAxis.textColor
            canvas.drawLine(left, mapY(0f), right, mapY(0f), paint)
        }
        if (axisLeft.isEnabled) {
            paint.color = axisLeft.textColor
            canvas.drawLine(left, top, left, bottom, paint)
        }
        if (axisRight.isEnabled) {
            paint.color = axisRight.textColor
            canvas.drawLine(right, top, right, bottom, paint)
        }

        if (legend.isEnabled) {
            paint.textSize = dp(legend.textSize)
            paint.textAlign = Paint.Align.LEFT
            val box = dp(legend.textSize)
            val baseline = height - pad - (legendHeight - box) / 2
            var x = left
            for (set in sets) {
                paint.color = set.color
                canvas.drawRect(x, baseline - box, x + box, baseline, paint)
                x += box * 1.5f
                paint.color = legend.textColor
                canvas.drawText(set.label, x, baseline, paint)
                x += paint.measureText(set.label) + box * 2
            }
        }

        description?.takeIf { it.isEnabled && it.text.isNotEmpty() }?.let {
            paint.color = it.textColor
            paint.textSize = dp(it.textSize)
            paint.textAlign = Paint.Align.RIGHT
            canvas.drawText(it.text, right, height - pad, paint)
        }
    }

    private fun dp(value: Float) =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)
}
