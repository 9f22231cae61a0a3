/*
 * Plays the intro animation for the multi roulette row. When run, it fades the picture container
 * in from above over 500 ms. The four roulette images are made visible in the animation's start
 * callback, so they appear as the fade begins rather than before it.
 */
package org.welvoria.school.controller.adapter.home

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import org.welvoria.school.R

internal class RollIntroRunnable(
    private val parent: MultiRouletteRun
) : Runnable {
    override fun run() {
        // The views are looked up through the parent's row on each run, so that row must already
        // be inflated.
        YoYo.with(Techniques.FadeInDown)
            .duration(500)
            .onStart {
                parent.rowMultiRouletteInc.findViewById<AppCompatImageView>(R.id.img_multi_roll_one).visibility =
                    View.VISIBLE
                parent.rowMultiRouletteInc.findViewById<AppCompatImageView>(R.id.img_multi_roll_two).visibility =
                    View.VISIBLE
                parent.rowMultiRouletteInc.findViewById<AppCompatImageView>(R.id.img_multi_roll_three).visibility =
                    View.VISIBLE
                parent.rowMultiRouletteInc.findViewById<AppCompatImageView>(R.id.img_multi_roll_four).visibility =
                    View.VISIBLE
            }
            .playOn(
                parent.rowMultiRouletteInc.findViewById<LinearLayout>(R.id.ll_multi_roll_pics_parent)
            )
    }

}
