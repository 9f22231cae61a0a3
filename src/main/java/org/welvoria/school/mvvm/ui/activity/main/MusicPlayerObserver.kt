/*
 * Keeps the audio player's like and comment controls in sync with a tile's FullTiles data. As a
 * LiveData observer it reacts to each emission, but only when it was created with a nonzero id and
 * the emitted tile is the track the view model last played. It toggles between the like and unlike
 * icons, writes both counts and rebinds the two icon click handlers. Each handler plays its
 * animation and reports back to the view model through setLike.
 */
package org.welvoria.school.mvvm.ui.activity.main

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import org.welvoria.school.R
import org.welvoria.school.model.FullTiles
import org.welvoria.school.mvvm.util.setLikeAnim
import org.welvoria.school.mvvm.util.setUnLikeAnim

/**
 * serverIdTemp is the id sent to setLike; the value 0 turns the observer into a no-op.
 */
class MusicPlayerObserver<T>(private val activity: MainActivity, private val serverIdTemp: Int) : Observer<FullTiles> {
    /**
     * Called when the data is changed.
     * @param data  The new data
     */
    override fun onChanged(data: FullTiles) {
        if (serverIdTemp != 0)
            // Ignores updates for tiles other than the one currently playing, so a stale emission
            // cannot overwrite the player's controls.
            if (data.serverId == activity.mainViewModel.lastRunMusicId)
            {
                //audio social sound handler
                activity.findViewById<AppCompatImageView>(R.id.imv_audio_social_like_sound).visibility =
                    if (data.liked) View.VISIBLE else View.GONE
                // Exactly one icon is shown: with liked = true the like icon is visible and the
                // unlike icon is gone; with liked = false it is the reverse.
                activity.findViewById<AppCompatImageView>(R.id.imv_audio_social_unlike_sound).visibility =
                    if (data.liked) View.GONE else View.VISIBLE
                // Counts are shown as plain numbers through string templates, with no formatting.
                activity.findViewById<TextView>(R.id.imv_audio_social_like_count).text = "${data.likeCount}"
                activity.findViewById<TextView>(R.id.tv_audio_social_comment_count).text = "${data.cmCount}"
                // Listeners are set again on every matching emission, so each click uses the liked
                // value from the latest data rather than an older one.
                activity.findViewById<AppCompatImageView>(R.id.imv_audio_social_unlike_sound).setOnClickListener {
                    val like = activity.findViewById<AppCompatImageView>(R.id.imv_audio_social_like_sound)
                    val unlike = activity.findViewById<AppCompatImageView>(R.id.imv_audio_social_unlike_sound)
                    setLikeAnim(like, unlike)
                    // The unlike icon is the visible one only when liked is false, so this call
                    // normally passes false.
                    activity.mainViewModel.setLike(serverIdTemp, data.liked)
                }
                activity.findViewById<AppCompatImageView>(R.id.imv_audio_social_like_sound)
                    .setOnClickListener {
                        val like = activity.findViewById<AppCompatImageView>(R.id.imv_audio_social_like_sound)
                        val unlike = activity.findViewById<AppCompatImageView>(R.id.imv_audio_social_unlike_sound)
                        setUnLikeAnim(like, unlike)
                        // With liked = true, tapping here plays the unlike animation and calls
                        // setLike(serverIdTemp, true).
                        activity.mainViewModel.setLike(serverIdTemp, data.liked)
                    }

            }
    }

}
