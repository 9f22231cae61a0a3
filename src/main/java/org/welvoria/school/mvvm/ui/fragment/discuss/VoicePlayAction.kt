/*
 * Handles play and pause taps on voice message rows, with one player in the fragment tied to a
 * single row. The fragment's voiceView records which row owns that player. A tap on another row
 * first resets the old row's seek bar and buttons and stops the player. Play starts or resumes and
 * swaps the play button for pause; pause does the reverse.
 */
package org.welvoria.school.mvvm.ui.fragment.discuss

import android.media.MediaPlayer
import android.view.View
import android.widget.ImageButton
import android.widget.SeekBar
import org.welvoria.school.R

internal class VoicePlayAction(private val fragment: DiscussFragment) : (String, String, View) -> Unit {
    override fun invoke(path: String, state: String, view: View) {
        if (fragment.voiceView != view) {
            fragment.voiceView?.findViewById<SeekBar>(R.id.audio_seek_bar)?.progress = 0
            fragment.voiceView?.findViewById<ImageButton>(R.id.btn_voice_play)?.visibility = View.VISIBLE
            fragment.voiceView?.findViewById<ImageButton>(R.id.btn_voice_pause)?.visibility = View.GONE
            fragment.stopMusicPlayer()
            fragment.voiceView = view
        }

        // State strings other than "play" or "pause" leave the player and buttons untouched.
        when (state) {
            "play" -> {
                // path is used only when no player exists; a resume on the same row ignores it.
                if (fragment.mediaPlayer == null) {
                    fragment.initMusicPlayer(path)
                    view.findViewById<ImageButton>(R.id.btn_voice_play).visibility = View.GONE
                    view.findViewById<ImageButton>(R.id.btn_voice_pause).visibility = View.VISIBLE
                } else {
                    fragment.mediaPlayer?.start()
                    view.findViewById<ImageButton>(R.id.btn_voice_play).visibility = View.GONE
                    view.findViewById<ImageButton>(R.id.btn_voice_pause).visibility = View.VISIBLE
                }
                // The completion listener is set again on every play, so it refers to the row now
                // playing.
                fragment.mediaPlayer?.setOnCompletionListener {
                    fragment.stopMusicPlayer()
                    view.findViewById<ImageButton>(R.id.btn_voice_play).visibility = View.VISIBLE
                    view.findViewById<ImageButton>(R.id.btn_voice_pause).visibility = View.GONE
                }
            }
            "pause" -> {
                fragment.mediaPlayer?.pause()
                view.findViewById<ImageButton>(R.id.btn_voice_play).visibility = View.VISIBLE
                view.findViewById<ImageButton>(R.id.btn_voice_pause).visibility = View.GONE
            }
        }
    }

}
