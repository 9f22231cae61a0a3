/*
 * Wraps a Result in a Player.Listener, so callers get state and loading changes without
 * implementing ExoPlayer's listener themselves.
 */
package org.welvoria.school.controller.service

import com.google.android.exoplayer2.Player

/**
 * Hands the player's loading and state changes to a Result.
 */
class PlayerEventListener {

    /**
     * Both methods have empty defaults, so an implementer overrides only the ones it needs.
     */
    interface Result {
        fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {}
        fun onLoadingChanged(isLoading: Boolean) {}
    }

    /**
     * Each call makes a new listener, which the caller must add to the player, and later remove,
     * itself.
     */
    fun getResult(result: Result): Player.Listener {
        return object : Player.Listener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                result.onPlayerStateChanged(playWhenReady, playbackState)
            }

            override fun onIsLoadingChanged(isLoading: Boolean) {
                result.onLoadingChanged(isLoading)
            }
        }
    }
}
