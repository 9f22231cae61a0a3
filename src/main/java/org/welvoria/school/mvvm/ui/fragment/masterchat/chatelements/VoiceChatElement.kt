/*
 * Builds one voice-message row in a chat, picking a sent or received layout, filling it from the
 * message record, and swapping it into the parent view. Playback goes through the shared MusicPlay
 * player: the play and pause buttons call it, and it answers through the MusicPlayRel callbacks,
 * which toggle the play, pause and loading views and move the seek bar. soundPlay posts this
 * message to the view model's playingVoiceMessageId live data, and every row observing it that
 * holds a different message resets itself. touchedSeekProgress carries the position from seek
 * drags and progress updates into the next play call.
 */
package org.welvoria.school.mvvm.ui.fragment.masterchat.chatelements

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import ir.mivaTo.lib.view.CircleImageView

import java.io.File

import org.welvoria.school.R
import org.welvoria.school.controller.extention.dip2px
import org.welvoria.school.controller.extention.loadImage
import org.welvoria.school.controller.utils.getTimeFormDateTime
import org.welvoria.school.controller.utils.MusicPlay
import org.welvoria.school.mvvm.data.models.db.chat.VChatMessages
import org.welvoria.school.mvvm.data.models.requests.chat.SendChatMessage
import org.welvoria.school.mvvm.other.enums.MessageType
import org.welvoria.school.mvvm.ui.fragment.masterchat.ChatElementInterface
import org.welvoria.school.mvvm.ui.fragment.masterchat.MChatMessageViewModel

/**
 * Only a messageType equal to ChatElementType.SEND_AUDIO.value gets the sent layout and its upload
 * controls; any other value gets the received layout.
 */
class VoiceChatElement(chatElementInterface: ChatElementInterface, messageType: Int = 2) :
    ChatElement(chatElementInterface), MusicPlay.MusicPlayRel {
    var context: Context
    var vChatMessages: VChatMessages
    var viewModel: MChatMessageViewModel
    var lifeCycleOwner: LifecycleOwner
    var own: Boolean
    /**
     * Start position passed to play; set by user seeks and updateProgress, and reset to 0 when
     * playback ends or another message starts playing.
     */
    var touchedSeekProgress = 0L

    val voiceLayout: View

    /**
     * These nullable views are assigned only in the sent branch, so received rows keep them null
     * and the ?. calls below skip them.
     */
    var pbPendingSend: ProgressBar? = null
    var textMessageTime: TextView
    var btnVoicePlay: ImageView
    var btnVoicePause: ImageView
    var pbLoadingMusic: ProgressBar
    var audioSeekBar: SeekBar

    //For Send
    var imvSendingFailed: ImageView? = null
    var btnVoiceUpload: ImageView? = null

    //For Receive
    var tvUserName: TextView? = null
    /**
     * Assigned only for received rows; reading it on a sent row throws
     * UninitializedPropertyAccessException.
     */
    lateinit var imageView: ImageView

    init {
        context = chatElementInterface.context
        vChatMessages = chatElementInterface.vChatMessage
        viewModel = chatElementInterface.viewModel
        lifeCycleOwner = chatElementInterface.lifecycleOwner
        val baseBarColor = viewModel.baseBarColor


        //region initUI

        val inflater = LayoutInflater.from(chatElementInterface.context)
        own = messageType == ChatElementType.SEND_AUDIO.value
        if (own) {
            voiceLayout = inflater.inflate(
                R.layout.row_chat_voice_send,
                chatElementInterface.parentView as ViewGroup?,
                false
            )
            pbPendingSend = voiceLayout.findViewById<ProgressBar>(R.id.pb_pending_send)
            textMessageTime = voiceLayout.findViewById<TextView>(R.id.text_message_time_send)

            btnVoicePlay = voiceLayout.findViewById<ImageView>(R.id.btn_voice_play_send)
            btnVoicePause = voiceLayout.findViewById<ImageView>(R.id.btn_voice_pause_send)
            pbLoadingMusic = voiceLayout.findViewById<ProgressBar>(R.id.pb_loading_music_send)
            audioSeekBar = voiceLayout.findViewById<SeekBar>(R.id.audio_seek_bar_send)
            imvSendingFailed = voiceLayout.findViewById<ImageView>(R.id.iv_sending_failed)
            btnVoiceUpload = voiceLayout.findViewById<ImageView>(R.id.btn_voice_upload_send)

            if (baseBarColor != null) {
                val bottomOfBasel = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    // Radii come in x,y pairs for top-left, top-right, bottom-right and
                    // bottom-left, so every corner is rounded by 15dp except bottom-right, which
                    // stays square.
                    cornerRadii = floatArrayOf(
                        context.dip2px(15f).toFloat(),
                        context.dip2px(15f).toFloat(),
                        context.dip2px(15f).toFloat(),
                        context.dip2px(15f).toFloat(),
                        context.dip2px(0f).toFloat(),
                        context.dip2px(0f).toFloat(),
                        context.dip2px(15f).toFloat(),
                        context.dip2px(15f).toFloat()
                    )
                    // Color.parseColor throws IllegalArgumentException if baseBarColor is not a
                    // parseable colour string.
                    setColor(Color.parseColor(baseBarColor))
                }
                voiceLayout.findViewById<LinearLayout>(R.id.chatMessageView)
                    .background = bottomOfBasel
            }

            // Retry builds a fresh upload request from the stored record; content is used both as
            // the message content and as the local file path to re-upload, and localKey must be
            // non-null or the !! throws.
            btnVoiceUpload?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val chatMessage = SendChatMessage()
                    chatMessage.chatId = vChatMessages.chatId
                    chatMessage.content = vChatMessages.content
                    chatMessage.type = MessageType.AUDIO.value
                    chatMessage.localKey = vChatMessages.localKey!!

                    viewModel.resendUploadFile(chatMessage, File(vChatMessages.content))
                }
            })
        } else {
            voiceLayout = inflater.inflate(
                R.layout.row_chat_voice_receive,
                chatElementInterface.parentView as ViewGroup?,
                false
            )
            // Fallback avatar shown by loadImage, tinted below to the bar colour when one is set;
            // the !! on it assumes the resource resolves.
            val drawable =
                ContextCompat.getDrawable(context, R.drawable.ic_avatar_circle_filled_color_blue)

            tvUserName = voiceLayout.findViewById<TextView>(R.id.tv_user_name)
            // The cast throws ClassCastException unless the layout's avatar view is a
            // CircleImageView.
            imageView = voiceLayout.findViewById(R.id.imv_message_avatar) as CircleImageView
            tvUserName!!.text = vChatMessages.senderName ?: ""

            textMessageTime = voiceLayout.findViewById<TextView>(R.id.text_message_time_receive)

            btnVoicePlay = voiceLayout.findViewById<ImageView>(R.id.btn_voice_play_receive)
            btnVoicePause = voiceLayout.findViewById<ImageView>(R.id.btn_voice_pause_receive)
            pbLoadingMusic = voiceLayout.findViewById<ProgressBar>(R.id.pb_loading_music_receive)
            audioSeekBar = voiceLayout.findViewById<AppCompatSeekBar>(R.id.audio_seek_bar_receive)

            if (baseBarColor != null) {
                tvUserName!!.setTextColor(Color.parseColor(baseBarColor))
                drawable!!.setColorFilter(Color.parseColor(baseBarColor), PorterDuff.Mode.SRC_IN)
            }

            imageView.loadImage(context, vChatMessages.senderPic, drawable, true)
        }

        // pending and uploading show spinners with no play control; failed shows the failed icon
        // and retry button; any other status, null included, shows the play button ready to use.
        if (vChatMessages.sendStatus == "pending" || vChatMessages.sendStatus == "uploading") {
            pbPendingSend?.visibility = View.VISIBLE
            btnVoicePlay.visibility = View.GONE
            btnVoicePause.visibility = View.GONE
            pbLoadingMusic.visibility = View.VISIBLE
            imvSendingFailed?.visibility = View.GONE
            btnVoiceUpload?.visibility = View.GONE
        } else if (vChatMessages.sendStatus == "failed") {
            pbPendingSend?.visibility = View.GONE
            btnVoicePlay.visibility = View.GONE
            btnVoicePause.visibility = View.GONE
            pbLoadingMusic.visibility = View.GONE
            imvSendingFailed?.visibility = View.VISIBLE
            btnVoiceUpload?.visibility = View.VISIBLE
        } else {
            pbPendingSend?.visibility = View.GONE
            btnVoicePlay.visibility = View.VISIBLE
            btnVoicePause.visibility = View.GONE
            pbLoadingMusic.visibility = View.GONE
            imvSendingFailed?.visibility = View.GONE
            btnVoiceUpload?.visibility = View.GONE
        }

        textMessageTime.text = getTimeFormDateTime(vChatMessages.sendDate)
        //endregion


        btnVoicePlay.setOnClickListener {
            // Passing this row makes the player's callbacks update this row, and playback starts
            // at touchedSeekProgress, so 0 means from the beginning.
            MusicPlay.playerInstance(this)
                .play(context, vChatMessages.content, touchedSeekProgress)
        }

        btnVoicePause.setOnClickListener {
            MusicPlay.playerInstance().pause()
            stopPlayerUI()
        }


        audioSeekBar.isEnabled = false
        // A user drag pauses playback and stores the chosen position, so the next play press
        // resumes there; releasing the thumb does not restart playback.
        audioSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    stopPlayerUI()
                    MusicPlay.playerInstance().pause()
                    touchedSeekProgress = progress.toLong()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                stopPlayerUI()
                MusicPlay.playerInstance().pause()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })

        // Clearing the parent first leaves this layout as its only child, replacing whatever
        // element was there before.
        chatElementInterface.parentView.removeAllViews()
        chatElementInterface.parentView.addView(voiceLayout)
        chatElementInterface.parentView.invalidate()
        chatElementInterface.parentView.requestLayout()

        // The observer is bound to lifeCycleOwner, so it only receives updates while that owner is
        // active.
        observePlayingSound()

    }

    private fun stopPlayerUI() {
        // For a failed upload the play button must stay hidden, so the reset is skipped and the
        // retry controls stay alone.
        if (vChatMessages.sendStatus != "failed") {
            btnVoicePause.visibility = View.GONE
            btnVoicePlay.visibility = View.VISIBLE
            pbLoadingMusic.visibility = View.GONE
        }
    }

    override fun soundLoading() {
        // Hides the loading spinner and shows play, under the same failed-status guard.
        stopPlayerUI()
    }

    override fun soundStop() {
        // Unlike stopPlayerUI, this reset has no failed-status check and always shows the play
        // button.
        btnVoicePause.visibility = View.GONE
        btnVoicePlay.visibility = View.VISIBLE
        pbLoadingMusic.visibility = View.GONE
    }

    override fun soundPlay() {
        // postValue delivers on the main thread later; other rows see a different message and
        // reset, while this row compares equal and keeps its pause button.
        chatElementInterface.viewModel.playingVoiceMessageId.postValue(vChatMessages)
        btnVoicePause.visibility = View.VISIBLE
        btnVoicePlay.visibility = View.GONE
        pbLoadingMusic.visibility = View.GONE
    }

    override fun soundEnd() {
        // Zeroing both the stored position and the bar makes the next play start from the
        // beginning.
        touchedSeekProgress = 0
        audioSeekBar.progress = 0
        btnVoicePause.visibility = View.GONE
        btnVoicePlay.visibility = View.VISIBLE
        pbLoadingMusic.visibility = View.GONE
    }

    override fun updateProgress(progress: Int) {
        // Kept in the player's reported units so a pause followed by play resumes at this point.
        touchedSeekProgress = progress.toLong()
        audioSeekBar.progress = progress
    }

    private fun observePlayingSound() {
        viewModel.playingVoiceMessageId.observe(lifeCycleOwner, object :
            Observer<VChatMessages> {
            override fun onChanged(chatMessage: VChatMessages?) {
                // Comparison uses VChatMessages equality; a null value also differs, so it resets
                // this row too.
                if (chatMessage != vChatMessages) {
                    audioSeekBar.progress = 0
                    touchedSeekProgress = 0
                    btnVoicePause.visibility = View.GONE
                    btnVoicePlay.visibility = View.VISIBLE
                    pbLoadingMusic.visibility = View.GONE
                }
            }

        })
    }

}
