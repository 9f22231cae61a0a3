/*
 * On construction, it installs itself as mainView's touch listener. It then passes every touch
 * event to a GestureDetector, whose GestureListener turns flings into swipe callbacks.
 */
package org.welvoria.school.controller.utils.swipelistener

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

/**
 * A fling counts only after moving more than this many pixels along the swipe axis.
 */
const val SWIPE_THRESHOLD = 100
const val SWIPE_VELOCITY_THRESHOLD = 100

class OnSwipeTouchListener(
    var context: Context,
    var mainView: View,
    var swipeListenerInf: OnSwipeListenerInf
) : View.OnTouchListener {

    private val gestureDetector: GestureDetector =
        GestureDetector(context, GestureListener(swipeListenerInf))

    init {
        mainView.setOnTouchListener(this)
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return gestureDetector.onTouchEvent(event)
    }

}
