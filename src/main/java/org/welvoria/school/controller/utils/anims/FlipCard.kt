/*
 * Flips a card by running two animator sets together: one inflated from the flip_out resource on
 * frontView, and one from flip_in on backView. Each flip() call inflates new sets, sets the camera
 * distance, attaches listeners, sets the targets and starts both sets. When the out set begins, it
 * makes both views visible and calls animationStart. When it ends, it removes frontView from the
 * layout. When the in set ends, it calls animationEnd.
 */
package org.welvoria.school.controller.utils.anims

import android.animation.Animator
import android.animation.AnimatorInflater
import android.content.Context
import android.view.View

import org.welvoria.school.R
import org.welvoria.school.controller.MApp

class FlipCard(
    var context: Context,
    var frontView: View,
    var backView: View,
    var hideViews: List<View>?,
    var backViews: List<View>?,
    var flipCardInterface: FlipCardInterface
) {
    fun flip() {

        // Density resource for camera distance
        val scale = MApp.applicationContext().resources.displayMetrics.density
        // The distance is scaled by screen density so the perspective depth matches across
        // screens; at density 2.0, each view gets 8000 * 2 = 16000.
        frontView.cameraDistance = 8000 * scale
        backView.cameraDistance = 8000 * scale


        val cardOutAnimatorSet =
            AnimatorInflater.loadAnimator(MApp.applicationContext(), R.animator.flip_out)
        val cardInAnimatorSet =
            AnimatorInflater.loadAnimator(MApp.applicationContext(), R.animator.flip_in)
        cardOutAnimatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator?) {
                frontView.visibility = View.VISIBLE
                backView.visibility = View.VISIBLE
                flipCardInterface.animationStart()
            }

            override fun onAnimationEnd(animator: Animator?) {
                // GONE rather than INVISIBLE, so the front view also stops taking layout space
                // once it has turned away.
                frontView.visibility = View.GONE
                backView.visibility = View.VISIBLE
            }

            override fun onAnimationCancel(animator: Animator?) {
            }

            override fun onAnimationRepeat(animator: Animator?) {

            }
        })

        cardInAnimatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animator: Animator?) {
                flipCardInterface.animationEnd()

            }

            override fun onAnimationCancel(animator: Animator?) {

            }

            override fun onAnimationRepeat(animator: Animator?) {

            }

            override fun onAnimationStart(animator: Animator?) {

            }
        })

        cardOutAnimatorSet.setTarget(frontView)
        cardInAnimatorSet.setTarget(backView)
        cardOutAnimatorSet.start()
        cardInAnimatorSet.start()
    }
}
