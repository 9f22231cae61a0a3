/*
 * Draws the image into an offscreen layer, erases every pixel outside a circle centred in the
 * padded content area, then strokes the border ring on top. Only the three-argument constructor
 * reads border width and colour from XML. The two paints and the reused path are the only state
 * that onDraw needs.
 */
package ir.mivaTo.lib.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import ir.mivaTo.lib.R

/**
 * An image view cut to the largest circle that fits inside its padding, with an optional border
 * (civ_border_width, civ_border_color).
 */
class CircleImageView : AppCompatImageView {

    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
    }
    /**
     * Reused on every draw and reset before each use, so circles from earlier draws do not pile
     * up.
     */
    private val outside = Path()

    /**
     * Built in code, so no attributes are read: strokeWidth stays 0 and no border is drawn.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0)
        borderPaint.strokeWidth = a.getDimension(R.styleable.CircleImageView_civ_border_width, 0f)
        borderPaint.color = a.getColor(R.styleable.CircleImageView_civ_border_color, Color.BLACK)
        a.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        val contentWidth = width - paddingLeft - paddingRight
        val contentHeight = height - paddingTop - paddingBottom
        if (contentWidth <= 0 || contentHeight <= 0) return
        // Example: a 200 by 120 content box gives radius 60, so the circle touches the two longer
        // sides.
        val radius = minOf(contentWidth, contentHeight) / 2f
        val cx = paddingLeft + contentWidth / 2f
        val cy = paddingTop + contentHeight / 2f

        // The separate layer makes CLEAR erase only the image drawn into it, not what the parent
        // drew behind the view.
        val saved = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        super.onDraw(canvas)
        outside.reset()
        outside.addCircle(cx, cy, radius, Path.Direction.CW)
        // Inverse fill turns the circle into everything outside it, which is the area clearPaint
        // wipes.
        outside.fillType = Path.FillType.INVERSE_WINDING
        canvas.drawPath(outside, clearPaint)
        canvas.restoreToCount(saved)

        if (borderPaint.strokeWidth > 0) {
            // A stroke is centred on its path, so pulling the radius in by half the width keeps
            // the ring inside the cut circle: width 4 on radius 60 draws at 58.
            canvas.drawCircle(cx, cy, radius - borderPaint.strokeWidth / 2, borderPaint)
        }
    }
}
