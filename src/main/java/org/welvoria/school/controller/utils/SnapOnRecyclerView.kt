/*
 * Reports the adapter position chosen by a SnapHelper whenever that position changes. Depending on
 * behavior, it checks on every scroll step or only when scrolling comes to rest. The last reported
 * position is kept, so repeated scroll events on the same item send no duplicate notification.
 */
package org.welvoria.school.controller.utils

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import org.welvoria.school.controller.extention.getSnapPosition
import org.welvoria.school.controller.interfaces.OnSnapPositionChangeListener

class SnapOnRecyclerView ( private val snapHelper: SnapHelper,
                    var behavior: Behavior= Behavior.NOTIFY_ON_SCROLL,
                    var onSnapPositionChangeListener: OnSnapPositionChangeListener?=null
) : RecyclerView.OnScrollListener() {
    /**
     * Starts at -1, so a first snap position other than -1 is always reported.
     */
    private var snapPosition = -1

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (behavior == Behavior.NOTIFY_ON_SCROLL)
            maybeNotifySnapPositionChange(recyclerView)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (behavior == Behavior.NOTIFY_ON_SCROLL_STATE_IDLE &&
            newState == RecyclerView.SCROLL_STATE_IDLE)
            maybeNotifySnapPositionChange(recyclerView)
    }

    private fun maybeNotifySnapPositionChange(recyclerView: RecyclerView) {
        val snapPosition = snapHelper.getSnapPosition(recyclerView)
        // Compares against the stored value; the field is updated only after the listener has been
        // called.
        val snapPositionChanged = this.snapPosition != snapPosition
        if (snapPositionChanged) {
            onSnapPositionChangeListener?.onSnapPositionChange(snapPosition)
            this.snapPosition = snapPosition
        }
    }

    enum class Behavior {
        NOTIFY_ON_SCROLL,
        NOTIFY_ON_SCROLL_STATE_IDLE

    }
}
