/*
 * After the previous-card slide-in ends, rechecks the sound button and sets flipAnimFinish so card
 * clicks work again.
 */
package org.welvoria.school.controller.adapter.home

import android.animation.Animator
import com.daimajia.androidanimations.library.YoYo

class FlashPrevCardEndCallback(private val parent: FlashPrevCardCallback): YoYo.AnimatorCallback {

    override fun call(animator: Animator) {
        parent.holder.checkSoundFab()
        parent.holder.flipAnimFinish = true
    }
}
