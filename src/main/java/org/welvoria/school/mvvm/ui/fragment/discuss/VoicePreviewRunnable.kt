/*
 * Drives the voice preview seek bar by polling the fragment's media player. Each run copies the
 * player's duration and position onto the seek bar, then reattaches the completion, click and seek
 * listeners. Finally it reposts itself on the fragment's handler 10 ms later, even when no player
 * exists. Dragging the bar pauses playback and shows the play button, and releasing it seeks to
 * the chosen spot, resumes and shows the pause button.
 */
package org.welvoria.school.mvvm.ui.fragment.discuss

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import org.welvoria.school.R
import org.welvoria.school.controller.extention.getTimeString

class VoicePreviewRunnable(private val fragment: DiscussFragment):Runnable {
    override fun run() {
        // With no player the run does nothing but still reschedules, so polling keeps going until
        // the callback is removed from mHandler.
        when (fragment.mediaPlayer != null) {
            true ->{
                val mp = fragment.mediaPlayer
                val mediaFileLength = mp!!.duration
                fragment.requireView().findViewById<AppCompatSeekBar>(R.id.voice_preview_seek_bar)?.max =mediaFileLength
                fragment.requireView().findViewById<AppCompatSeekBar>(R.id.voice_preview_seek_bar)?.progress = fragment.mediaPlayer!!.currentPosition
                val elapsedTime= fragment.mediaPlayer!!.currentPosition
                getTimeString(elapsedTime)
                // This listener is replaced on every run, so only the latest one stays attached.
                fragment.mediaPlayer!!.setOnCompletionListener {
                    fragment.stopVoicePreview()
                }
                fragment.requireView().findViewById<AppCompatSeekBar>(R.id.voice_preview_seek_bar)?.setOnClickListener {
                    fragment.mediaPlayer?.seekTo( fragment.requireView().findViewById<AppCompatSeekBar>(R.id.voice_preview_seek_bar)?.progress!!)
                    fragment.mediaPlayer?.start()
                }

                fragment.requireView().findViewById<AppCompatSeekBar>(R.id.voice_preview_seek_bar)?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
                    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                        // The fromUser check stops the progress set by each polling run from
                        // seeking the player onto its own position.
                        if (fragment.mediaPlayer != null&&fromUser) {
                            fragment.mediaPlayer!!.seekTo(progress)
                        }
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) {
                        fragment.mediaPlayer?.pause()
                        fragment.requireView().findViewById<ImageView>(R.id.btn_voice_preview_pause)?.visibility =View.GONE
                        fragment.requireView().findViewById<ImageView>(R.id.btn_voice_preview_play)?.visibility =View.VISIBLE

                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar) {
                        fragment.mediaPlayer?.seekTo(seekBar.progress)
                        fragment.mediaPlayer?.start()
                        fragment.requireView().findViewById<ImageView>(R.id.btn_voice_preview_pause)?.visibility =View.VISIBLE
                        fragment.requireView().findViewById<ImageView>(R.id.btn_voice_preview_play)?.visibility =View.GONE

                    }
                })
            }
            false -> {}
        }
        // The 10 ms delay gives about a hundred updates per second.
        fragment.mHandler.postDelayed(this, 10)
    }

}
