/*
 * Replaces the splash screen with the main container. The container fades to full opacity over 500
 * ms. When the fade starts, the splash frame is hidden, the container is shown and the splash
 * video is stopped. When it ends, splashDuration is set to 500, and after that delay the
 * MotionLayout runs its transition to the end state.
 */
package org.welvoria.school.mvvm.ui.fragment.login

import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.motion.widget.MotionLayout
import ir.mivaTo.lib.Core.ScalableVideoView
import org.welvoria.school.R

internal class SplashContainerRunnable(private val activity: WelcomeActivity) : Runnable {
    override fun run() {
        with(activity) {
            findViewById<MotionLayout>(R.id.ll_container).animate()
                .alpha(1f)
                .setDuration(500)
                .withStartAction {
                    findViewById<FrameLayout>(R.id.fl_splash).visibility = View.GONE
                    findViewById<MotionLayout>(R.id.ll_container).visibility = View.VISIBLE
                    findViewById<ScalableVideoView>(R.id.splash_video).stopPlayback()
                }
                .withEndAction {
                    // The same value is used as the delay below, so the transition begins 500 ms
                    // after the fade completes.
                    splashDuration = 500
                    // End actions run on the UI thread, so this Handler binds to the main looper.
                    Handler().postDelayed({
                        findViewById<MotionLayout>(R.id.ll_container).transitionToEnd()
                    }, splashDuration.toLong())
                }
        }
    }
}
