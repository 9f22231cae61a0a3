/*
 * After the next-card slide-in ends, rechecks the sound button and sets flipAnimFinish so
 * FlashCardClickListener accepts clicks again.
 */
package org.welvoria.school.controller.adapter.home

import android.animation.Animator
import com.daimajia.androidanimations.library.YoYo

class FlashNextCardEndCallback(private val parent: FlashNextCardCallback ): YoYo.AnimatorCallback {

    override fun call(animator: Animator) {
        parent.holder.checkSoundFab()
        parent.holder.flipAnimFinish = true

    }
}
