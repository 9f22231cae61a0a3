package ir.mivaTo.lib.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource

import ir.mivaTo.lib.R

/**
 * Inflates a video player into the container and plays one URL through it with no on-screen
 * controls. The player is released when its view leaves the window (a page paged away or
 * discarded) and built again when the view comes back.
 */
class ExoBannerView(val container: ViewGroup, val position: Int) {

    private var mSimpleExoPlayerView: PlayerView? = null
    private var exoPlayer: SimpleExoPlayer? = null

    fun initExoVideoPlayer(fileUrl: String, cacheDataSource: DataSource.Factory): Any {

        // With a null parent the inflated root's layout params are dropped; the container's
        // defaults apply once the view is added below.
        val itemView = LayoutInflater.from(container.context).inflate(R.layout.inc_video_player, null)  //inflate video player layout
        container.addView(itemView)


        mSimpleExoPlayerView = itemView.findViewById(R.id.exo_video_player)

        // Every media load for this player goes through the supplied data source factory, so
        // caching depends entirely on the caller.
        exoPlayer = SimpleExoPlayer.Builder(container.context).setMediaSourceFactory(DefaultMediaSourceFactory(cacheDataSource)).build()
        val mediaItem: MediaItem = MediaItem.Builder().setUri(fileUrl).build()
        exoPlayer!!.setMediaItem(mediaItem)
        mSimpleExoPlayerView!!.useController = false
        mSimpleExoPlayerView!!.player = exoPlayer
        mSimpleExoPlayerView!!.player!!.prepare()
        mSimpleExoPlayerView!!.player!!.playWhenReady = true
        mSimpleExoPlayerView!!.player!!.play() //simply play the media
        // The listener keeps playback going: when idle it re-prepares, and when ready it turns
        // play-when-ready back on.
        exoPlayer!!.addListener(object : Player.EventListener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                when (playbackState) {
                    Player.STATE_IDLE -> {
                        // The player returns to idle after an error, so this prepares it again and
                        // retries the same item.
                        exoPlayer!!.prepare() //if player is idle prepare the player
                    }
                    Player.STATE_BUFFERING -> {
                        exoPlayer!!.seekTo(0) //go back to the start while buffering
                    }
                    Player.STATE_READY -> {
                        exoPlayer!!.playWhenReady = true
                    }
                }
            }

        })
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                if (exoPlayer == null) v.post { container.removeView(v); initExoVideoPlayer(fileUrl, cacheDataSource) }
            }

            override fun onViewDetachedFromWindow(v: View) {
                exoPlayer?.release()
                exoPlayer = null
            }
        })

        // Returns the inflated view that was added to the container.
        return itemView
    }
}
