/*
 * Plays an audio tile: any player the activity holds is reset, released and cleared, the tile
 * title goes into the audio name view, and the activity loads the track from url.
 */
package org.welvoria.school.mvvm.ui.activity.main

import ir.mivaTo.lib.view.MTextView
import org.welvoria.school.R

class AudioEventAction(
    private val parent: EventOnClickSecond,
    private val url: String
) :()->Unit {
    override fun invoke() {
        if (parent.activity.mediaPlayer != null) {
            parent.activity.mediaPlayer!!.reset()
            parent.activity.mediaPlayer!!.release()
            parent.activity.mediaPlayer = null
        }
        parent.activity.findViewById<MTextView>(R.id.tv_audio_name).text =
            parent.itemEvent.title
        parent.activity.loadMusicDetail(
            parent.itemEvent.serverId,
            url,
            parent.itemEvent.share,
            parent.itemEvent.title
        )
    }
}
