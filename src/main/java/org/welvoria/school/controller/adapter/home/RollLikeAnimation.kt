/*
 * Scales the like view of the current roulette image up from nothing to full size when run with a
 * context.
 */
package org.welvoria.school.controller.adapter.home

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView

internal class RollLikeAnimation(private val parent: RollBindAction) : Function1<Context, Unit> {
    /**
     * The like view is looked up through the parent's parent map by the current item's id; the !!
     * throws if that id was never mapped.
     */
    override fun invoke(context: Context) {
        // Grows from 0 to 1 on both axes around the view's centre.
        val likeAnim = ScaleAnimation(
            0f, 1f, 0f, 1f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            this.duration = 250
            // fillAfter keeps the full size once the 250 ms run ends.
            fillAfter = true
        }
        (parent.parent.rollLikeMap[parent.parent.rollItem.id]!! as ImageView).visibility = View.VISIBLE
        (parent.parent.rollLikeMap[parent.parent.rollItem.id]!! as ImageView).startAnimation(likeAnim)
    }
}
