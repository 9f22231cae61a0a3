/*
 * Plays one sound at a time through a single ExoPlayer instance, shared through the companion
 * singleton, and reports progress and state to one registered MusicPlayRel callback. Both play
 * overloads and seekTo go through playSound. playSound builds the player on first use, loads the
 * media item, seeks and starts playback. A listener attached when the player is built turns state
 * changes into callback events and starts a main-thread polling loop that reports percent
 * progress. stopSound releases the player, so the next play call builds a new player and attaches
 * a fresh listener.
 */
package org.welvoria.school.controller.utils

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.extention.getFullUrl
import org.welvoria.school.controller.extention.isNetworkAvailable
import org.welvoria.school.controller.service.CacheDataSourceFactory
import org.welvoria.school.controller.service.PlayerEventListener

/**
 * Call this.play(contex,url on first time play sound , then call this.seekTo on second time(progress between 0 to 100)
 * example: MusicPlay.playerInstance(this).play(this, sound.fileUrl, seekPos)
 */
class MusicPlay {
    /**
     * Null until the first playSound and again after stopSound, so every method checks it before
     * use.
     */
    private var exoPlayer: SimpleExoPlayer? = null
    private var playbackPosition: Long = 0
    /**
     * Window index passed to seekTo in playSound; stopSound saves the released player's index
     * here, so the next load seeks within that window.
     */
    private var currentWindow = 0
    private var playingSound = false
    /**
     * Bound to the main looper, so the progress and timeout runnables run on the UI thread.
     */
    private var mHandler = Handler(Looper.getMainLooper())

    /**
     * Method to play a sound from Uri
     * @param context
     * @param uri Uri instance
     */
    fun play(context: Context, uri: Uri) {
        try {
            // Seek position is 0, so a Uri sound always starts from the beginning.
            playSound(context = context,url = null,uri = uri,0)
        } catch (e: java.lang.Exception) {
        }
    }
    /**
     * Method to play a sound from url
     * @param context
     * @param url Url instance
     * @param seekPos position to start playing from
     */
    fun play(context: Context, url:String, seekPos:Long = 0) {
        try {
            // getFullUrl turns the given url into the address handed to the player; seekPos is in
            // milliseconds and passed through unchanged.
            playSound(context = context,url = getFullUrl(url),uri = null,seekPos)
        } catch (e: java.lang.Exception) {
        }
    }
    fun pause(){
        // Acts only while the player is actually playing, so a call when paused or stopped sends
        // no soundStop event.
        if (exoPlayer != null && exoPlayer!!.isPlaying) {
            exoPlayer?.pause()
            playingSound = false
            musicPlayRelImp?.soundStop()
            // Stops the progress loop; onPlayerStateChanged restarts it when playback becomes
            // ready again.
            mHandler.removeCallbacks(mMusicPlayRunnable)
        }
    }
    fun seekTo (progress:Int, context: Context, url:String) {
        if (exoPlayer != null) {
            // Converts percent into milliseconds of the current media, e.g. progress 25 on a
            // 200000 ms sound gives 50000 ms. The whole media item is then reloaded at that
            // position instead of seeking the running one.
            val position: Long = progress * exoPlayer!!.duration / 100
            playSound(context,getFullUrl(url),null,position)
        }
    }
    /**
     * Progress tick; exceptions are swallowed, so a failing read does not crash the main thread.
     */
    private var mMusicPlayRunnable: Runnable = object : Runnable {
        override fun run() {
            try {
                updateProgress()
            } catch (e: Exception) {

            }
        }
    }
    /**
     * Timeout check posted 500 ms after a loading change with no network; if the sound still has
     * not started, it stops the player. onPlayerStateChanged removes it once playback becomes
     * ready.
     */
    private var mRunnable: Runnable = object : Runnable {
        override fun run() {
            try {
                if (exoPlayer != null && !exoPlayer!!.isPlaying) {
                    exoPlayer!!.stop()
                    playingSound = false
                }
            } catch (e: java.lang.Exception) {

            }
        }
    }
    /**
     * Reports progress as a percentage of duration and then reposts itself every 10 ms, e.g. 30000
     * ms into a 120000 ms sound reports 25. The loop ends on its own once the player is no longer
     * playing.
     */
    private fun updateProgress() {
        if (exoPlayer == null) return
        if (exoPlayer!!.isPlaying) {
            val progress: Int = (exoPlayer!!.currentPosition * 100 / exoPlayer!!.duration).toInt()
            musicPlayRelImp?.updateProgress(progress)
            mHandler.postDelayed(mMusicPlayRunnable, 10)
        }
    }
    private fun playSound(context: Context, url: String?=null, uri: Uri?=null, seekPosition:Long = 0) {
        try {
            // Stops any current sound first so the new media item replaces it.
            if (exoPlayer != null && exoPlayer!!.isPlaying) {
                exoPlayer!!.stop()
                exoPlayer!!.seekTo(0, seekPosition)
            }
            playingSound = true
            // Captured before the player is built, so the listener below is attached only to a
            // freshly built player and not on every call.
            val newPlayer = exoPlayer == null
            if (exoPlayer == null)
                // Media is fetched through CacheDataSourceFactory, wrapped by
                // DefaultMediaSourceFactory.
                exoPlayer = SimpleExoPlayer.Builder(context)
                    .setMediaSourceFactory(DefaultMediaSourceFactory(CacheDataSourceFactory()))
                    .build()
            var mediaItem:MediaItem? = null
            // A non-null url takes priority over uri.
            if(url!= null)
                mediaItem = MediaItem.Builder().setUri(url).build()
            else mediaItem = MediaItem.Builder().setUri(uri).build()

            exoPlayer!!.setMediaItem(mediaItem)
            // Seeks before prepare, so playback starts at seekPosition within the saved window.
            exoPlayer!!.seekTo(currentWindow, seekPosition)
            exoPlayer!!.prepare()
            exoPlayer!!.playWhenReady = true
            exoPlayer!!.play()
            exoPlayer!!.currentTimeline
            // The listener is added once, when the player instance is built.
            if (newPlayer) exoPlayer!!.addListener((PlayerEventListener().getResult(object : PlayerEventListener.Result {
                override fun onLoadingChanged(isLoading: Boolean) {
                    // With no network and nothing ready to play, schedules mRunnable to stop the
                    // player after 500 ms.
                    if (!isNetworkAvailable(MApp.applicationContext()))
                        if (!exoPlayer!!.isPlaying && exoPlayer!!.playbackState != Player.STATE_READY)
                            mHandler.postDelayed(mRunnable, 500)

                    if(musicPlayRelImp != null && isLoading)
                        musicPlayRelImp!!.soundLoading()
                }

                override fun onPlayerStateChanged(
                    playWhenReady: Boolean,
                    playbackState: Int
                ) {
                    // STATE_READY starts the progress loop and cancels any pending no-network
                    // timeout.
                    if (playWhenReady && playbackState == Player.STATE_READY) {
                        updateProgress()
                        playingSound = true
                        mHandler.removeCallbacks(mRunnable)
                        musicPlayRelImp?.soundPlay()
                    }
                    // Both end and idle stop the progress loop and mark the sound as not playing,
                    // but they send different callbacks.
                    if (playWhenReady && playbackState == Player.STATE_ENDED) {
                        playingSound = false
                        musicPlayRelImp?.soundEnd()
                        mHandler.removeCallbacks(mMusicPlayRunnable)
                    }
                    if (playWhenReady && playbackState == Player.STATE_IDLE) {
                        playingSound = false
                        musicPlayRelImp?.soundStop()
                        mHandler.removeCallbacks(mMusicPlayRunnable)
                    }

                }
            })))
        } catch (e: java.lang.Exception) {

        }
    }

    fun stopSound() {
        try {
            if (exoPlayer != null) {
                exoPlayer!!.playWhenReady = false
                playbackPosition = exoPlayer!!.currentPosition
                currentWindow = exoPlayer!!.currentWindowIndex
                // Releasing the player and setting it to null means the next playSound builds a
                // new one and attaches the listener again.
                exoPlayer!!.release()
                exoPlayer = null
            }
        } catch (e: Exception) {
        }

    }

    /**
     * Callback through which the UI receives progress percentages and play, stop, end and loading
     * events.
     */
    interface MusicPlayRel {
        fun updateProgress(progress: Int)
        fun soundPlay()
        fun soundStop()
        fun soundEnd()
        fun soundLoading()
    }

    companion object {
        private var musicPlay: MusicPlay? = null
        /**
         * Shared by the single instance, so only the most recently passed listener receives
         * events.
         */
        private var musicPlayRelImp:MusicPlayRel? = null

        /**
         * Each call replaces the registered listener, with null too when called without an
         * argument, and returns the same instance once it exists.
         */
        fun playerInstance(musicPlayRel: MusicPlayRel? = null): MusicPlay {
            musicPlayRelImp = musicPlayRel
            if (musicPlay != null)
                return musicPlay!!

            musicPlay = MusicPlay()
            return musicPlay!!
        }

    }
}
