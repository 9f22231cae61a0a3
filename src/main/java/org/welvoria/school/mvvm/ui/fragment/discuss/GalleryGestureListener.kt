/*
 * Dismisses the gallery dialog on a fast downward fling and ignores every other gesture.
 */
package org.welvoria.school.mvvm.ui.fragment.discuss

import android.app.Dialog
import android.view.GestureDetector
import android.view.MotionEvent
import org.welvoria.school.controller.extention.getDisplayHeight

class GalleryGestureListener(private val dialog: Dialog) : GestureDetector.OnGestureListener {
    /**
     * Returning true here lets the GestureDetector keep tracking the gesture, so a later fling
     * still reaches onFling.
     */
    override fun onDown(e: MotionEvent?): Boolean {
        return true
    }

    override fun onShowPress(e: MotionEvent?) {

    }

    override fun onSingleTapUp(e: MotionEvent?): Boolean {
        return false
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent?,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        return false
    }

    override fun onLongPress(e: MotionEvent?) {

    }

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent?,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        // The threshold is a quarter of getDisplayHeight(). With a height of 2000 the cut-off is
        // 500, so a downward velocity of 800 dismisses the dialog. An upward fling has negative
        // velocityY and never dismisses it.
        if (velocityY > getDisplayHeight() / 4) {
            dialog.dismiss()
            return true
        }
        return false
    }

}
