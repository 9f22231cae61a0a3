/*
 * Toggles a flash card between its front and back containers on click. Clicks are ignored while
 * holder.flipAnimFinish is false. FlashFlipListener clears that flag when a flip starts and sets
 * it when it ends, so a second flip cannot begin mid-animation.
 */
package org.welvoria.school.controller.adapter.home

import android.view.View
import android.widget.RelativeLayout
import org.welvoria.school.R
import org.welvoria.school.controller.utils.anims.FlipCard

class FlashCardClickListener(val holder: HomeBaseAdp.SimpleHolder) : View.OnClickListener {

    override fun onClick(v: View?) {

        if (holder.flipAnimFinish) {
            val flipListener = FlashFlipListener(this)
            // The two branches pass the front and back containers to FlipCard in opposite order,
            // chosen by the holder's current face.
            if (holder.flashIsFront) {
                FlipCard(
                    holder.itemView.context,
                    holder.containerView.findViewById<RelativeLayout>(R.id.rl_front_card_cnt) as View,
                    holder.containerView.findViewById<RelativeLayout>(R.id.rl_back_card_cnt) as View,
                    null,
                    null,
                    flipListener
                ).apply {
                    flip()
                    // flashIsFront is switched as soon as the flip starts, not when the animation
                    // ends.
                    holder.flashIsFront = false
                }
            } else {
                FlipCard(
                    holder.itemView.context,
                    holder.containerView.findViewById<RelativeLayout>(R.id.rl_back_card_cnt) as View,
                    holder.containerView.findViewById<RelativeLayout>(R.id.rl_front_card_cnt) as View,
                    null,
                    null,
                    flipListener
                ).apply {
                    flip()
                    holder.flashIsFront = true
                }

            }
        }
    }
}
