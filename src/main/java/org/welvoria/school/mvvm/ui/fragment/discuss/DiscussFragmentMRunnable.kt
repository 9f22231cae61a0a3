/*
 * Drives an audio seek bar from the fragment's mediaPlayer and reposts itself on mHandler every 10
 * ms. On each tick with a player, it sets the bar's max to the duration and its progress to the
 * current position. It stops the player when the two are equal. It also attaches click and seek
 * listeners that pause on drag start and seek and resume on release or click, swapping the play
 * and pause buttons. The loop keeps running while the player is null and ends only when the
 * runnable is removed from mHandler elsewhere.
 */
package org.welvoria.school.mvvm.ui.fragment.discuss

import android.view.View
import android.widget.ImageButton
import android.widget.SeekBar
import org.welvoria.school.R
import org.welvoria.school.controller.extention.getTimeString

internal class DiscussFragmentMRunnable(
    private val fragment: DiscussFragment
) : Runnable {
    override fun run() {

        if (fragment.mediaPlayer != null) {
            // The duration is read once per tick and used both as the bar maximum and for the end
            // check.
            val duration = fragment.mediaPlayer!!.duration

            // Updating progress bar
            fragment.voiceView?.findViewById<SeekBar>(R.id.audio_seek_bar)?.max = duration
            fragment.voiceView?.findViewById<SeekBar>(R.id.audio_seek_bar)?.progress = fragment.mediaPlayer!!.currentPosition
            getTimeString(fragment.mediaPlayer!!.currentPosition)
            // The end is detected only when the position equals the duration exactly.
            if (fragment.mediaPlayer!!.currentPosition == duration) {
                fragment.stopMusicPlayer()
            }

            fragment.voiceView?.findViewById<SeekBar>(R.id.audio_seek_bar)?.setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(view: View) {
                    // A click seeks to wherever the bar currently sits, resumes playback and shows
                    // the pause button in place of play.
                    fragment.mediaPlayer?.seekTo(fragment.voiceView?.findViewById<SeekBar>(R.id.audio_seek_bar)?.progress!!)
                    fragment.mediaPlayer?.start()
                    fragment.voiceView?.findViewById<ImageButton>(R.id.btn_voice_pause)?.visibility = View.VISIBLE
                    fragment.voiceView?.findViewById<ImageButton>(R.id.btn_voice_play)?.visibility = View.GONE
                }
            })

            fragment.voiceView?.findViewById<SeekBar>(R.id.audio_seek_bar)?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                // Starting a drag pauses playback and shows the play button until the touch is
                // released.
                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    fragment.mediaPlayer?.pause()
                    fragment.voiceView?.findViewById<ImageButton>(R.id.btn_voice_pause)?.visibility = View.GONE
                    fragment.voiceView?.findViewById<ImageButton>(R.id.btn_voice_play)?.visibility = View.VISIBLE
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    fragment.mediaPlayer?.seekTo(seekBar.progress)
                    fragment.mediaPlayer?.start()
                    fragment.voiceView?.findViewById<ImageButton>(R.id.btn_voice_pause)?.visibility = View.VISIBLE
                    fragment.voiceView?.findViewById<ImageButton>(R.id.btn_voice_play)?.visibility = View.GONE
                }

                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // Progress set by run() arrives with fromUser false, so the tick's own updates
                    // never feed back into seekTo.
                    if (fragment.mediaPlayer != null && fromUser) {
                        fragment.mediaPlayer!!.seekTo(progress)
                    }
                }
            })
        }
        // This is reposted unconditionally, including on ticks where mediaPlayer is null.
        fragment.mHandler.postDelayed(this, 10)
    }
}
