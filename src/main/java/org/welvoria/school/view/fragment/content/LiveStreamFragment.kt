/*
 * Plays one tile's HLS stream in an ExoPlayer and shows a bar with comment, view and like counts
 * plus share and comment actions. Each onResume calls loadVideo, which fetches tile details off
 * the main thread and then calls initVideoDetail to build the player, attach a state listener and
 * wire the overlay views and click handlers. onPause and onStop save the window and position and
 * release the player, so the next build seeks back to where playback stopped. A main-thread
 * handler posts a delayed runnable when loading happens with no network and no playback; if it
 * fires it stops the player and shows the network-error view. onStart and onStop post EventBus
 * events so the host can hide or restore its header and close the music player.
 */
package org.welvoria.school.view.fragment.content

import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.LoadControl
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultAllocator
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory

import ir.mivaTo.lib.AppSchema

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.core.BaseFragment
import org.welvoria.school.controller.extention.getDataFromString
import org.welvoria.school.controller.extention.getTileDetails
import org.welvoria.school.controller.extention.isNetworkAvailable
import org.welvoria.school.controller.extention.setUnLike
import org.welvoria.school.controller.extention.shareLink
import org.welvoria.school.controller.service.PlayerEventListener
import org.welvoria.school.model.FullTiles
import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.model.TileDetails
import org.welvoria.school.model.eventBus.LoadAppEvent
import org.welvoria.school.mvvm.ui.fragment.comment.CommentFragment
import org.greenrobot.eventbus.EventBus

class LiveStreamFragment : BaseFragment() {
    /**
     * These values are also put in the arguments bundle, which each instance reads, so a later
     * newInstance call or a recreated process leaves an instance its own tile.
     */
    companion object {
        /**
         * Inside instance members, data, videoUrl and showBar resolve to the private lazy
         * properties below, not to these fields; these fields hold only the values from the latest
         * newInstance call.
         */
        var data = TileAdapterModel()
        var videoUrl: String? = null
        var showBar: Boolean = true
        fun newInstance(instance: TileAdapterModel, url: String?, showBar: Boolean = true): LiveStreamFragment {
            val args = Bundle()
            data = instance
            videoUrl = url
            // The parameter shadows the field, so this. is needed to write the companion's
            // showBar.
            this.showBar = showBar
            args.putSerializable("data", instance)
            args.putString("videoUrl", url)
            args.putBoolean("showBar", showBar)
            val fragment = LiveStreamFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var fullscreenLandscape: Boolean = false
    /**
     * Read once, on first access; requireArguments throws if the fragment has no arguments, and
     * the cast throws if the data key is absent.
     */
    private val data by lazy { requireArguments().getSerializable("data") as TileAdapterModel }
    /**
     * Null when newInstance got no URL; initVideoDetail then takes the FileName entry from the
     * tile's eventData.
     */
    private val videoUrl by lazy { requireArguments().getString("videoUrl") }
    private val showBar by lazy { requireArguments().getBoolean("showBar", true) }
    //ExoPlayer
    private var mSimpleExoPlayerView: PlayerView? = null
    /**
     * Null after onPause, onStop or releasePlayer until initVideoDetail builds the next player.
     */
    private var exoPlayer: SimpleExoPlayer? = null
    private var playWhenReady = false
    private var currentWindow = 0
    /**
     * Milliseconds, written on pause, on stop and by the stall runnable, and passed to seekTo when
     * the next player is built so playback resumes there; 0 on first open.
     */
    private var playbackPosition: Long = 0
    private var detailsJob: Job? = null
    private val loadControlStartBufferMs = 1500
    private val maxBufferMs = 1500 * 20

    //network
    private val MIN_BUFFER_DURATION = 2000
    /**
     * Durations in ms for DefaultLoadControl: keep at least 2000 ms buffered, at most 5000 ms,
     * need 1500 ms to start and 2000 ms to resume after a stall. Both start values must not exceed
     * the 2000 ms minimum, or the builder rejects them.
     */
    private val MAX_BUFFER_DURATION = 5000
    private val MIN_PLAYBACK_START_BUFFER = 1500
    private val MIN_PLAYBACK_RESUME_BUFFER = 2000

    /**
     * Bound to the main looper so the runnable can change views directly.
     */
    private var mHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Acts only if the player is still not playing when the delay ends. It saves the position
     * before stop so the network-error retry can rebuild the player at that point.
     */
    private var mRunnable: Runnable = object : Runnable {
        override fun run() {
            if (exoPlayer != null && !exoPlayer!!.isPlaying) {
                playbackPosition = exoPlayer!!.currentPosition
                exoPlayer!!.stop()
                requireView().findViewById<RelativeLayout>(R.id.rl_progress_container).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.rl_imv_play_video).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.rl_imv_replay_video).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.rl_imv_network_error).visibility = View.VISIBLE
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the view to the container.
        return inflater.inflate(R.layout.frg_video_player, container, false)
    }

    /**
     * Runs on every resume and again from the network-error retry.
     */
    private fun loadVideo() {
        // When showBar is false the bar keeps whatever visibility the layout gives it.
        if (showBar)
            requireView().findViewById<RelativeLayout>(R.id.rl_social_bottom_bar).visibility = View.VISIBLE
        // GlobalScope is not tied to the fragment, so the job is kept and cancelled in onPause.
        detailsJob = GlobalScope.launch(Dispatchers.Main) {
            val details: TileDetails = withContext(Dispatchers.IO) {
                getTileDetails(data.serverId)
            }
            // Runs back on the main thread. If onPause cancels the job while the IO call is
            // running, withContext throws on return and this line never runs.
            initVideoDetail(details)
        }
    }

    /**
     * The details argument is not read. All displayed counts come from data.
     */
    private fun initVideoDetail(details: TileDetails) {

        initShareCommentViews()
        // Reads the orientation entry from the tile's eventData, using the key that AppSchema
        // supplies.
        val orientation = getDataFromString(data.eventData, AppSchema.getInstance().orientation)
        fullscreenLandscape = orientation != AppSchema.getInstance().portrait
        // Worked cases: a value equal to portrait gives portrait; an empty value sets
        // fullscreenLandscape true but still gives portrait; any other non-empty value gives
        // sensor landscape.
        if (fullscreenLandscape && orientation.isNotEmpty()) {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        } else {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
        // onPause and onStop clear this reference, so the view is looked up again after each
        // pause.
        if (mSimpleExoPlayerView == null) {
            //init video view
            mSimpleExoPlayerView =
                requireView().findViewById(R.id.enc_video_player)
        }

        // The allocator trims its memory on reset. A target of -1 lets ExoPlayer size the byte
        // target from the tracks, and false for time priority lets loading stop at that byte
        // target even before the time minimum is reached.
        val loadControl: LoadControl = DefaultLoadControl.Builder()
            .setAllocator(DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE))
            .setBufferDurationsMs(
                MIN_BUFFER_DURATION,
                MAX_BUFFER_DURATION, MIN_PLAYBACK_START_BUFFER,
                MIN_PLAYBACK_RESUME_BUFFER
            )
            .setTargetBufferBytes(-1)
            .setPrioritizeTimeOverSizeThresholds(false).build()
        val bandwidthMeter: BandwidthMeter = DefaultBandwidthMeter()
        //ExoPlayer
        val url = videoUrl ?: getDataFromString(data.eventData, "FileName")
        val videoUri: Uri = Uri.parse(url)
        val dataSourceFactory: DataSource.Factory =
            DefaultHttpDataSourceFactory()
        // Chunkless preparation lets HLS prepare from the playlist's codec attributes without
        // first downloading a media segment.
        val mediaSource: MediaSource = HlsMediaSource.Factory(dataSourceFactory)
            .setAllowChunklessPreparation(true)
            .createMediaSource(MediaItem.fromUri(videoUri))

        // A new player is built on each call, so the previous one must already be released by
        // onPause, onStop or releasePlayer.
        this.exoPlayer =
            SimpleExoPlayer.Builder(requireActivity())
                .setLoadControl(loadControl).build()
        exoPlayer!!.setMediaSource(mediaSource)
        // Seeking before prepare makes the first load start at the saved window and position.
        exoPlayer!!.seekTo(currentWindow, playbackPosition)
        mSimpleExoPlayerView!!.useController = true
        mSimpleExoPlayerView!!.requestFocus()
        mSimpleExoPlayerView!!.player = exoPlayer
        mSimpleExoPlayerView!!.player!!.prepare()
        mSimpleExoPlayerView!!.player!!.playWhenReady = true
        mSimpleExoPlayerView!!.player!!.play()
        // The spinner stays until the listener sees the player ready and playing.
        requireView().findViewById<RelativeLayout>(R.id.rl_progress_container).visibility = View.VISIBLE

        exoPlayer!!.addListener(PlayerEventListener().getResult(object :
            PlayerEventListener.Result {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                // Branch order matters. For example, a user pause while ready gives playWhenReady
                // false and state READY: the first three branches fail and the last one shows the
                // play button. Buffering with playWhenReady true shows the spinner.
                if (playWhenReady && playbackState == Player.STATE_READY) {
                    requireView().findViewById<RelativeLayout>(R.id.rl_progress_container).visibility = View.GONE
                    requireView().findViewById<RelativeLayout>(R.id.rl_imv_play_video).visibility = View.GONE
                    requireView().findViewById<RelativeLayout>(R.id.rl_imv_replay_video).visibility = View.GONE
                    requireView().findViewById<RelativeLayout>(R.id.rl_imv_network_error).visibility = View.GONE

                    // Reaching playback cancels any pending stall runnable, so a brief outage that
                    // recovers shows no error.
                    mHandler.removeCallbacks(mRunnable)
                } else if (playbackState == Player.STATE_ENDED) {
                    requireView().findViewById<RelativeLayout>(R.id.rl_progress_container).visibility = View.GONE
                    requireView().findViewById<RelativeLayout>(R.id.rl_imv_play_video).visibility = View.GONE
                    requireView().findViewById<RelativeLayout>(R.id.rl_imv_replay_video).visibility = View.VISIBLE
                } else if (playWhenReady && playbackState != Player.STATE_READY) {
                    requireView().findViewById<RelativeLayout>(R.id.rl_progress_container).visibility = View.VISIBLE
                    requireView().findViewById<RelativeLayout>(R.id.rl_imv_play_video).visibility = View.GONE
                    requireView().findViewById<RelativeLayout>(R.id.rl_imv_replay_video).visibility = View.GONE
                } else if (!playWhenReady) {
                    requireView().findViewById<RelativeLayout>(R.id.rl_imv_replay_video).visibility = View.GONE
                    requireView().findViewById<RelativeLayout>(R.id.rl_imv_play_video).visibility = View.VISIBLE
                }
            }

            override fun onLoadingChanged(isLoading: Boolean) {

                // The empty branch leaves the screen as it is while the network is up or playback
                // continues. Each other loading change posts another copy of the runnable, and
                // removeCallbacks clears every pending copy.
                if (isNetworkAvailable(
                        MApp.applicationContext()
                    ) || exoPlayer!!.isPlaying || exoPlayer!!.playbackState == Player.STATE_READY
                ) {
                } else {
                    // no network while stalled: show the network error view after 10 seconds
                    mHandler.postDelayed(mRunnable, (10 * 1000).toLong())
                }
            }
        }))

        requireView().findViewById<RelativeLayout>(R.id.rl_imv_play_video).setOnClickListener {
            // Resumes the current player. No new player is built.
            exoPlayer!!.playWhenReady = true
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_imv_replay_video).setOnClickListener {
            // Restarts the current window from its beginning after the ended state.
            exoPlayer!!.seekTo(0)
            exoPlayer!!.playWhenReady = true
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_imv_network_error).setOnClickListener {
            // With no network the tap does nothing and the error view stays.
            if (isNetworkAvailable(
                    MApp.applicationContext()
                )
            ) {
                requireView().findViewById<RelativeLayout>(R.id.rl_imv_network_error).visibility =
                    View.GONE
                // A fresh player is built from the position saved by the runnable, after the earlier
                // player instance is released.
                releasePlayer()
                // Rebuilding calls setOnClickListener again on these views, which replaces the
                // earlier listeners rather than adding to them.
                loadVideo()
            }
        }

        requireView().findViewById<AppCompatImageView>(R.id.imv_comment_video)
            .setOnClickListener {
                // homeId is set and an empty FullTiles entry is added to page history before the
                // comment screen is pushed; pageHistory!! throws if the history is null.
                AppSchema.getInstance().homeId = data.serverId.toString()
                MApp.getDataParser().pageHistory!!.add(FullTiles())
                mFragmentNavigation.pushFragment(
                    CommentFragment.newInstance(
                        data.serverId.toString()
                    )
                )
            }

        // Counts come from the tile model passed in arguments, not from the fetched details.
        requireView().findViewById<TextView>(R.id.tv_social_comment_count).text =
            data.cmCount.toString()
        requireView().findViewById<TextView>(R.id.tv_view_count_txt).text =
            data.viewCount.toString()
        requireView().findViewById<TextView>(R.id.tv_player_like_count).text =
            data.likeCount.toString()


        requireView().findViewById<AppCompatImageView>(R.id.imv_social_liked_video)
            .setOnClickListener {
                // Sends the unlike request for this tile, then swaps the liked icon for the
                // unliked one.
                setUnLike(data.serverId.toString())
                requireView().findViewById<AppCompatImageView>(R.id.imv_social_liked_video).visibility =
                    View.GONE
                requireView().findViewById<AppCompatImageView>(R.id.imv_social_unlike_video).visibility =
                    View.VISIBLE
            }

        requireView().findViewById<AppCompatImageView>(R.id.imv_social_unlike_video)
            .setOnClickListener {
            }

        requireView().findViewById<AppCompatImageView>(R.id.imv_social_share)
            .setOnClickListener {
                // Playback pauses before the share sheet opens; share!! throws if the tile has no
                // share link.
                mSimpleExoPlayerView?.player?.playWhenReady = false
                shareLink(requireActivity(), data.share!!)
            }

    }

    /**
     * Four 250 ms stages pivot on the icon centre: grow from 0 to 1, shrink to 0.8, return to 1,
     * then collapse to 0 (Y starts at 1.1). The whole run takes about one second. fillAfter keeps
     * each stage's final scale until the next stage starts.
     */
    private fun setLikeAnim() {
        requireView().findViewById<AppCompatImageView>(R.id.imv_social_unlike_video).visibility = View.GONE
        // The bounce runs on the main thread and ends with the screen's view.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            // The coroutine is tied to the view lifecycle, so it is cancelled at the next delay if
            // the view is destroyed.
            var anim = ScaleAnimation(
                0f,
                1f,
                0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
            )
            anim.duration = 250
            anim.fillAfter = true
            requireView().findViewById<AppCompatImageView>(R.id.imv_social_liked_video)
                .visibility = View.VISIBLE
            requireView().findViewById<AppCompatImageView>(R.id.imv_social_liked_video)
                .startAnimation(anim)
            delay(250)
            anim = ScaleAnimation(
                1f,
                0.8f,
                1f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
            )
            anim.duration = 250
            anim.fillAfter = true
            requireView().findViewById<AppCompatImageView>(R.id.imv_social_liked_video)
                .startAnimation(anim)
            delay(250)
            anim = ScaleAnimation(
                0.8f,
                1f,
                0.8f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
            )
            anim.duration = 250
            anim.fillAfter = true
            requireView().findViewById<AppCompatImageView>(R.id.imv_social_liked_video)
                .startAnimation(anim)
            delay(250)
            anim = ScaleAnimation(
                1f,
                0f,
                1.1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
            )
            anim.duration = 250
            anim.fillAfter = true
            requireView().findViewById<AppCompatImageView>(R.id.imv_social_liked_video)
                .startAnimation(anim)
        }
    }

    /**
     * Hides the like, comment and view icons and all three counts, and makes the icons
     * non-clickable.
     */
    private fun initShareCommentViews() {
        requireView().findViewById<AppCompatImageView>(R.id.imv_social_liked_video).isClickable =
            false
        requireView().findViewById<AppCompatImageView>(R.id.imv_social_unlike_video).isClickable =
            false
        requireView().findViewById<AppCompatImageView>(R.id.imv_comment_video).isClickable = false
        requireView().findViewById<AppCompatImageView>(R.id.imv_social_unlike_video).visibility =
            View.GONE
        requireView().findViewById<AppCompatImageView>(R.id.imv_social_liked_video).visibility =
            View.GONE
        requireView().findViewById<AppCompatImageView>(R.id.imv_comment_video).visibility = View.GONE
        requireView().findViewById<AppCompatImageView>(R.id.imv_view_number_video).visibility =
            View.GONE
        requireView().findViewById<TextView>(R.id.tv_social_comment_count).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_player_like_count).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_view_count_txt).visibility = View.GONE
    }

    override fun onStart() {
        super.onStart()
        // The host handles these strings: hide its header for full-screen video and close the
        // music player.
        EventBus.getDefault().post(LoadAppEvent("HIDE_HEADER_FULL_SCREEN_VIDEO"))
        EventBus.getDefault().post(LoadAppEvent("CLOSE_MUSIC_PLAYER"))
    }

    override fun onResume() {
        // The view already exists here because onCreateView runs before onResume.
        loadVideo()
        super.onResume()
    }

    override fun onPause() {
        // Cancelling first keeps a late details result from building a player after the pause.
        detailsJob?.cancel()
        // The flag is set to false before it is read, so the saved playWhenReady is false.
        exoPlayer?.playWhenReady = false
        if (exoPlayer != null) {
            playWhenReady = exoPlayer!!.playWhenReady
            playbackPosition = exoPlayer!!.currentPosition
            currentWindow = exoPlayer!!.currentWindowIndex
            exoPlayer!!.release()
            exoPlayer = null
        }

        // The next initVideoDetail finds the player view again.
        mSimpleExoPlayerView = null
        super.onPause()
    }

    /**
     * After onPause the player is already null, so this save-and-release block usually skips. The
     * reference reset, the orientation reset and the header event still run.
     */
    override fun onStop() {
        exoPlayer?.playWhenReady = false
        if (exoPlayer != null) {
            playWhenReady = exoPlayer!!.playWhenReady
            playbackPosition = exoPlayer!!.currentPosition
            currentWindow = exoPlayer!!.currentWindowIndex
            exoPlayer!!.release()
            exoPlayer = null
        }

        mSimpleExoPlayerView = null
        // Leaving the screen puts the activity back to sensor portrait, whatever the stream had
        // set.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        EventBus.getDefault().post(LoadAppEvent("SHOW_HEADER_CLOSE_FROM_VIDEO"))
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending stall runnable so it cannot fire after the fragment is destroyed.
        mHandler.removeCallbacks(mRunnable)
        releasePlayer()
    }

    /**
     * Does not save the position. The retry path uses the position the stall runnable saved.
     */
    private fun releasePlayer() {
        if (exoPlayer != null) {
            exoPlayer!!.release()
            exoPlayer = null
        }
    }

    /**
     * Public counterpart of releasePlayer for callers outside the fragment. It also releases
     * without saving the position.
     */
    fun stopPlayer() {
        if (exoPlayer != null) {
            exoPlayer!!.release()
            exoPlayer = null
        }
    }
}
