/*
 * Fades and slides the question root container back into view when a YoYo animation calls back,
 * reaching the container through three nested outer references.
 */
package org.welvoria.school.controller.adapter.home

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.RelativeLayout
import com.daimajia.androidanimations.library.YoYo
import org.welvoria.school.R

class RollAnimationCallback(val outer: RollBindAction) : YoYo.AnimatorCallback {

    override fun call(animator: Animator?) {
        // Animates to full opacity and zero vertical offset over 500 ms, and looks the view up
        // again on each call instead of holding it.
        outer.outer.outer.containerView.findViewById<RelativeLayout>(R.id.rl_question_root).animate()
                .alpha(1f)
                .setDuration(500)
                .translationY(0f)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator?) {
                        outer.outer.outer.containerView.findViewById<RelativeLayout>(R.id.rl_question_root)
                            .visibility = View.VISIBLE
                    }
                })
    }
}
