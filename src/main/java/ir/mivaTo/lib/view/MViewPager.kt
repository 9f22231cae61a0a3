/*
 * Gates both touch entry points on one flag, so while swipeEnabled is false the pager neither
 * takes touches from its children nor drags pages.
 */
package ir.mivaTo.lib.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager whose swiping can be switched off (swipeEnabled); pages still change in code.
 */
open class MViewPager : ViewPager {

    /**
     * Checked on every touch event, so a change applies from the next event on.
     */
    var swipeEnabled = true

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // When disabled, super is not called, so touches stay with the children.
        return swipeEnabled && super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return swipeEnabled && super.onTouchEvent(ev)
    }
}
