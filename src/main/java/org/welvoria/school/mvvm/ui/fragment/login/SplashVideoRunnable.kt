/*
 * Switches the welcome screen to its splash frame, plays the activity's video resource and reports
 * completion back to the activity.
 */
package org.welvoria.school.mvvm.ui.fragment.login

import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.motion.widget.MotionLayout
import ir.mivaTo.lib.Core.ScalableVideoView
import org.welvoria.school.R

internal class SplashVideoRunnable(private val activity: WelcomeActivity) :
    Runnable {
    override fun run() {
        activity.findViewById<FrameLayout>(R.id.fl_splash).visibility = View.VISIBLE
        activity.findViewById<MotionLayout>(R.id.ll_container).visibility = View.GONE
        // Builds the android.resource URI that addresses a resource id inside this app's own
        // package.
        val videoPath = "android.resource://" + activity.packageName + "/" + activity.videoId

        activity.findViewById<ScalableVideoView>(R.id.splash_video).setVideoURI(Uri.parse(videoPath))
        activity.findViewById<ScalableVideoView>(R.id.splash_video).start()
        activity.findViewById<ScalableVideoView>(R.id.splash_video).setOnCompletionListener {
            // The flag is set before checkSplashType so that this call sees the video as finished.
            activity.videoComplete = true
            activity.checkSplashType()
        }
    }
}
