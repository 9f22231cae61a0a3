/*
 * Runs when a YoYo animation ends to show the next card. It resets both faces to their resting
 * pose, refills the card through initFlashCard, then slides the card container in from the right.
 * Its end callback re-enables clicks.
 */
package org.welvoria.school.controller.adapter.home

import android.animation.Animator
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import org.welvoria.school.R
import org.welvoria.school.model.TileAdapterModel

class FlashNextCardCallback(val holder: HomeBaseAdp.SimpleHolder, val params: ViewGroup.LayoutParams, val data: TileAdapterModel): YoYo.AnimatorCallback {

    override fun call(animator: Animator?) {
        // Resting pose: the front is opaque and unrotated, and the back is transparent, hidden and
        // turned 180°. A card left showing its back therefore comes back front-up.
        holder.containerView.findViewById<RelativeLayout>(R.id.rl_front_card_cnt).alpha = 1f
        holder.containerView.findViewById<RelativeLayout>(R.id.rl_front_card_cnt).rotationY = 0f
        holder.containerView.findViewById<RelativeLayout>(R.id.rl_back_card_cnt).alpha = 0f
        holder.containerView.findViewById<RelativeLayout>(R.id.rl_back_card_cnt).rotationY = 180f
        holder.containerView.findViewById<RelativeLayout>(R.id.rl_front_card_cnt).visibility = View.VISIBLE
        holder.containerView.findViewById<RelativeLayout>(R.id.rl_back_card_cnt).visibility = View.GONE
        // Keeps the flag in step with the reset faces, so the next click flips front to back.
        holder.flashIsFront = true
        holder.initFlashCard(params, data)

        // flipAnimFinish is left as it is until FlashNextCardEndCallback runs after this 500 ms
        // slide.
        YoYo.with(Techniques.SlideInRight)
            .duration(500)
            .onEnd(FlashNextCardEndCallback(this))
            .playOn(holder.containerView.findViewById<RelativeLayout>(R.id.rl_flash_card_cnt))
    }
}
