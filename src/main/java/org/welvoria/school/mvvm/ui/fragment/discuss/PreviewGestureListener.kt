/*
 * Gesture callbacks for a preview dialog. Only a fast fling acts, by dismissing the dialog; the
 * other callbacks return false or do nothing.
 */
package org.welvoria.school.mvvm.ui.fragment.discuss

import android.app.Dialog
import android.view.GestureDetector
import android.view.MotionEvent
import org.welvoria.school.controller.extention.displayHeight

class PreviewGestureListener(private val dialog: Dialog) : GestureDetector.OnGestureListener {
    override fun onShowPress(e: MotionEvent?) {
    }

    /**
     * Returning true claims the down event, so the detector goes on to report the fling that
     * follows it.
     */
    override fun onDown(e: MotionEvent?): Boolean {
        return true
    }


    // A fast downward swipe closes the preview
    override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
        // velocityY is positive for downward motion, and the threshold is a quarter of
        // displayHeight: a displayHeight of 2000 needs a velocity above 500.
        if (velocityY > displayHeight / 4.0) {
            dialog.dismiss()
            return true
        }
        return false
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
        return false
    }

    override fun onLongPress(e: MotionEvent?) {
    }

    override fun onSingleTapUp(e: MotionEvent?): Boolean {
        return false
    }
}
