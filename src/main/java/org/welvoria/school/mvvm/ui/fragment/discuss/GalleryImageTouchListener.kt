/*
 * Sends every touch on a gallery image to the given GestureDetector.
 */
package org.welvoria.school.mvvm.ui.fragment.discuss

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

class GalleryImageTouchListener(private val gesture: GestureDetector) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // The detector's result decides whether the touch counts as consumed.
        return gesture.onTouchEvent(event)
    }
}
