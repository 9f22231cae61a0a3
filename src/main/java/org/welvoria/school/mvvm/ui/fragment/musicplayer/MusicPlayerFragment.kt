/*
 * Plays one audio stream from a URL with a MediaPlayer and shows its social counters, likes,
 * sharing and comments. The target comes from companion fields set by instance, and tileId picks
 * the data path. A nonzero id means a known tile whose info is requested over SignalR and observed
 * by id. Zero means an external file keyed by musicUrl, whose info arrives as a SignalR event, is
 * stored through the view model and is observed back. Playback starts by itself when asynchronous
 * preparation finishes, and EventBus events received between onStart and onStop can then play or
 * pause it.
 */
package org.welvoria.school.mvvm.ui.fragment.musicplayer

import android.annotation.SuppressLint
import android.app.Application
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.lifecycle.ViewModelProvider

import com.google.gson.Gson

import ir.mivaTo.lib.AppSchema

import kotlinx.android.synthetic.main.frag_music_player.*

import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.core.BaseFragment
import org.welvoria.school.controller.extention.getTimeString
import org.welvoria.school.controller.extention.initSendLogWorker
import org.welvoria.school.controller.extention.isShow
import org.welvoria.school.controller.service.SignalRWebSocket
import org.welvoria.school.controller.utils.getTitleHistory
import org.welvoria.school.databinding.FragMusicPlayerBinding
import org.welvoria.school.model.FullTiles
import org.welvoria.school.model.LogPosition
import org.welvoria.school.model.LogType
import org.welvoria.school.model.eventBus.LoadAppEvent
import org.welvoria.school.model.eventBus.SignalREvent
import org.welvoria.school.model.exfile.ExFileInfo
import org.welvoria.school.model.signalr.SignalMethods
import org.welvoria.school.model.signalr.SignalRExFileData
import org.welvoria.school.mvvm.data.repository.musicplayer.MusicPlayerRepository
import org.welvoria.school.mvvm.ui.base.BaseViewModelFactory
import org.welvoria.school.mvvm.ui.fragment.comment.CommentFragment
import org.welvoria.school.mvvm.util.setLikeAnim
import org.welvoria.school.mvvm.util.setUnLikeAnim
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MusicPlayerFragment : BaseFragment() {

    lateinit var mBinding: FragMusicPlayerBinding
    lateinit var viewModel: MusicPlayerViewModel

    /**
     * Null until initMusicPlayer runs and again after stopMusicPlayer or onDestroy; every use goes
     * through a null check or a safe call.
     */
    private var mediaPlayer: MediaPlayer? = null
    private var mHandler = Handler()
    /**
     * Like state from the latest observed tile or external-file record; setLike receives it as the
     * state before the click.
     */
    private var liked = false
    /**
     * Turns true only in the prepared listener and back to false at the start of each
     * initMusicPlayer.
     */
    private var isPrepared = false

    /**
     * These values live on the companion, not in the arguments bundle, so every instance shares
     * them and the most recent instance call decides what any open player fragment reads.
     */
    companion object {
        var tileId = 0
        var musicUrl = ""
        var audioName = ""
        var shareLink: String? = null

        fun instance(
            serverId: Int,
            url: String,
            title: String,
            share: String? = null
        ): MusicPlayerFragment {
            tileId = serverId
            musicUrl = url
            audioName = title
            shareLink = share

            // The bundle stays empty, so none of the target data is carried in the fragment
            // arguments.
            val frag = MusicPlayerFragment()
            val args = Bundle()
            frag.arguments = args
            return frag
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = FragMusicPlayerBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    @SuppressLint("LongLogTag", "ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val repository = MusicPlayerRepository(MApp.database!!)
        var viewModelFactory =
            BaseViewModelFactory(MApp.applicationContext() as Application, repository)
        viewModel = ViewModelProvider(this, viewModelFactory).get(MusicPlayerViewModel::class.java)

        setDataAtViewModel()

        mBinding.tvAudioName.text = audioName

        // Hides the social row whenever the tile record is missing; the tile-path observer below
        // shows it again once a matching record arrives.
        viewModel.tileInfo.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            if (it == null) {
                ll_audio_player_social_icons.visibility = View.GONE
            }
        })

        if (tileId != 0) {
            viewModel.getTileInfo(tileId).observe(viewLifecycleOwner, androidx.lifecycle.Observer {
                // The id check drops records for another tile, such as an emission left over after
                // the companion tileId was changed.
                if (it != null && tileId != 0 && it.serverId == tileId) {
                    ll_audio_player_social_icons.visibility = View.VISIBLE
                    liked = it.liked
                    imv_audio_social_like_sound.visibility = if (it.liked) View.VISIBLE else View.GONE
                    imv_audio_social_unlike_sound.visibility =
                        if (it.liked) View.GONE else View.VISIBLE
                    imv_audio_social_like_count.text = it.likeCount.toString()
                    tv_audio_social_comment_count.text = it.cmCount.toString()
                    tv_audio_view_count.text = it.viewCount.toString()
                }
            })
        }


        // Only the request is sent here; the counters appear through the getTileInfo observer
        // above.
        if (tileId != 0) {
            SignalRWebSocket.instance(MApp.applicationContext()).invokeMethod(
                SignalMethods.GET_TILE_INFO.value,
                tileId
            )
        } else {
            // On the external-file path the request carries 0 as its id plus the URL. A
            // SUBSCRIBE_EX_FILE_INFO event is stored by subscribeExFileInfo and then read back by
            // the observer below.
            viewModel.invokeGetExFileInfo(
                SignalRExFileData(
                    0,
                    musicUrl,
                    getTitleHistory()
                )
            )

            viewModel.getExFileInfo(musicUrl)
                .observe(viewLifecycleOwner, androidx.lifecycle.Observer {
                    if (it != null) {
                        // Kept on the view model so the like and comment clicks can read fileLink
                        // and tileId. Until the first record arrives on this path, the like click
                        // animates without calling the view model and the comment click opens no
                        // screen.
                        viewModel.exFileInfo = it
                        ll_audio_player_social_icons.visibility = View.VISIBLE
                        if (it.isLiked == true) {
                            imv_audio_social_like_sound.visibility = View.VISIBLE
                            imv_audio_social_unlike_sound.visibility = View.GONE
                            liked = true
                        } else {
                            imv_audio_social_like_sound.visibility = View.GONE
                            imv_audio_social_unlike_sound.visibility = View.VISIBLE
                            liked = false
                        }
                        imv_audio_social_like_count.text = it.likeCount.toString()
                        tv_audio_social_comment_count.text = it.commentCount.toString()
                        tv_audio_view_count.text = it.viewedCount.toString()
                    }
                })
        }

        // Both like buttons swap the icons at once with an animation and pass the current liked
        // value. The counters change only when an observed record updates.
        imv_audio_social_unlike_sound.setOnClickListener {
            setLikeAnim(imv_audio_social_like_sound, imv_audio_social_unlike_sound)
            if (tileId != 0) {
                viewModel.setLike(tileId, liked)
            } else {
                if (viewModel.exFileInfo != null) {
                    viewModel.setExLike(viewModel.exFileInfo!!.fileLink)
                }
            }
        }
        imv_audio_social_like_sound.setOnClickListener {
            setUnLikeAnim(imv_audio_social_like_sound, imv_audio_social_unlike_sound)
            if (tileId != 0) {
                viewModel.setLike(tileId, liked)
            } else {
                if (viewModel.exFileInfo != null) {
                    viewModel.setExLike(viewModel.exFileInfo!!.fileLink)
                }
            }
        }

        // Stops and frees the player before posting CLOSE_MUSIC_PLAYER.
        imv_close_audio_player.setOnClickListener {
            stopMusicPlayer()
            EventBus.getDefault().post(LoadAppEvent("CLOSE_MUSIC_PLAYER"))
        }

        imv_audio_pause_music.setOnClickListener {
            isShow(false, imv_audio_pause_music)
            isShow(true, imv_audio_play_music)
            pause()
        }

        imv_audio_play_music.setOnClickListener {
            isShow(false, imv_audio_play_music)
            isShow(true, imv_audio_pause_music)
            play()
        }

        // The share log uses the tile id, which is 0 on the external-file path. A non-empty
        // shareLink is shared; otherwise the raw audio URL is shared.
        imv_audio_social_share.setOnClickListener {
            initSendLogWorker(tileId, LogType.Action, LogPosition.Share)
            if (!shareLink.isNullOrEmpty()) {
                viewModel.executeShareLink(
                    requireContext(),
                    shareLink!!
                )
            } else {
                viewModel.executeShareLink(
                    requireContext(),
                    musicUrl
                )
            }
        }

        imv_audio_comment_sound.setOnClickListener {
            // homeId is set and a blank FullTiles entry is added to pageHistory before any
            // navigation takes place.
            AppSchema.getInstance().homeId = tileId.toString()

            var tile = FullTiles()
            MApp.dataParser.pageHistory!!.add(tile)
            if (tileId != 0)
                mFragmentNavigation.pushFragment(
                    CommentFragment.newInstance(
                        tileId.toString(),
                        exFile = false,
                        spaceBarShow = true
                    )
                )
            else {
                if (viewModel.exFileInfo != null)
                    mFragmentNavigation.pushFragment(
                        CommentFragment.newInstance(
                            viewModel.exFileInfo!!.tileId.toString(),
                            viewModel.exFileInfo!!.tileId != null,
                            spaceBarShow = true
                        )
                    )
            }
        }

        initMusicPlayer()
    }

    /**
     * Can be called again: it stops the ticking runnable and releases any earlier player before
     * building a new one for musicUrl.
     */
    private fun initMusicPlayer() {
        try {
            mHandler.removeCallbacks(mRunnable)
            mediaPlayer?.release()
            isPrepared = false
            mediaPlayer = MediaPlayer()
            mediaPlayer!!.setDataSource(musicUrl)
            // prepareAsync returns at once; until the prepared listener fires, the spinner and the
            // play icon stay visible.
            mediaPlayer!!.prepareAsync()
            pv_audio_player.visibility = View.VISIBLE
            imv_audio_pause_music.visibility = View.GONE
            imv_audio_play_music.visibility = View.VISIBLE

            // Once prepared, the spinner hides, the pause icon shows, playback starts, and the
            // first run of mRunnable begins the refresh loop.
            mediaPlayer!!.setOnPreparedListener { mp ->
                pv_audio_player.visibility = View.GONE
                imv_audio_pause_music.visibility = View.VISIBLE
                imv_audio_play_music.visibility = View.GONE
                isPrepared = true
                mp!!.start()
                mRunnable.run()
            }
        } catch (e: Exception) {
        }
    }

    private fun setDataAtViewModel() {
    }

    private fun play() {
        if (mediaPlayer != null) {
            mediaPlayer!!.start()
        }
    }

    private fun pause() {
        if (mediaPlayer != null) {
            mediaPlayer!!.pause()
        }
    }

    /**
     * After reset and release the field is null, so play, pause and the seek listener have nothing
     * to act on until initMusicPlayer runs again.
     */
    fun stopMusicPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer?.reset()
            mediaPlayer?.release()
            mediaPlayer = null
        }
        mHandler.removeCallbacks(mRunnable)
        // The labels and the seek bar show zero once the player is gone.
        tv_audio_duration.setText("00:00:00")
        tv_audio_current_time.setText("00:00:00")
        audio_seek_bar.setProgress(0)
        mediaPlayer?.seekTo(0)
        mediaPlayer?.pause()
    }

    /**
     * Playback resumes on every return to the foreground. Until preparation is done mediaPlayer
     * exists but is not prepared, so playback is only resumed once it is prepared.
     */
    override fun onResume() {
        super.onResume()
        if (isPrepared) {
            play()
        }
    }

    // Refreshes the seek bar and time labels every 10 ms while the fragment is alive
    private val mRunnable: Runnable = object : Runnable {
        override fun run() {
            if (mediaPlayer != null) {
                // Both values are in milliseconds. A 3-minute track gives a max of 180000, and at
                // 45 seconds the progress is 45000, which puts the bar at one quarter.
                val duration = mediaPlayer!!.duration
                audio_seek_bar?.max = duration
                audio_seek_bar?.progress = mediaPlayer!!.currentPosition
                tv_audio_duration?.text = getTimeString(duration)

                tv_audio_current_time?.text = getTimeString(mediaPlayer!!.currentPosition)

                // The listener is replaced on every tick. The fromUser check keeps the
                // programmatic progress updates above from seeking the player to where it already
                // is.
                audio_seek_bar?.setOnSeekBarChangeListener(object :
                    SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(
                        seekBar: SeekBar,
                        progress: Int,
                        fromUser: Boolean
                    ) {
                        if (mediaPlayer != null && fromUser) {
                            mediaPlayer!!.seekTo(progress)
                        }
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) {}
                    override fun onStopTrackingTouch(seekBar: SeekBar) {}
                })
            }
            // Reposts even when mediaPlayer is null, so the loop ends only through removeCallbacks
            // in initMusicPlayer, stopMusicPlayer or onDestroy.
            mHandler.postDelayed(this, 10)
        }
    }

    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop means events reach this fragment only while
        // it is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the refresh loop before releasing, so no further tick reads the player.
        mHandler.removeCallbacks(mRunnable)
        mediaPlayer?.release()
        mediaPlayer = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribeExFileInfo(signalREvent: SignalREvent) {
        when (signalREvent.message) {
            SignalMethods.SUBSCRIBE_EX_FILE_INFO.value -> {
                // The payload arrives as a JSON string and is mapped onto ExFileInfo.
                val dataModel = Gson().fromJson(
                    signalREvent.dataModel as String,
                    ExFileInfo::class.java
                )
                // fileLink is overwritten with the current musicUrl, the same key passed to
                // getExFileInfo in onViewCreated.
                dataModel.fileLink = musicUrl
                viewModel.insertExFileInfoData(dataModel)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loadAppEvent(appEvent: LoadAppEvent) {
        val tag = appEvent.message
        val speed = appEvent.contents
        // Any other tag falls through and is ignored, including the CLOSE_MUSIC_PLAYER event this
        // fragment posts itself.
        when (tag) {
            "PLAY_MUSIC_PLAYER" -> {
                play()
            }
            "PAUSE_MUSIC_PLAYER" -> {
                pause()
            }
        }
    }
}
