/*
 * Shows a discussion thread's comments in a RecyclerView, with a separate row layout for each
 * combination of sender side and comment kind. The list lives in an AsyncListDiffer:
 * getItemViewType picks a layout code from each comment, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills it in. Because every layout is bound by the same routine,
 * each view lookup is null-checked and only takes effect when the layout holds that view. The
 * optional accent color from setColor tints avatars, names, bubbles and media controls on rows
 * bound after it is set. User actions are not handled here; they are passed to the constructor
 * callbacks.
 */
package org.welvoria.school.mvvm.ui.fragment.discuss

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import java.io.File

import kotlinx.android.synthetic.main.row_comment_recieve_file_view.view.iv_file_download
import kotlinx.android.synthetic.main.row_comment_recieve_file_view.view.iv_file_show
import kotlinx.android.synthetic.main.row_comment_recieve_voice_message.view.audio_seek_bar
import kotlinx.android.synthetic.main.row_comment_recieve_voice_message.view.btn_voice_pause
import kotlinx.android.synthetic.main.row_comment_recieve_voice_message.view.btn_voice_play
import kotlinx.android.synthetic.main.row_comment_recive.view.imv_message_avatar
import kotlinx.android.synthetic.main.row_comment_recive.view.tv_user_name
import kotlinx.android.synthetic.main.row_comment_send.view.chatMessageView
import kotlinx.android.synthetic.main.row_comment_send.view.ll_recive_message_reply
import kotlinx.android.synthetic.main.row_comment_send.view.pb_pending_send
import kotlinx.android.synthetic.main.row_comment_send.view.text_message_body
import kotlinx.android.synthetic.main.row_comment_send.view.text_message_time
import kotlinx.android.synthetic.main.row_comment_send.view.text_recive_message_reply
import kotlinx.android.synthetic.main.row_comment_send_image_view.view.iv_image_message
import kotlinx.android.synthetic.main.row_comment_send_video_view.view.iv_play_video
import kotlinx.android.synthetic.main.row_comment_system_message.view.tv_system_message_txt

import org.welvoria.school.R
import org.welvoria.school.controller.extention.dip2px
import org.welvoria.school.controller.extention.getFullUrl
import org.welvoria.school.controller.extention.isShow
import org.welvoria.school.controller.extention.loadImage
import org.welvoria.school.controller.extention.loadImagePb
import org.welvoria.school.mvvm.data.models.local.discusscomment.DiscussComments

/**
 * Every callback is nullable and is invoked with ?.invoke, so passing null turns that action off.
 * onTouch, onVoiceMessageClicked and onFileDownload have no default, so callers must pass them,
 * even if only as null.
 */
class DiscussAdapter(
        val onTouch: (() -> Unit)?,
        val onImageMessageClicked: ((Drawable) -> Unit)? = {},
        val onProfileImageClicked: ((DiscussComments) -> Unit)? = {},
        val onVoiceMessageClicked: ((String, String, View) -> Unit)?,
        val onVideoPlayClicked: ((String) -> Unit)? = {},
        val onFileShowClicked: ((DiscussComments) -> Unit)? = {},
        val onFileDownload: ((DiscussComments, View) -> Unit)?,
        val onReplyClicked: ((Int) -> Unit)? = {},
) : RecyclerView.Adapter<DiscussAdapter.ViewHolder>() {
    // Stays null until setColor is called, and nothing here resets it. While it is null, every
    // tinting step in onBindViewHolder is skipped.
    private var color: String? = null

    // Items count as the same row when their ids match. Their contents count as unchanged when
    // they are equal by ==, so any changed field rebinds the row.
    private val differCallBack = object : DiffUtil.ItemCallback<DiscussComments>() {
        override fun areItemsTheSame(
                oldItem: DiscussComments,
                newItem: DiscussComments
        ): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
                oldItem: DiscussComments,
                newItem: DiscussComments
        ): Boolean {
            return oldItem == newItem
        }
    }

    // This is the only list the adapter reads. Callers hand new lists to it, and it diffs them off
    // the main thread before sending change events to this adapter.
    val differ = AsyncListDiffer(this, differCallBack)

    // Own messages map to 10..14, received ones to 0..4, system messages (own == null) to -1
    override fun getItemViewType(position: Int): Int {
        val comment = differ.currentList[position]
        return if (comment.own == true) {
            when (comment.commentType) {
                CommentType.TEXT.value -> 10
                CommentType.PHOTO.value -> 11
                CommentType.AUDIO.value -> 12
                CommentType.FILE.value -> 13
                CommentType.VIDEO.value -> 14
                else -> 0
            }
        } else if (comment.own == false) {
            when (comment.commentType) {
                CommentType.PHOTO.value -> 1
                CommentType.AUDIO.value -> 2
                CommentType.FILE.value -> 3
                CommentType.VIDEO.value -> 4
                else -> 0
            }
        } else {
            -1
        }
    }

    // A view type outside -1, 0..4 and 10..14 throws, so every code that getItemViewType can
    // return needs a branch here.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = when (viewType) {
            -1 -> {
                LayoutInflater.from(parent.context).inflate(R.layout.row_comment_system_message, parent, false)
            }
            0 -> {
                // Code 0 is the received text layout. getItemViewType also returns it for
                // unrecognized types, including those on own comments.
                LayoutInflater.from(parent.context).inflate(R.layout.row_comment_recive, parent, false)
            }
            1 -> {
                LayoutInflater.from(parent.context).inflate(R.layout.row_comment_receive_image_view, parent, false)
            }
            2 -> {
                LayoutInflater.from(parent.context).inflate(R.layout.row_comment_recieve_voice_message, parent, false)
            }
            3 -> {
                LayoutInflater.from(parent.context).inflate(R.layout.row_comment_recieve_file_view, parent, false)
            }

            4 -> {
                LayoutInflater.from(parent.context).inflate(R.layout.row_comment_receive_video, parent, false)
            }

            10 -> {
                LayoutInflater.from(parent.context).inflate(R.layout.row_comment_send, parent, false)
            }
            11 -> {
                LayoutInflater.from(parent.context).inflate(R.layout.row_comment_send_image_view, parent, false)
            }
            12 -> {
                LayoutInflater.from(parent.context).inflate(R.layout.row_comment_send_voice_message, parent, false)
            }
            13 -> {
                LayoutInflater.from(parent.context).inflate(R.layout.row_comment_send_file_view, parent, false)
            }

            14 -> {
                LayoutInflater.from(parent.context).inflate(R.layout.row_comment_send_video_view, parent, false)
            }

            else -> {
                throw NullPointerException()
            }
        }
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Inside this block the synthetic view properties are looked up on this row's view. An id
        // that the inflated layout lacks comes back null, which is why most accesses use ?.
        with(holder.itemView) {
            val drawableAvatarDefault = ContextCompat.getDrawable(context, R.drawable.ic_avatar_circle_filled_color_blue)
            color?.let {
                // The default avatar is tinted with the accent color using SRC_IN. That keeps the
                // drawable's shape and replaces its colors.
                drawableAvatarDefault!!.setColorFilter(Color.parseColor(it), PorterDuff.Mode.SRC_IN)
            }
            val comment = differ.currentList[position]
            if (imv_message_avatar != null) {
                val message = comment.pic
                // The replace call collapses a doubled separator, ignoring case; for example
                // ".../api//a.png" becomes ".../api/a.png".
                imv_message_avatar.loadImage(context, message.replace("api//", "api/", true), drawableAvatarDefault) {}
            }
            if (comment.own == null) {
                // No ?. is needed here: own == null maps to type -1, and -1 always inflates the
                // system message layout.
                tv_system_message_txt.text = comment.comment
            }
            if (comment.own == true) {
                color?.let {
                    // The bubble is redrawn only for a non-empty color that does not contain
                    // "trans" and starts with "#". Otherwise the layout's own background stays.
                    if (it.isNotEmpty() && !it.contains("trans")) {
                        if (it.startsWith("#")) {
                            val drawable = GradientDrawable()
                            drawable.shape = GradientDrawable.RECTANGLE
                            // cornerRadii takes four (x, y) pairs in the order top-left,
                            // top-right, bottom-right, bottom-left. Here the bottom-right pair is
                            // 0, so that corner is square and the other three are rounded by 15dp.
                            drawable.cornerRadii = floatArrayOf(context.dip2px(15f), context.dip2px(15f), context.dip2px(15f), context.dip2px(15f), context.dip2px(0f), context.dip2px(0f), context.dip2px(15f), context.dip2px(15f))
                            drawable.setColor(Color.parseColor(it))
                            chatMessageView.background = drawable

                        }
                    }
                }
            }
            // A negative id shows the pending spinner in place of the time. Once the item comes
            // back with a real id, the time shows again.
            if (comment.id < 0) {
                pb_pending_send?.visibility = View.VISIBLE
                text_message_time?.visibility = View.GONE
            } else {
                pb_pending_send?.visibility = View.GONE
                text_message_time?.visibility = View.VISIBLE
            }

            if (comment.commentType == CommentType.TEXT.value) {
                text_message_body?.text = comment.comment
            } else {
                // Text comments show their text, while every other type shows the server file name
                // in the same view.
                text_message_body?.text = comment.eventData.serverFileName
            }
            text_message_time?.text = comment.date
            tv_user_name?.text = comment.name
            color?.let {
                tv_user_name?.setTextColor(Color.parseColor(it))
            }
            imv_message_avatar?.setOnClickListener {
                onProfileImageClicked?.invoke(comment)
            }
            if (iv_image_message != null) {
                if (comment.own == true) {
                    Environment.getExternalStoragePublicDirectory(comment.eventData.localPath)
                    Glide.with(context)
                            .load(comment.eventData.localPath)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .into(iv_image_message)
                } else if (comment.own == false) {
                    // When the server file name is empty, the comment text is loaded as the image
                    // source instead.
                    val filename: String = if (comment.eventData.serverFileName == "") comment.comment else comment.eventData.serverFileName
                    iv_image_message.loadImagePb(context, filename, null, true)
                }
            }
            iv_image_message?.setOnClickListener {
                // Clicks are ignored until the image has loaded and a drawable exists to pass on.
                if (iv_image_message.drawable == null) return@setOnClickListener
                onImageMessageClicked?.invoke(iv_image_message.drawable)
            }
            // The button swap is done here, before the callback runs, so the row shows pause at
            // once. Own messages pass their local path, and received ones pass the full server
            // URL.
            btn_voice_play?.setOnClickListener {
                if (comment.own == true) {
                    btn_voice_pause?.visibility = View.VISIBLE
                    btn_voice_play?.visibility = View.GONE
                    onVoiceMessageClicked?.invoke(comment.eventData.localPath, "play", holder.itemView)
                } else if (comment.own == false) {
                    btn_voice_pause?.visibility = View.VISIBLE
                    btn_voice_play?.visibility = View.GONE
                    onVoiceMessageClicked?.invoke(comment.eventData.serverFileName.getFullUrl(), "play", holder.itemView)
                }
            }
            // Only received rows have their voice, file and seek-bar controls tinted; own rows
            // keep their layout colors.
            color?.let { it1 ->
                if (comment.own == false) {
                    btn_voice_pause?.setColorFilter(Color.parseColor(it1))
                    btn_voice_play?.setColorFilter(Color.parseColor(it1))
                    iv_file_download?.setColorFilter(Color.parseColor(it1))
                    iv_file_show?.setColorFilter(Color.parseColor(it1))
                    audio_seek_bar?.progressDrawable?.setColorFilter(Color.parseColor(it1), PorterDuff.Mode.SRC_IN)
                }
            }

            // This mirrors the play listener: it restores the play button and sends "pause" with
            // the same path or URL and the row view.
            btn_voice_pause?.setOnClickListener {
                if (comment.own == true) {
                    btn_voice_pause?.visibility = View.GONE
                    btn_voice_play?.visibility = View.VISIBLE
                    onVoiceMessageClicked?.invoke(comment.eventData.localPath, "pause", holder.itemView)
                } else if (comment.own == false) {
                    btn_voice_pause?.visibility = View.GONE
                    btn_voice_play?.visibility = View.VISIBLE
                    onVoiceMessageClicked?.invoke(comment.eventData.serverFileName.getFullUrl(), "pause", holder.itemView)
                }
            }

            // As with audio, own videos open from their local path and received ones from the full
            // server URL.
            iv_play_video?.setOnClickListener {
                if (comment.own == true) {
                    onVideoPlayClicked?.invoke(comment.eventData.localPath)
                } else if (comment.own == false) {
                    onVideoPlayClicked?.invoke(comment.eventData.serverFileName.getFullUrl())
                }
            }
            // For a received file, the public Downloads folder is checked for a file named after
            // the server file name. If one exists, the show button replaces the download button.
            if (comment.own == false && comment.commentType == CommentType.FILE.value) {
                val file = File(
                        Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_DOWNLOADS
                        ).path + File.separator + comment.eventData.serverFileName
                )
                if (file.exists()) {
                    iv_file_download?.visibility = View.GONE
                    iv_file_show?.visibility = View.VISIBLE
                } else {
                    iv_file_download?.visibility = View.VISIBLE
                    iv_file_show?.visibility = View.GONE
                }
            }

            // The row view goes along with the comment so the callback can act on this row's
            // views.
            iv_file_download?.setOnClickListener {
                onFileDownload?.invoke(comment, holder.itemView)
            }
            iv_file_show?.setOnClickListener {
                onFileShowClicked?.invoke(comment)
            }

            text_recive_message_reply?.setOnClickListener {
                // The id passed is the id of the replied-to comment, not of this one.
                onReplyClicked?.invoke(comment.reply.id)
            }
            // The reply preview appears only when the reply id is positive and the reply text is
            // neither null nor empty; any other case hides the reply block.
            if (comment.reply.id > 0) {
                if (comment.reply.txt != null && comment.reply.txt != "") {
                    isShow(true, ll_recive_message_reply)
                    text_recive_message_reply.text = comment.reply.txt
                } else if (ll_recive_message_reply != null) {
                    isShow(false, ll_recive_message_reply)
                }

            } else {
                ll_recive_message_reply?.visibility = View.GONE
            }

            // Returning true marks every touch on the row view itself as consumed after onTouch is
            // notified, and it does so for each touch event.
            holder.itemView.setOnTouchListener { _, _ ->
                onTouch?.invoke()
                true
            }
        }
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    // The holder keeps no fields; each bind looks up its views on itemView.
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    // This does not notify the adapter, so rows already on screen keep their old colors until they
    // are bound again.
    fun setColor(color: String) {
        this.color = color
    }
}
