/*
 * Turns touches on a view into two overridable callbacks: a confirmed single tap calls onClicked
 * and a long press calls onSwipeRight. Both callbacks are empty by default, so subclasses override
 * them.
 */
package org.welvoria.school.mvvm.ui.fragment.masterchat

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

open class SwipeToDelete(context: Context) : View.OnTouchListener {


    private val gestureDetector: GestureDetector

    init {
        gestureDetector = GestureDetector(context, GestureListener())
    }

    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        return gestureDetector.onTouchEvent(event)
    }

    private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            onClicked()
            return true
        }

        /**
         * Returning true claims the down event; otherwise the view stops receiving the rest of the
         * gesture and neither tap nor long press is detected.
         */
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }

        // A long press is treated as the delete gesture
        override fun onLongPress(e: MotionEvent) {
            super.onLongPress(e)
            onSwipeRight()
        }
    }

    open fun onSwipeRight() {}
    open fun onClicked() {}
}
