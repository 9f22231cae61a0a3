/*
 * Plays the video of one tile inside a fragment and runs a bar beneath it for likes, comments and
 * sharing. onCreateView reads the tile, URL and flags from the arguments, and when no URL is
 * passed it takes the URL of the first entry parsed from the tile's event data. onViewCreated
 * fills the counters. It then branches on whether data.serverId is zero: a non-zero id asks the
 * SignalR socket for tile info and observes the local FullTiles row, while zero requests and
 * observes the stored ExFileInfo for the URL. Each onResume builds a fresh ExoPlayer through
 * loadVideo and initVideoDetail, and onPause/onStop release it after saving the window and
 * position, so the next build seeks back to where playback stopped. EventBus delivers SignalR file
 * info and play requests between onStart and onStop.
 */
package org.welvoria.school.mvvm.ui.fragment.video

import android.Manifest
import android.app.Application
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import com.downloader.PRDownloader
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultAllocator
import com.google.android.exoplayer2.util.MimeTypes
import com.google.gson.Gson
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.CompositePermissionListener
import com.karumi.dexter.listener.single.DialogOnDeniedPermissionListener
import com.karumi.dexter.listener.single.PermissionListener
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.BalloonSizeSpec
import com.skydoves.balloon.OnBalloonInitializedListener

import ir.mivaTo.lib.AppSchema

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.api.ApiService
import org.welvoria.school.controller.core.BaseFragment
import org.welvoria.school.controller.extention.getDataFromString
import org.welvoria.school.controller.extention.initSendLogWorker
import org.welvoria.school.controller.extention.isNetworkAvailable
import org.welvoria.school.controller.extention.setLike
import org.welvoria.school.controller.extention.setUnLike
import org.welvoria.school.controller.extention.showPermissionMessage
import org.welvoria.school.controller.service.CacheDataSourceFactory
import org.welvoria.school.controller.service.PlayerEventListener
import org.welvoria.school.controller.service.SignalRWebSocket
import org.welvoria.school.controller.utils.getTitleHistory
import org.welvoria.school.model.FullTiles
import org.welvoria.school.model.LogPosition
import org.welvoria.school.model.LogType
import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.model.TileDetails
import org.welvoria.school.model.eventBus.LoadAppEvent
import org.welvoria.school.model.eventBus.SignalREvent
import org.welvoria.school.model.eventDataModels.FileEventData
import org.welvoria.school.model.exfile.ExFileInfo
import org.welvoria.school.model.signalr.SignalMethods
import org.welvoria.school.model.signalr.SignalRExFileData
import org.welvoria.school.mvvm.data.repository.video.VideoRepository
import org.welvoria.school.mvvm.ui.base.BaseViewModelFactory
import org.welvoria.school.mvvm.ui.fragment.comment.CommentFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Navigation to the comment screen goes through mFragmentNavigation, which comes from
 * BaseFragment; the player, overlays and social bar below all belong to the view inflated from
 * frg_video_player.
 */
class VideoFragment : BaseFragment() {

    /**
     * Created in onCreateView by calling the factory's create directly with a VideoRepository over
     * MApp.database; lateinit, so any use before onCreateView throws.
     */
    lateinit var videoViewModel: VideoViewModel
    /**
     * Cached PlayerView; onPause and onStop set it to null, and initVideoDetail looks it up again
     * when it is null.
     */
    private var mSimpleExoPlayerView: PlayerView? = null
    /**
     * Written from the player just before release in onPause and onStop.
     */
    private var playWhenReady = false
    /**
     * currentWindow and playbackPosition are saved when the player is released or stopped and
     * handed to seekTo in initVideoDetail, so a rebuilt player resumes at that point; both start
     * at 0, so the first load begins at the start.
     */
    private var currentWindow: Int = 0
    private var playbackPosition: Long = 0
    /**
     * Tracks which orientation was requested last; initVideoDetail sets it from the video's
     * orientation and rotateVideo flips it.
     */
    private var portraitOrientation: Boolean = false
    /**
     * True when the orientation read for the video differs from AppSchema's portrait value.
     */
    private var fullscreenLandscape: Boolean = false
    /**
     * Deleted in onDestroy when it has been set.
     */
    var file: File? = null
    /**
     * URL the player actually loads, resolved in initVideoDetail; the share actions fall back to
     * it when data.share is empty.
     */
    var finalUrl: String = ""
    private var exoPlayer: SimpleExoPlayer? = null
    /**
     * Taken from the arguments or, failing that, from the first parsed event entry; the serverId
     * == 0 paths dereference it with !!, so they need it set.
     */
    var videoUrl: String? = null
    /**
     * Parsed from data.eventData as a JSON array; stays null when parsing fails.
     */
    var fileEventData: List<FileEventData>? = null
    /**
     * Tile passed in the arguments; a serverId of 0 sends the like, comment and info paths through
     * ExFileInfo instead of the server tile.
     */
    var data: TileAdapterModel = TileAdapterModel()
    var showBar: Boolean = true
    var beforeVideoMode: Boolean = false
    var showRotate: Boolean = true
    var autoPlay: Boolean = true
    /**
     * Read by shareContent to choose the popup state: -1 shows the download icon, 0 the share
     * icon, any other value the progress bar; onDestroy also passes it to PRDownloader.cancel.
     */
    var downloadId: Int = -1
    /**
     * The four values are passed in this order to setBufferDurationsMs, in milliseconds.
     * DefaultLoadControl requires the start and resume values not to exceed the minimum, and the
     * minimum not to exceed the maximum; 10000 ≤ 10000 ≤ 50000 meets that.
     */
    private val minBufferDuration = 10000 // 10 seconds
    private val maxBufferDuration = 50000  // 50 seconds
    private val minPlaybackStartBuffer = 10000  // 10 seconds
    private val minPlaybackResumeBuffer = 10000  // 10 seconds

    /**
     * Bound to the main looper so mRunnable runs on the UI thread and can change views.
     */
    private var mHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Network timeout: onLoadingChanged posts this 10000 ms later while offline, and the
     * ready-and-playing branch of the listener and onDestroy remove it. When it runs with the
     * player still not playing, it stops the player and leaves only the network error view
     * visible.
     */
    private var mRunnable: Runnable = object : Runnable {
        override fun run() {
            // still not playing: stop and show the network error view
            if (exoPlayer != null && !exoPlayer!!.isPlaying) {
                // Saved before stop so the retry from the network error view (releasePlayer then
                // loadVideo) seeks back to this position.
                playbackPosition = exoPlayer!!.currentPosition
                exoPlayer!!.stop()
                requireView().findViewById<RelativeLayout>(R.id.rl_progress_container).visibility =
                    View.GONE
                requireView().findViewById<RelativeLayout>(R.id.rl_imv_play_video).visibility =
                    View.GONE
                requireView().findViewById<RelativeLayout>(R.id.rl_imv_replay_video).visibility =
                    View.GONE
                requireView().findViewById<RelativeLayout>(R.id.rl_imv_network_error).visibility =
                    View.VISIBLE
            }
        }
    }

    /**
     * Reads the arguments, parses the event data, settles the video URL and the autoplay rule,
     * keeps the screen on, builds the view model and inflates the layout.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        arguments?.let { arg ->
            if (arg.containsKey("tileData"))
                // Without this key the default empty TileAdapterModel stays in place; a value of
                // another type makes the cast throw.
                data = arg.getSerializable("tileData") as TileAdapterModel

            if (arg.containsKey("videoUrl"))
                videoUrl = arg.getString("videoUrl")

            if (arg.containsKey("showBar"))
                showBar = arg.getBoolean("showBar")

            if (arg.containsKey("showRotate"))
                showRotate = arg.getBoolean("showRotate")

            // Missing keys leave autoplay on and before-video mode off.
            autoPlay = arg.getBoolean("autoPlay", true)
            beforeVideoMode = arg.getBoolean("beforeVideoMode", false)
        }

        //clear file data
        fileEventData = null
        // A malformed or null eventData ends in the empty catch, because Gson returns null for
        // null input and toList then throws, which leaves fileEventData null.
        try {
            fileEventData =
                Gson().fromJson(data.eventData, Array<FileEventData>::class.java).toList()
        } catch (ex: java.lang.Exception) {
        }
        // A URL passed as an argument wins; the first event entry is used only when none was
        // given.
        if (fileEventData != null && fileEventData!!.isNotEmpty()) {
            if (videoUrl.isNullOrEmpty()) {
                videoUrl = fileEventData!![0]!!.url
            }
        }
        // no autoplay when a before-video is set and this is not the before-video itself
        if (!data.beforeVideo.isNullOrEmpty() && !beforeVideoMode)
            autoPlay = false


        // Cleared again in onDestroy.
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // A null MApp.database makes let return null and the !! throw, so the database has to
        // exist before this fragment is created.
        videoViewModel = MApp.database?.let { db ->
            BaseViewModelFactory(
                MApp.applicationContext() as Application,
                VideoRepository(db)
            ).create(VideoViewModel::class.java)
        }!!

        return inflater.inflate(R.layout.frg_video_player, container, false)
    }

    /**
     * initShareCommentViews runs first so the controls for a zero serverId are dimmed before the
     * counters are filled from the argument tile; the observers below then overwrite the counters
     * with fresher data.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initShareCommentViews()
        requireView().findViewById<TextView>(R.id.tv_social_comment_count).text =
            data.cmCount.toString()
        requireView().findViewById<TextView>(R.id.tv_view_count_txt).text =
            data.viewCount.toString()
        requireView().findViewById<TextView>(R.id.tv_player_like_count).text =
            data.likeCount.toString()

        // shareContent later reads videoViewModel.settingsInfo to choose between the share popup
        // and a direct link share.
        videoViewModel.fetchBaseSettings()

        // Server tiles request their info over the socket; the bar itself is updated by the
        // LiveData from getTileInfo observed below.
        if (data.serverId != 0) {
            SignalRWebSocket.instance(MApp.applicationContext())
                .invokeMethod(SignalMethods.GET_TILE_INFO.value, data.serverId)
        } else {
            // With a stored ExFileInfo the request goes by its tileId with empty URL and title;
            // with none it goes by the video URL and the history title, which needs videoUrl to be
            // non-null.
            if (videoViewModel.exFileInfo != null) {
                videoViewModel.invokeGetExFileInfo(
                    SignalRExFileData(
                        videoViewModel.exFileInfo?.tileId!!, "", ""
                    )
                )
            }
            if (videoViewModel.exFileInfo == null) {
                videoViewModel.invokeGetExFileInfo(
                    SignalRExFileData(
                        0, videoUrl!!, getTitleHistory()
                    )
                )
            }
        }


        // Reacts only for server tiles. A row with data fills the three counters and shows the
        // liked or the unlike icon; a null row resets the counters to "0" and shows the unlike
        // icon.
        getTileInfo().observe(viewLifecycleOwner, object : Observer<FullTiles?> {
            override fun onChanged(t: FullTiles?) {
                if (data.serverId != 0) {
                    if (t != null) {
                        requireView().findViewById<TextView>(R.id.tv_social_comment_count).text =
                            t.cmCount.toString()
                        requireView().findViewById<TextView>(R.id.tv_view_count_txt).text =
                            t.viewCount.toString()
                        requireView().findViewById<TextView>(R.id.tv_player_like_count).text =
                            t.likeCount.toString()

                        //is liked?!!!
                        requireView().findViewById<AppCompatImageView>(R.id.imv_social_liked_video).visibility =
                            if (t.liked) View.VISIBLE else View.GONE
                        requireView().findViewById<AppCompatImageView>(R.id.imv_social_unlike_video).visibility =
                            if (t.liked) View.GONE else View.VISIBLE
                    } else {
                        requireView().findViewById<TextView>(R.id.tv_social_comment_count).text = "0"
                        requireView().findViewById<TextView>(R.id.tv_view_count_txt).text = "0"
                        requireView().findViewById<TextView>(R.id.tv_player_like_count).text = "0"

                        //is liked?!!!
                        requireView().findViewById<AppCompatImageView>(R.id.imv_social_liked_video).visibility =
                            View.GONE
                        requireView().findViewById<AppCompatImageView>(R.id.imv_social_unlike_video).visibility =
                            View.VISIBLE
                    }
                }
            }
        })


        // Local files observe the stored ExFileInfo for this URL; both getFileInfo and its result
        // are dereferenced with !!.
        if (data.serverId == 0)
        //get information from collection
            videoViewModel.getFileInfo(videoUrl!!)!!
                .observe(viewLifecycleOwner, object : Observer<ExFileInfo> {
                    override fun onChanged(t: ExFileInfo?) {
                        if (t != null) {
                            // The view model keeps this row, and the comment click, the like
                            // clicks and the tileId request branch in onViewCreated all read it
                            // from there.
                            videoViewModel.exFileInfo = t
                            // The tileId from the stored info becomes data.id; a row without a
                            // tileId keeps data.id.
                            t.tileId?.let { data.id = it }
                            // Restores the comment button that initShareCommentViews dimmed to 0.2
                            // and disabled.
                            requireView().findViewById<AppCompatImageView>(R.id.imv_comment_video).alpha =
                                1f
                            requireView().findViewById<AppCompatImageView>(R.id.imv_comment_video).isClickable =
                                true
                            requireView().findViewById<AppCompatImageView>(R.id.imv_comment_video).isEnabled =
                                true

                            // Missing counts show as "0".
                            requireView().findViewById<TextView>(R.id.tv_social_comment_count).text =
                                t.commentCount?.toString() ?: "0"
                            requireView().findViewById<TextView>(R.id.tv_view_count_txt).text =
                                t.viewedCount?.toString() ?: "0"
                            requireView().findViewById<TextView>(R.id.tv_player_like_count).text =
                                t.likeCount?.toString() ?: "0"

                            //is liked?!!!
                            if (t.isLiked != null && t.isLiked!!) {
                                // Liked state: the liked icon is brought back to full alpha and
                                // enabled, and the unlike icon is hidden.
                                requireView().findViewById<AppCompatImageView>(R.id.imv_social_liked_video).alpha =
                                    1f
                                requireView().findViewById<AppCompatImageView>(R.id.imv_social_liked_video).visibility =
                                    View.VISIBLE
                                requireView().findViewById<AppCompatImageView>(R.id.imv_social_liked_video).isClickable =
                                    true
                                requireView().findViewById<AppCompatImageView>(R.id.imv_social_liked_video).isEnabled =
                                    true
                                requireView().findViewById<AppCompatImageView>(R.id.imv_social_unlike_video).visibility =
                                    View.GONE
                            } else {
                                // Unlike state: only the unlike icon is re-enabled; the liked icon
                                // is hidden and keeps whatever alpha it had.
                                requireView().findViewById<AppCompatImageView>(R.id.imv_social_unlike_video).alpha =
                                    1f
                                requireView().findViewById<AppCompatImageView>(R.id.imv_social_liked_video).visibility =
                                    View.GONE
                                requireView().findViewById<AppCompatImageView>(R.id.imv_social_unlike_video).visibility =
                                    View.VISIBLE
                                requireView().findViewById<AppCompatImageView>(R.id.imv_social_unlike_video).isClickable =
                                    true
                                requireView().findViewById<AppCompatImageView>(R.id.imv_social_unlike_video).isEnabled =
                                    true
                            }
                        }
                    }
                })
    }

    //get mini tile information
    private fun getTileInfo(): LiveData<FullTiles?> {
        // LiveData from the FullTiles DAO for data.serverId; the !! throws when MApp.database is
        // null.
        return MApp.database!!.getFullTilesDao()
            .getTileInfo(data.serverId)
    }

    /**
     * Called from onResume and from the network error retry; each call leads to a new player
     * build.
     */
    private fun loadVideo() {
        //Hide or show rotate icon
        if (!showRotate)
            // The rotate button stays visible unless showRotate is false.
            requireView().findViewById<AppCompatImageView>(R.id.exo_rotate).visibility = View.GONE

        // loadVideoDetails is started on the main thread, because it touches views and builds
        // the player.
        GlobalScope.launch(Dispatchers.Main) {
            loadVideoDetails()
        }
    }

    /**
     * Builds the player for the current tile. The steps run in order: lock the orientation, create
     * the load control, resolve the URL, create the player and seek it to the saved window and
     * position, attach the state listener, then wire the overlay and social click handlers.
     */
    internal fun initVideoDetail(tileLog: TileDetails) {
        //get video orientation
        var orientation = getDataFromString(data.eventData, AppSchema.instance.orientation)

        // The orientation of the first parsed event entry overrides the one read from the
        // eventData string.
        if (!fileEventData.isNullOrEmpty())
            orientation = fileEventData!![0]!!.orientation


        // Landscape needs both a value different from the schema's portrait value and a non-empty
        // value; anything else locks the activity to sensor portrait.
        fullscreenLandscape = orientation != AppSchema.instance.portrait
        if (fullscreenLandscape && orientation!!.isNotEmpty()) {
            portraitOrientation = false
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        } else {
            portraitOrientation = true
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }

        // Reacquired here because onPause and onStop clear the reference.
        if (mSimpleExoPlayerView == null)
            mSimpleExoPlayerView = requireView().findViewById<PlayerView>(R.id.enc_video_player)

        // Uses a pooled allocator with the default segment size, and LENGTH_UNSET lets the library
        // compute the byte target. With time not prioritized over size, buffering stops once that
        // byte target is reached even if the minimum duration is not buffered yet.
        val loadControl = DefaultLoadControl.Builder()
            .setAllocator(DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE))
            .setBufferDurationsMs(
                minBufferDuration,
                maxBufferDuration,
                minPlaybackStartBuffer,
                minPlaybackResumeBuffer
            )
            .setTargetBufferBytes(C.LENGTH_UNSET)
            .setPrioritizeTimeOverSizeThresholds(false)
            .build()

        // videoUrl wins; otherwise the fileName of the first event entry is used, and the !!
        // throws when fileEventData is null.
        finalUrl =
            if (!videoUrl.isNullOrEmpty())
                videoUrl!!
            else
                fileEventData!![0].fileName


        // A relative path gets the ApiService.file prefix, so "videos/a.mp4" becomes
        // ApiService.file + "videos/a.mp4"; anything containing "://" or starting with "http" or
        // "www" is kept as it is.
        if (!finalUrl.contains("://") && !finalUrl.startsWith("http") && !finalUrl.startsWith("www"))
            finalUrl = ApiService.file + finalUrl

        // Each call creates a new player, and media loads through CacheDataSourceFactory; onPause,
        // onStop, onDestroy and the retry path release the previous one.
        exoPlayer =
            SimpleExoPlayer.Builder(requireActivity()).setLoadControl(loadControl)
                .setMediaSourceFactory(DefaultMediaSourceFactory(CacheDataSourceFactory()))
                .build()


        // The MIME type is set to MP4 whatever the URL's extension.
        val media: MediaItem =
            MediaItem.Builder().setUri(finalUrl).setMimeType(MimeTypes.APPLICATION_MP4).build()
        exoPlayer!!.setMediaItem(media)
        // With the saved values 0 and 0 on first load, playback starts at the beginning; after a
        // pause it continues from the saved spot.
        exoPlayer!!.seekTo(currentWindow, playbackPosition)
        mSimpleExoPlayerView!!.useController = true
        mSimpleExoPlayerView!!.requestFocus()
        mSimpleExoPlayerView!!.player = exoPlayer
        // prepare comes before playWhenReady. With autoPlay false the player stays paused at the
        // seek position, and the listener's not-playWhenReady branch shows the play overlay.
        mSimpleExoPlayerView!!.player!!.prepare()
        mSimpleExoPlayerView!!.player!!.playWhenReady = autoPlay
        if (autoPlay)
            mSimpleExoPlayerView!!.player!!.play()

        // The spinner stays up until the listener sees the ready-and-playing state.
        requireView().findViewById<RelativeLayout>(R.id.rl_progress_container).visibility =
            View.VISIBLE
        //check is video ready to play or not
        exoPlayer!!.addListener(PlayerEventListener().getResult(object : PlayerEventListener.Result {
            // Branch order matters. Ready with playWhenReady shows the pause overlay. STATE_ENDED
            // is tested before the waiting branch, so an ended video with playWhenReady still true
            // shows replay rather than the spinner. Any other state while playWhenReady is set
            // shows the spinner. A paused player shows the play overlay.
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                if (playWhenReady && playbackState == Player.STATE_READY) {
                    // media actually playing

                    requireView().findViewById<RelativeLayout>(R.id.rl_progress_container).visibility =
                        View.GONE
                    requireView().findViewById<RelativeLayout>(R.id.rl_imv_play_video).visibility =
                        View.GONE
                    requireView().findViewById<RelativeLayout>(R.id.rl_imv_replay_video).visibility =
                        View.GONE
                    requireView().findViewById<RelativeLayout>(R.id.rl_imv_network_error).visibility =
                        View.GONE
                    requireView().findViewById<RelativeLayout>(R.id.rl_imv_pause_video).visibility =
                        View.VISIBLE

                    // Playback reached, so any pending network timeout is cancelled.
                    mHandler.removeCallbacks(mRunnable)

                } else if (playbackState == Player.STATE_ENDED) {
                    // playback ended

                    requireView().findViewById<RelativeLayout>(R.id.rl_progress_container).visibility =
                        View.GONE
                    requireView().findViewById<RelativeLayout>(R.id.rl_imv_play_video).visibility =
                        View.GONE
                    requireView().findViewById<RelativeLayout>(R.id.rl_imv_pause_video).visibility =
                        View.GONE
                    requireView().findViewById<RelativeLayout>(R.id.rl_imv_replay_video).visibility =
                        View.VISIBLE

                } else if (playWhenReady && playbackState != Player.STATE_READY) {
                    // waiting for playback to start

                    requireView().findViewById<RelativeLayout>(R.id.rl_progress_container).visibility =
                        View.VISIBLE
                    requireView().findViewById<RelativeLayout>(R.id.rl_imv_play_video).visibility =
                        View.GONE
                    requireView().findViewById<RelativeLayout>(R.id.rl_imv_replay_video).visibility =
                        View.GONE
                    requireView().findViewById<RelativeLayout>(R.id.rl_imv_pause_video).visibility =
                        View.GONE


                } else if (!playWhenReady) {

                    requireView().findViewById<RelativeLayout>(R.id.rl_imv_replay_video).visibility =
                        View.GONE
                    requireView().findViewById<RelativeLayout>(R.id.rl_imv_pause_video).visibility =
                        View.GONE
                    requireView().findViewById<RelativeLayout>(R.id.rl_imv_play_video).visibility =
                        View.VISIBLE
                }
            }

            override fun onLoadingChanged(isLoading: Boolean) {
                // Each loading change while offline, not playing and not ready schedules mRunnable
                // 10000 ms later; reaching ready-and-playing first removes it.
                if (!isNetworkAvailable(MApp.applicationContext()) && !exoPlayer!!.isPlaying && exoPlayer!!.playbackState != Player.STATE_READY) {
                    mHandler.postDelayed(mRunnable, 10000)
                }
            }
        }))


        requireView().findViewById<AppCompatImageView>(R.id.exo_rotate)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    rotateVideo()
                }
            })

        // Sets playWhenReady and swaps the overlays at once instead of waiting for the listener.
        requireView().findViewById<RelativeLayout>(R.id.rl_imv_play_video)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    exoPlayer!!.playWhenReady = true

                    requireView().findViewById<RelativeLayout>(R.id.rl_imv_play_video).visibility =
                        View.GONE
                    requireView().findViewById<RelativeLayout>(R.id.rl_imv_pause_video).visibility =
                        View.VISIBLE
                }
            })

        requireView().findViewById<RelativeLayout>(R.id.rl_imv_pause_video)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    exoPlayer!!.playWhenReady = false

                    requireView().findViewById<RelativeLayout>(R.id.rl_imv_play_video).visibility =
                        View.VISIBLE
                    requireView().findViewById<RelativeLayout>(R.id.rl_imv_pause_video).visibility =
                        View.GONE
                }
            })

        // Seeks to 0 and plays; the listener hides the replay overlay once the player is ready
        // again.
        requireView().findViewById<RelativeLayout>(R.id.rl_imv_replay_video)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    exoPlayer!!.seekTo(0)
                    exoPlayer!!.playWhenReady = true
                }
            })

        // Retry happens only when the network is back; otherwise the click does nothing and the
        // error view stays. The rebuilt player starts from the position mRunnable saved.
        requireView().findViewById<RelativeLayout>(R.id.rl_imv_network_error)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {

                    if (isNetworkAvailable(MApp.applicationContext())) {
                        requireView().findViewById<RelativeLayout>(R.id.rl_imv_network_error).visibility =
                            View.GONE
                        releasePlayer()
                        loadVideo()
                    }
                }
            })


        // Sets AppSchema's homeId to the serverId string ("0" for local files) and adds a
        // FullTiles entry to pageHistory before navigating. A server tile opens comments by its
        // id. A local file needs a stored ExFileInfo; a null tileId becomes the string "null", and
        // hasTileId false goes along with it.
        requireView().findViewById<AppCompatImageView>(R.id.imv_comment_video)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {

                    AppSchema.instance.homeId = data.serverId.toString()
                    MApp.dataParser.pageHistory!!.add(FullTiles())

                    if (data.serverId != 0) {
                        mFragmentNavigation.pushFragment(
                            CommentFragment.newInstance(data.serverId.toString())
                        )
                    } else {
                        if (videoViewModel.exFileInfo != null) {

                            val hasTileId: Boolean =
                                videoViewModel.exFileInfo?.tileId != null
                            mFragmentNavigation.pushFragment(
                                CommentFragment.newInstance(
                                    videoViewModel.exFileInfo?.tileId.toString(), hasTileId
                                )
                            )
                        }

                    }
                }
            })

        // Server tiles go through the setUnLike extension with the id as a string. Local files
        // call the view model only when a tileId is known. The icons swap whether or not a call
        // was made.
        requireView().findViewById<AppCompatImageView>(R.id.imv_social_liked_video)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    if (data.serverId != 0)
                        setUnLike(data.serverId.toString())
                    else {
                        if (videoViewModel.exFileInfo?.tileId != null) {
                            videoViewModel.setLike(videoViewModel.exFileInfo?.tileId!!)
                        }
                    }

                    setUnLikeAnim()
                }
            })

        // Mirrors the liked click: server tiles go through the setLike extension, and local files
        // go through the view model when a tileId exists.
        requireView().findViewById<AppCompatImageView>(R.id.imv_social_unlike_video)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    //set like
                    if (data.serverId != 0)
                        setLike(data.serverId.toString())
                    else {
                        if (videoViewModel.exFileInfo?.tileId != null) {
                            videoViewModel.setLike(videoViewModel.exFileInfo?.tileId!!)
                        }
                    }
                    setLikeAnim()
                }
            })

        // Sharing first has to clear the storage permission check.
        requireView().findViewById<AppCompatImageView>(R.id.imv_social_share)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    checkPermission()
                }
            })
    }

    /**
     * Hides and disables the liked icon and enables the unlike icon, then plays a three-step pop
     * on the unlike icon: scale 0→1, 1→0.8, 0.8→1, each 250 ms, for 750 ms in total.
     */
    private fun setUnLikeAnim() {

        requireView().findViewById<AppCompatImageView>(R.id.imv_social_liked_video).alpha = 0f
        requireView().findViewById<AppCompatImageView>(R.id.imv_social_liked_video).isClickable =
            false
        requireView().findViewById<AppCompatImageView>(R.id.imv_social_liked_video).isEnabled = false

        requireView().findViewById<AppCompatImageView>(R.id.imv_social_unlike_video).alpha = 1f
        requireView().findViewById<AppCompatImageView>(R.id.imv_social_unlike_video).isClickable =
            true
        requireView().findViewById<AppCompatImageView>(R.id.imv_social_unlike_video).isEnabled = true

        // Runs in viewLifecycleOwner.lifecycleScope, so destroying the view cancels the pending
        // delays and the later steps; each delay(250) waits for the previous animation, and
        // fillAfter keeps its end scale until the next one starts.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {

            val animation1 =
                ScaleAnimation(
                    0f,
                    1f,
                    0f,
                    1f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f
                )
            animation1.duration = 250
            animation1.fillAfter = true

            requireView().findViewById<AppCompatImageView>(R.id.imv_social_unlike_video).startAnimation(animation1)
            delay(250)

            val animation2 =
                ScaleAnimation(
                    1f,
                    0.8f,
                    1f,
                    0.8f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f
                )
            animation2.duration = 250
            animation2.fillAfter = true

            requireView().findViewById<AppCompatImageView>(R.id.imv_social_unlike_video).startAnimation(animation2)
            delay(250)

            val animation3 = ScaleAnimation(
                0.8f,
                1.0f,
                0.8f,
                1.0f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            )
            animation3!!.duration = 250
            animation3.fillAfter = true

            requireView().findViewById<AppCompatImageView>(R.id.imv_social_unlike_video).startAnimation(animation3)

        }
    }

    /**
     * Mirror of setUnLikeAnim: it enables the liked icon, disables and hides the unlike icon, and
     * plays the same 0→1→0.8→1 pop on the liked icon.
     */
    private fun setLikeAnim() {
        requireView().findViewById<AppCompatImageView>(R.id.imv_social_liked_video).alpha = 1f
        requireView().findViewById<AppCompatImageView>(R.id.imv_social_liked_video).isClickable =
            true
        requireView().findViewById<AppCompatImageView>(R.id.imv_social_liked_video).isEnabled = true

        requireView().findViewById<AppCompatImageView>(R.id.imv_social_unlike_video).alpha = 0f
        requireView().findViewById<AppCompatImageView>(R.id.imv_social_unlike_video).isClickable =
            false
        requireView().findViewById<AppCompatImageView>(R.id.imv_social_unlike_video).isEnabled =
            false

        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {

            val animation1 =
                ScaleAnimation(
                    0f,
                    1f,
                    0f,
                    1f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f
                )
            animation1.duration = 250
            animation1.fillAfter = true

            requireView().findViewById<AppCompatImageView>(R.id.imv_social_liked_video).startAnimation(animation1)
            delay(250)

            val animation2 =
                ScaleAnimation(
                    1f,
                    0.8f,
                    1f,
                    0.8f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f
                )
            animation2.duration = 250
            animation2.fillAfter = true

            requireView().findViewById<AppCompatImageView>(R.id.imv_social_liked_video).startAnimation(animation2)
            delay(250)

            val animation3 = ScaleAnimation(
                0.8f,
                1.0f,
                0.8f,
                1.0f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            )
            animation3!!.duration = 250
            animation3.fillAfter = true

            requireView().findViewById<AppCompatImageView>(R.id.imv_social_liked_video).startAnimation(animation3)

        }
    }

    /**
     * Requests the opposite of the current orientation and then flips the flag; starting in
     * portrait, one tap requests sensor landscape and sets portraitOrientation to false, and a
     * second tap goes back.
     */
    private fun rotateVideo() {
        if (portraitOrientation) {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        } else {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }

        portraitOrientation = !portraitOrientation
    }

    /**
     * For a zero serverId, the like, unlike and comment buttons are dimmed to 0.2 and disabled
     * until the ExFileInfo observer turns them back on.
     */
    private fun initShareCommentViews() {
        if (data.serverId == 0) {
            //hide shape and it's related
            requireView().findViewById<AppCompatImageView>(R.id.imv_social_liked_video).alpha =
                0.2f
            requireView().findViewById<AppCompatImageView>(R.id.imv_social_unlike_video).alpha =
                0.2f
            requireView().findViewById<AppCompatImageView>(R.id.imv_comment_video).alpha =
                0.2f

            requireView().findViewById<AppCompatImageView>(R.id.imv_social_liked_video).isClickable =
                false
            requireView().findViewById<AppCompatImageView>(R.id.imv_social_liked_video).isEnabled =
                false

            requireView().findViewById<AppCompatImageView>(R.id.imv_social_unlike_video).isClickable =
                false
            requireView().findViewById<AppCompatImageView>(R.id.imv_social_unlike_video).isEnabled =
                false

            requireView().findViewById<AppCompatImageView>(R.id.imv_comment_video).isClickable =
                false
            requireView().findViewById<AppCompatImageView>(R.id.imv_comment_video).isEnabled =
                false
        }

        // showBar false hides the whole bottom bar, whatever the tile.
        if (!showBar)
            requireView().findViewById<RelativeLayout>(R.id.rl_social_bottom_bar).visibility =
                View.GONE
    }

    /**
     * Registration pairs with the unregister in onStop; EventBus throws if the same subscriber is
     * registered twice.
     */
    override fun onStart() {
        super.onStart()

        EventBus.getDefault().register(this)
        EventBus.getDefault().post(LoadAppEvent("HIDE_HEADER_FULL_SCREEN_VIDEO"))
        EventBus.getDefault().post(LoadAppEvent("CLOSE_MUSIC_PLAYER"))
    }

    /**
     * loadVideo runs on every resume, and it has a player to build because onPause released the
     * previous one.
     */
    override fun onResume() {
        loadVideo()
        super.onResume()
    }

    /**
     * Pauses, saves the playWhenReady flag, the position and the window, then releases the player
     * and clears the view reference; the next onResume rebuilds from these values.
     */
    override fun onPause() {
        if (exoPlayer != null)
            exoPlayer!!.playWhenReady = false

        if (exoPlayer != null) {
            playWhenReady = exoPlayer!!.playWhenReady
            playbackPosition = exoPlayer!!.currentPosition
            currentWindow = exoPlayer!!.currentWindowIndex
            exoPlayer!!.release()
            exoPlayer = null
        }

        mSimpleExoPlayerView = null

        super.onPause()
    }

    /**
     * Unregisters from EventBus, resets the activity to sensor portrait and posts the header
     * event. In the usual pause-then-stop order, exoPlayer is already null here, so the release
     * block does nothing.
     */
    override fun onStop() {
        EventBus.getDefault().unregister(this)
        if (exoPlayer != null)
            exoPlayer!!.playWhenReady = false

        if (exoPlayer != null) {
            playWhenReady = exoPlayer!!.playWhenReady
            playbackPosition = exoPlayer!!.currentPosition
            currentWindow = exoPlayer!!.currentWindowIndex
            exoPlayer!!.release()
            exoPlayer = null
        }

        mSimpleExoPlayerView = null
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT


        EventBus.getDefault().post(LoadAppEvent("SHOW_HEADER_CLOSE_FROM_VIDEO"))
        super.onStop()
    }

    /**
     * Deletes the shared file if one exists, cancels the download by its id, removes any pending
     * network timeout, releases the player and clears the keep-screen-on flag set in onCreateView.
     */
    override fun onDestroy() {
        super.onDestroy()
        file?.delete()
        PRDownloader.cancel(downloadId)
        mHandler.removeCallbacks(mRunnable)
        releasePlayer()
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Releases the player and nulls the reference; calling it when the player is already null does
     * nothing.
     */
    private fun releasePlayer() {
        if (exoPlayer != null) {
            exoPlayer!!.release()
            exoPlayer = null
        }
    }

    /**
     * Public entry point that does the same release as releasePlayer.
     */
    fun stopPlayer(){
        if (exoPlayer != null) {
            exoPlayer!!.release()
            exoPlayer = null
        }
    }

    /**
     * Runs on the main thread. Only SUBSCRIBE_EX_FILE_INFO messages are handled: the payload is
     * cast to a String and parsed as ExFileInfo, then stamped with this fragment's videoUrl before
     * it is stored. A non-String payload makes the cast throw.
     */
    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribeExFileInfo(event: SignalREvent) {
        if (event.message == SignalMethods.SUBSCRIBE_EX_FILE_INFO.value) {
            val model = Gson().fromJson(event.dataModel as String, ExFileInfo::class.java)
            model.fileLink = videoUrl!!
            videoViewModel.insertExFileInfoData(model)
        }
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribeLoadAppEvent(event: LoadAppEvent) {
        // Only "PLAY_VIDEO" is handled; with no player the safe calls make it a no-op.
        when (event.message) {
            "PLAY_VIDEO" -> {
                exoPlayer?.play()
                exoPlayer?.playWhenReady = true
            }
        }
    }

    fun getUriFromFile(file: File): Uri {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(
                requireContext(),
                "com.example.videoapp.provider",
                file
            )
        } else {
            Uri.fromFile(file)
        }
    }

    /**
     * Asks for WRITE_EXTERNAL_STORAGE. When it is not granted yet, the app's own explanation is
     * shown first and its button starts the Dexter check; when it is already granted, Dexter runs
     * at once and reports a grant, which leads to shareContent.
     */
    private fun checkPermission() {
        var ePermission: Array<String>? = null

        ePermission = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)


        val dialogPermissionListener = DialogOnDeniedPermissionListener.Builder
            .withContext(requireContext())
            .withTitle(getString(R.string.title_external_storage))
            .withMessage(getString(R.string.msg_external_storage))
            .withButtonText(getString(R.string.yes))
            .withIcon(R.drawable.permission_ic_storage)
            .build()

        // Each result goes to both listeners: a denial opens the settings dialog built above, and
        // a grant calls shareContent.
        val mListener = CompositePermissionListener(
            dialogPermissionListener,
            object : PermissionListener {
                override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                    shareContent()
                }

                override fun onPermissionDenied(response: PermissionDeniedResponse?) {
                }

                override fun onPermissionRationaleShouldBeShown(
                    permission: PermissionRequest?, token: PermissionToken?
                ) {
                }
            })

        if (ContextCompat.checkSelfPermission(
                requireContext(),
                ePermission[0]
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            showPermissionMessage(
                requireContext(),
                getString(R.string.title_external_storage),
                getString(R.string.msg_external_permission),
                "",
                listOf(R.drawable.permission_ic_storage),
                getString(R.string.allow_permission),
                {
                    Dexter
                        .withContext(requireContext())
                        .withPermission(ePermission[0])
                        .withListener(mListener).check()
                }
            )
        } else {

            Dexter
                .withContext(requireContext())
                .withPermission(ePermission[0])
                .withListener(mListener).check()
        }
    }

    /**
     * A settings value with shareType 0 opens the share popup. A null settings value, or any other
     * type, logs the share action, pauses playback and shares the link straight away.
     */
    private fun shareContent() {


        if (videoViewModel.settingsInfo != null && videoViewModel.settingsInfo?.value != null && videoViewModel.settingsInfo?.value!!.shareType == 0) {
            //open dialog
            val balloon = Balloon.Builder(requireContext()).apply {
                setArrowSize(10)
                setWidth(BalloonSizeSpec.WRAP)
                setHeight(BalloonSizeSpec.WRAP)
                setCornerRadius(15f)
                setAlpha(0.9f)
                setBackgroundColorResource(R.color.white)
                setBalloonAnimation(BalloonAnimation.FADE)
                setLayout(R.layout.share_type_popup)
                setLifecycleOwner(lifecycleOwner)
            }.build()

            balloon.show(requireView().findViewById<AppCompatImageView>(R.id.imv_social_share))

            balloon.setOnBalloonInitializedListener(object : OnBalloonInitializedListener {
                override fun onBalloonInitialized(contentView: View) {

                    // Maps downloadId to what the popup shows: -1 shows the download icon, 0 the
                    // share icon, and any other id the progress bar.
                    when (downloadId) {
                        -1 -> {
                            contentView.findViewById<ImageView>(R.id.iv_content_download).visibility =
                                View.VISIBLE
                            contentView.findViewById<ProgressBar>(R.id.pb_download_progress).visibility =
                                View.GONE
                            contentView.findViewById<ImageView>(R.id.iv_share_content).visibility =
                                View.GONE
                        }
                        0 -> {
                            contentView.findViewById<ImageView>(R.id.iv_content_download).visibility =
                                View.GONE
                            contentView.findViewById<ProgressBar>(R.id.pb_download_progress).visibility =
                                View.GONE
                            contentView.findViewById<ImageView>(R.id.iv_share_content).visibility =
                                View.VISIBLE
                        }
                        else -> {
                            contentView.findViewById<ImageView>(R.id.iv_content_download).visibility =
                                View.GONE
                            contentView.findViewById<ProgressBar>(R.id.pb_download_progress).visibility =
                                View.VISIBLE
                            contentView.findViewById<ImageView>(R.id.iv_share_content).visibility =
                                View.GONE
                        }
                    }
                }
            })

            val ll = balloon.getContentView().findViewById<LinearLayout>(R.id.ll_share_content)
            // Sharing the content itself is handed to ShareContentClickListener, along with this
            // fragment and the balloon.
            ll?.setOnClickListener(ShareContentClickListener(this, balloon))

            val ll2 = balloon.getContentView().findViewById<LinearLayout>(R.id.ll_share_link)
            ll2?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {

                    // Logs the share action against data.serverId and pauses playback before the
                    // link is shared; data.share is used when set, and finalUrl otherwise.
                    initSendLogWorker(data.serverId, LogType.Action, LogPosition.Share)

                    mSimpleExoPlayerView?.player?.playWhenReady = false

                    if (data.share.isNullOrEmpty())
                        videoViewModel.executeShareLink(requireContext(), finalUrl)
                    else
                        videoViewModel.executeShareLink(requireContext(), data.share!!)
                }
            })
        } else {
            // Same as the popup's link option, without the popup.
            initSendLogWorker(data.serverId, LogType.Action, LogPosition.Share)

            mSimpleExoPlayerView?.player?.playWhenReady = false

            if (data.share.isNullOrEmpty())
                videoViewModel.executeShareLink(requireContext(), finalUrl)
            else
                videoViewModel.executeShareLink(requireContext(), data.share!!)
        }

    }
}
