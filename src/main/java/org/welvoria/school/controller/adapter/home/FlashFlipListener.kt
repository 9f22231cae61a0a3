/*
 * Receives FlipCard's start and end events for the clicked holder. Start marks a flip as running
 * and hides the play-sound button. End marks it finished and lets checkSoundFab decide on the
 * button again.
 */
package org.welvoria.school.controller.adapter.home

import android.view.View
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.welvoria.school.R
import org.welvoria.school.controller.utils.anims.FlipCardInterface

class FlashFlipListener(private val parent: FlashCardClickListener) : FlipCardInterface {

    override fun animationEnd() {
        parent.holder.flipAnimFinish = true
        parent.holder.checkSoundFab()
    }

    override fun animationStart() {
        parent.holder.flipAnimFinish = false
        parent.holder.containerView.findViewById<FloatingActionButton>(R.id.fab_flash_play_sound)
            .visibility = View.GONE
    }
}
