/*
 * Replaces the fling distance of LinearSnapHelper with one worked out by a Scroller that uses a
 * decelerating interpolator, with each axis limited to the range -2000 to 2000.
 */
package org.welvoria.school.controller.myclasses

import android.view.animation.DecelerateInterpolator
import android.widget.Scroller

import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

class CustomSnapHelper: LinearSnapHelper() {

    private var scroller: Scroller? = null
    private val minX = -2000
    private val maxX = 2000
    private val minY = -2000
    private val maxY = 2000

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        // The Scroller is built before the superclass attaches, so it already exists when flings
        // reach calculateScrollDistance.
        scroller = Scroller(recyclerView?.context, DecelerateInterpolator())
        super.attachToRecyclerView(recyclerView)
    }

    override fun calculateScrollDistance(velocityX: Int, velocityY: Int): IntArray {
        val out = IntArray(2)
        // The fling starts at the origin, so finalX and finalY equal the travel distance on each
        // axis. If attach never ran, the scroller is null and both come out 0.
        scroller?.fling(0, 0, velocityX, velocityY, minX, maxX, minY, maxY)
        out[0] = scroller?.finalX ?: 0
        out[1] = scroller?.finalY ?: 0
        return out
    }
}
