/*
 * The like and unlike views swap visibility at once. The shown one then replays a three-step scale
 * bounce on the main thread.
 */
package org.welvoria.school.mvvm.util

import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Shows the liked icon in place of the unliked one, with a short bounce.
 */
fun setLikeAnim(like: View, unlike: View) = swapLikeIcons(like, unlike)

/**
 * Shows the unliked icon in place of the liked one, with a short bounce.
 */
fun setUnLikeAnim(like: View, unlike: View) = swapLikeIcons(unlike, like)

/**
 * The shown icon grows 0 → 1, shrinks to 0.8 and returns to 1, 250 ms a step.
 */
private fun swapLikeIcons(shown: View, hidden: View) {
    hidden.visibility = View.GONE
    // The hidden view is disabled too, so it takes no input while it is gone.
    hidden.isEnabled = false
    shown.visibility = View.VISIBLE
    shown.isEnabled = true
    GlobalScope.launch(Dispatchers.Main) {
        for ((from, to) in listOf(0f to 1f, 1f to 0.8f, 0.8f to 1f)) {
            val step = ScaleAnimation(from, to, from, to,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            step.duration = 250
            // fillAfter keeps each step's end scale, so the view stays at scale 1 after the last
            // step.
            step.fillAfter = true
            shown.startAnimation(step)
            // Waiting the step's 250 ms lets each animation finish before the next one replaces
            // it.
            delay(250)
        }
    }
}
