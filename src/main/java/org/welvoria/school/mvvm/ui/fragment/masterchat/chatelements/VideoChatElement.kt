/*
 * Builds one chat row that shows a video message and puts it into the parent view supplied by
 * chatElementInterface. The init block picks the sent or received layout from messageType, then
 * looks up its views and tints them with the view model's baseBarColor. It sets visibility from
 * sendStatus, loads the thumbnail from the message content and makes a tap post a play event on
 * EventBus. Last, it observes the upload progress that the view model keeps for the message's
 * localKey.
 */
package org.welvoria.school.mvvm.ui.fragment.masterchat.chatelements

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.google.gson.Gson

import ir.mivaTo.lib.view.CircleImageView

import org.welvoria.school.R
import org.welvoria.school.controller.extention.dip2px
import org.welvoria.school.controller.extention.getFullUrl
import org.welvoria.school.controller.extention.loadImage
import org.welvoria.school.controller.utils.getTimeFormDateTime
import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.model.eventBus.LoadAppEvent
import org.welvoria.school.mvvm.data.models.db.chat.VChatMessages
import org.welvoria.school.mvvm.ui.fragment.masterchat.ChatElementInterface
import org.welvoria.school.mvvm.ui.fragment.masterchat.MChatMessageViewModel
import org.greenrobot.eventbus.EventBus

/**
 * Only a messageType equal to ChatElementType.SEND_VIDEO.value builds the sent layout, and any
 * other value, including the default, builds the received one.
 */
class VideoChatElement(chatElementInterface: ChatElementInterface, messageType: Int = 3) : ChatElement(chatElementInterface) {

    var context: Context = chatElementInterface.context
    var vChatMessages: VChatMessages = chatElementInterface.vChatMessage
    lateinit var viewModel: MChatMessageViewModel
    lateinit var lifeCycleOwner: LifecycleOwner
    var own = false
    /**
     * Both init branches assign this, so it can be a val even though it is set inside the if/else.
     */
    val imageLayout: View
    lateinit var textMessageTime: TextView
    lateinit var imgMessage: ImageView
    lateinit var pbLoadingImage: ProgressBar
    lateinit var imvPlayBtn: ImageView
    /**
     * These four views are looked up only in the sent layout, so on received rows they stay null
     * and every later ?. call on them does nothing.
     */
    var pbPendingSend: ProgressBar? = null
    var pbCircleProgress: ProgressBar? = null
    var btnReUplaod: FrameLayout? = null
    var ivSendFail: ImageView? = null
    lateinit var playVideoCnt: FrameLayout
    /**
     * This is set only in the received branch, so reading it on a sent row throws
     * UninitializedPropertyAccessException.
     */
    lateinit var imageView: ImageView
    var tvUserName: TextView? = null


    init {
        viewModel = chatElementInterface.viewModel
        lifeCycleOwner = chatElementInterface.lifecycleOwner
        val baseBarColor = viewModel.baseBarColor

        val mInflater = LayoutInflater.from(chatElementInterface.context)
        own = messageType == ChatElementType.SEND_VIDEO.value

        if (own) {
            imageLayout = mInflater.inflate(R.layout.row_chat_video_send, chatElementInterface.parentView as ViewGroup?, false)
            pbPendingSend = this.imageLayout.findViewById(R.id.pb_pending_send)
            textMessageTime = this.imageLayout.findViewById(R.id.text_message_time_send)
            imgMessage = this.imageLayout.findViewById(R.id.iv_video_message_send)
            pbLoadingImage = this.imageLayout.findViewById(R.id.pb_loading_video_send)
            imvPlayBtn = this.imageLayout.findViewById(R.id.imvPlayBtnSend)
            playVideoCnt = this.imageLayout.findViewById(R.id.flVideoChatCntSend)
            pbCircleProgress = this.imageLayout.findViewById(R.id.pb_circle_progress)
            ivSendFail = this.imageLayout.findViewById(R.id.iv_sending_failed)
            btnReUplaod = imageLayout.findViewById(R.id.btnReSend)

            // Color.parseColor throws IllegalArgumentException if baseBarColor is not a color
            // string it understands, and that would fail the whole constructor.
            if (baseBarColor != null) {
                var drawable = GradientDrawable()
                drawable.setShape(GradientDrawable.RECTANGLE)
                // cornerRadii takes x/y pairs for top-left, top-right, bottom-right and
                // bottom-left. The zero pair makes the bottom-right corner square while the other
                // three are rounded by 15dp.
                drawable.cornerRadii = floatArrayOf(
                        context.dip2px(15f), context.dip2px(15f),context.dip2px(15f),
                        context.dip2px(15f), context.dip2px(0f), context.dip2px(0f),
                        context.dip2px(15f), context.dip2px(15f)
                )
                drawable.setColor(Color.parseColor(baseBarColor))
                val chatMsgView = imageLayout.findViewById<LinearLayout>(R.id.chatMessageView)
                chatMsgView.background = drawable
            }

        } else {
            imageLayout = mInflater.inflate(R.layout.row_chat_video_receive, chatElementInterface.parentView as ViewGroup?, false)
            // This drawable is the avatar placeholder passed to loadImage, and it is tinted with
            // SRC_IN only when a base color exists.
            val defaultDrawable = ContextCompat.getDrawable(context, R.drawable.ic_avatar_circle_filled_color_blue)
            tvUserName = this.imageLayout.findViewById(R.id.tv_user_name)
            imageView = imageLayout.findViewById<CircleImageView>(R.id.imv_message_avatar)
            textMessageTime = this.imageLayout.findViewById(R.id.text_message_time_receive)
            imgMessage = this.imageLayout.findViewById(R.id.iv_video_message_receive)
            pbLoadingImage = this.imageLayout.findViewById(R.id.pb_loading_video_receive)
            imvPlayBtn = this.imageLayout.findViewById(R.id.imvPlayBtnReceive)
            playVideoCnt = this.imageLayout.findViewById(R.id.flVideoChatCntReceive)

            if (baseBarColor != null) {
                // tvUserName was just assigned from findViewById, so the !! depends on the
                // received layout having tv_user_name.
                tvUserName!!.setTextColor(Color.parseColor(baseBarColor))
                defaultDrawable!!.setColorFilter(Color.parseColor(baseBarColor), PorterDuff.Mode.SRC_IN)
            }
            this.imageView.loadImage(context, vChatMessages.senderPic, defaultDrawable, true)
            tvUserName?.setText(vChatMessages.senderName)
        }

        // Any status other than pending, uploading or failed, including null, is treated as
        // delivered and shows the play button.
        if (vChatMessages.sendStatus == "pending") {
            // The ?. skips this step if the inflated layout has no view with the fl_video_buttons
            // id.
            imageLayout.findViewById<FrameLayout>(R.id.fl_video_buttons)?.visibility = View.VISIBLE
            pbPendingSend?.visibility = View.VISIBLE
            pbCircleProgress?.visibility = View.GONE
            imvPlayBtn.visibility = View.GONE
            btnReUplaod?.visibility = View.GONE
            ivSendFail?.visibility = View.GONE
        } else if (vChatMessages.sendStatus == "uploading") {
            imageLayout.findViewById<FrameLayout>(R.id.fl_video_buttons)?.visibility = View.VISIBLE
            pbPendingSend?.visibility = View.GONE
            pbCircleProgress?.visibility = View.VISIBLE
            imvPlayBtn.visibility = View.GONE
            btnReUplaod?.visibility = View.GONE
            ivSendFail?.visibility = View.GONE
        } else if(vChatMessages.sendStatus == "failed"){
            pbPendingSend?.visibility = View.GONE
            imageLayout.findViewById<FrameLayout>(R.id.fl_video_buttons)?.visibility = View.GONE
            imvPlayBtn.visibility = View.GONE
            btnReUplaod?.visibility = View.VISIBLE
            ivSendFail?.visibility = View.VISIBLE
        }
        else {
            pbPendingSend?.visibility = View.GONE
            pbCircleProgress?.visibility = View.GONE
            imvPlayBtn.visibility = View.VISIBLE
            btnReUplaod?.visibility = View.GONE
            ivSendFail?.visibility = View.GONE
        }

        textMessageTime.text = getTimeFormDateTime(vChatMessages.sendDate)
        // The spinner stays visible until the thumbnail callback runs. The callback then also
        // shows the play button, except for pending, uploading or failed rows, which keep it GONE.
        pbLoadingImage.visibility = View.VISIBLE
        imgMessage.loadImage(context, vChatMessages.content,null,imgMessage,{
            pbLoadingImage.visibility = View.GONE
            if (vChatMessages.sendStatus != "pending" && vChatMessages.sendStatus != "uploading" && vChatMessages.sendStatus != "failed") {
                imvPlayBtn.visibility = View.VISIBLE
            }
        }, scale = 0.3f)

        // The tap listener is on the whole container, so it fires for rows in any send status. It
        // wraps the full URL of content in a TileAdapterModel, turns it into JSON with Gson and
        // posts it under the "PLAY_BEFORE_VIDEO" tag.
        playVideoCnt.setOnClickListener {
            val videoObj = TileAdapterModel()
            videoObj.beforeVideo = vChatMessages.content.getFullUrl()
            EventBus.getDefault().post(LoadAppEvent("PLAY_BEFORE_VIDEO", Gson().toJson(videoObj)))

        }

        // Clearing the parent first means it only ever holds this row, and building another
        // element for the same parent replaces this one.
        chatElementInterface.parentView.removeAllViews()
        chatElementInterface.parentView.addView(imageLayout)
        chatElementInterface.parentView.invalidate()
        chatElementInterface.parentView.requestLayout()

        // This runs after the view lookups because the observer writes to pbCircleProgress.
        observeUploadProgress()
    }

    private fun observeUploadProgress() {
        // Messages with no localKey have no upload progress to follow, so nothing is observed for
        // them.
        val localKey = vChatMessages.localKey
        if (localKey != null) {
            // If the map has no entry for the key, uploadProgress is null and no observer is
            // added.
            val uploadProgress = viewModel.fileUploadingProcess[localKey]
            // The observer is tied to lifeCycleOwner, so it gets values only while that owner is
            // active and is dropped when the owner is destroyed.
            uploadProgress?.observe(lifeCycleOwner, Observer {
                pbCircleProgress?.progress = it
                // For example, a value of 100 removes the entry from the map and hides the circle.
                // A row built later for the same key then finds no entry to observe.
                if (it >= 100) {
                    viewModel.fileUploadingProcess.remove(localKey)
                    pbCircleProgress?.visibility = View.GONE
                }
            })
        }
    }
}
