package org.welvoria.school.controller.utils.swipelistener

import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.abs

class GestureListener(
    var swipeListenerInf: OnSwipeListenerInf
) : GestureDetector.SimpleOnGestureListener() {

    override fun onDown(e: MotionEvent?): Boolean {
        return true
    }

    /**
     * Both events are dereferenced with !!, so a fling without a down event throws.
     */
    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent?,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        val diffX = e2!!.x - e1!!.x
        val diffY = e2.y - e1.y
        var result = false

        // Horizontal swipe: far enough and faster horizontally than vertically
        if (abs(diffX) > SWIPE_THRESHOLD && abs(velocityX) > abs(velocityY)) {
            if (diffX > 0) {
                swipeListenerInf.onSwipeRight()
                result = true
            } else {
                swipeListenerInf.onSwipeLeft()
                result = true
            }
        }
        // Vertical swipe: far enough and faster vertically than horizontally
        if (abs(diffY) > SWIPE_THRESHOLD && abs(velocityY) > abs(velocityX)) {
            // A positive diffY means the finger moved down the screen, and that calls onSwipeDown.
            if (diffY > 0) {
                swipeListenerInf.onSwipeDown()
                result = true
            } else {
                swipeListenerInf.onSwipeUp()
                result = true
            }
        }
        return result
    }
}
