/*
 * Feeds every touch event on a view into a GestureDetector and returns its result as whether the
 * event was consumed.
 */
package org.welvoria.school.mvvm.ui.fragment.discuss

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

class GestureTouchListener(private val gesture: GestureDetector) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return gesture.onTouchEvent(event)
    }
}
