/*
 * Turns touches on a view into two overridable callbacks: a confirmed single tap calls onClicked
 * and a long press calls onSwipeRight. Each event passes straight to a GestureDetector built in
 * init.
 */
package org.welvoria.school.mvvm.ui.fragment.chat

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

open class SwipeToDelete(context: Context) : View.OnTouchListener {

    private val gestureDetector: GestureDetector

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        return gestureDetector.onTouchEvent(event)
    }

    private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            // Claiming the down event keeps the following events of the gesture coming to this
            // listener.
            return true
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            onClicked()
            return true
        }

        // A long press is reported as a right swipe.
        override fun onLongPress(e: MotionEvent) {
            super.onLongPress(e)
            onSwipeRight()
        }
    }

    open fun onSwipeRight() {}
    open fun onClicked() {}

    init {
        gestureDetector = GestureDetector(context, GestureListener())
    }
}
