/*
 * Fades the container to full transparency over 1000 ms, then calls the activity's startMain once
 * the animation ends.
 */
package org.welvoria.school.mvvm.ui.fragment.login

import androidx.constraintlayout.motion.widget.MotionLayout
import org.welvoria.school.R

internal class SplashFadeOutRunnable(private val activity: WelcomeActivity) : Runnable {
    override fun run() {
        with(activity) {
            findViewById<MotionLayout>(R.id.ll_container).animate()
                .alpha(0f)
                .setDuration(1000)
                .withEndAction {
                    startMain()
                }
        }
    }
}
