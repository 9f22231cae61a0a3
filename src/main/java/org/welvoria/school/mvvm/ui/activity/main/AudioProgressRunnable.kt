/*
 * Keeps the audio seek bar and its two time labels in step with the activity's media player by
 * reposting itself on the activity's handler every 10 ms. Each pass reads the duration and
 * position, sets both on the bar, formats them as time text and installs a listener that seeks
 * when the user drags. The repost happens even when there is no player.
 */
package org.welvoria.school.mvvm.ui.activity.main

import android.widget.SeekBar

import ir.mivaTo.lib.view.MTextView

import org.welvoria.school.R
import org.welvoria.school.controller.extention.getTimeString

internal class AudioProgressRunnable(private val activity: MainActivity) : Runnable {
    override fun run() {
        val shouldShow = activity.mediaPlayer != null

        if (shouldShow) {
            // Cannot throw, because the null check above already passed.
            val player = requireNotNull(activity.mediaPlayer)
            val duration = player.duration

            activity.findViewById<SeekBar>(R.id.audio_seek_bar).max = duration
            activity.findViewById<SeekBar>(R.id.audio_seek_bar).progress = player.currentPosition

            activity.findViewById<MTextView>(R.id.tv_audio_duration).text = duration.getTimeString()
            activity.findViewById<MTextView>(R.id.tv_audio_current_time).text = player.currentPosition.getTimeString()

            // The listener is replaced on every tick; only the newest instance is active.
            activity.findViewById<SeekBar>(R.id.audio_seek_bar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // The fromUser check keeps the progress set above from seeking the player back
                    // onto itself.
                    if (activity.mediaPlayer != null && fromUser) activity.mediaPlayer!!.seekTo(progress)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })
        }

        // Reschedules unconditionally, so this runs about 100 times a second.
        activity.mHandler.postDelayed(this@AudioProgressRunnable, 10)
    }
}
