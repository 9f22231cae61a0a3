/*
 * Shows a list of comments in a RecyclerView, picking a row layout from two things: whether the
 * comment is the user's own, someone else's or a system message (a null own flag), and its comment
 * type. Callers submit lists through the public differ, which compares items off the main thread.
 * getItemCount, getItemViewType and onBindViewHolder all read differ.currentList, so they always
 * see the same snapshot. onCreateViewHolder maps each view type to one layout, and
 * onBindViewHolder fills whichever views that layout contains, skipping missing ones through safe
 * calls. Touches on a row and clicks on an avatar go to the two optional callbacks passed to the
 * constructor.
 */
package org.welvoria.school.mvvm.ui.fragment.comment

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import ir.mivaTo.lib.view.CircleImageView

import org.welvoria.school.R
import org.welvoria.school.controller.extention.loadImage
import org.welvoria.school.mvvm.data.models.local.commnet.Comments
import org.welvoria.school.mvvm.ui.fragment.discuss.CommentType

/**
 * Both callbacks are nullable. When a callback is null, the touch is still consumed and the avatar
 * click listener still runs, but no one is notified.
 */
class CommentAdapter(
    val onTouch: (() -> Unit)?,
    val onProfileImageClicked: ((drawable: Drawable) -> Unit)?,
) : RecyclerView.Adapter<CommentAdapter.ViewHolder>() {

    /**
     * The holder keeps no view references, so onBindViewHolder looks each view up by id on every
     * bind.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Items that share an id count as the same row, so a comment whose fields change is redrawn in
     * place instead of being removed and inserted. The content check relies on the equality of
     * Comments.
     */
    private val differCallBack = object : DiffUtil.ItemCallback<Comments>() {
        override fun areItemsTheSame(oldItem: Comments, newItem: Comments): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Comments, newItem: Comments): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * This is public so callers can pass new lists to differ.submitList. The differ dispatches the
     * diff result to this adapter's notify methods.
     */
    val differ = AsyncListDiffer(this, differCallBack)

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    /**
     * The view type combines ownership and kind. Received types run from 0 to 4, and a sent type
     * adds 10 to the same kind: an own PHOTO comment gives 11, while someone else's gives 1.
     */
    override fun getItemViewType(position: Int): Int {

        val item = differ.currentList[position]

        return when (item.own) {
            true -> {
                when (item.commentType) {
                    CommentType.TEXT.value -> VIEW_TYPE_MESSAGE_SENT
                    CommentType.PHOTO.value -> VIEW_TYPE_IMAGE_MESSAGE_SENT
                    CommentType.AUDIO.value -> VIEW_TYPE_REPLY_VOICE_MESSAGE_SENT
                    CommentType.FILE.value -> VIEW_TYPE_FILE_MESSAGE_SENT
                    CommentType.VIDEO.value -> VIEW_TYPE_VIDEO_MESSAGE_SENT
                    else -> INVALID_TYPE
                }
            }

            false -> {
                when (item.commentType) {
                    CommentType.TEXT.value -> VIEW_TYPE_MESSAGE_RECEIVED
                    CommentType.PHOTO.value -> VIEW_TYPE_IMAGE_MESSAGE_RECEIVED
                    CommentType.AUDIO.value -> VIEW_TYPE_REPLY_VOICE_MESSAGE_RECEIVED
                    CommentType.FILE.value -> VIEW_TYPE_FILE_MESSAGE_RECEIVED
                    CommentType.VIDEO.value -> VIEW_TYPE_VIDEO_MESSAGE_RECEIVED
                    else -> INVALID_TYPE
                }
            }

            // A null own flag makes the comment a system message, whatever its comment type.
            null -> {
                VIEW_TYPE_SYSTEM_MESSAGE
            }
        }
    }

    /**
     * Each layout is inflated without being attached to the parent, because RecyclerView attaches
     * the row view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder: View?

        when (viewType) {
            VIEW_TYPE_MESSAGE_RECEIVED -> {
                holder = LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_comment_recive, parent, false)
            }
            VIEW_TYPE_MESSAGE_SENT -> {
                holder = LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_comment_send, parent, false)
            }
            VIEW_TYPE_IMAGE_MESSAGE_SENT -> {
                holder = LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_comment_send_image_view, parent, false)
            }
            VIEW_TYPE_FILE_MESSAGE_SENT -> {
                holder = LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_comment_send_file_view, parent, false)
            }
            VIEW_TYPE_REPLY_VOICE_MESSAGE_SENT -> {
                holder = LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_comment_send_voice_message, parent, false)
            }
            VIEW_TYPE_IMAGE_MESSAGE_RECEIVED -> {
                holder = LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_comment_receive_image_view, parent, false)
            }
            VIEW_TYPE_FILE_MESSAGE_RECEIVED -> {
                holder = LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_comment_recieve_file_view, parent, false)
            }
            VIEW_TYPE_REPLY_VOICE_MESSAGE_RECEIVED -> {
                holder = LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_comment_recieve_voice_message, parent, false)
            }
            VIEW_TYPE_VIDEO_MESSAGE_SENT -> {
                holder = LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_comment_send_video_view, parent, false)
            }
            VIEW_TYPE_VIDEO_MESSAGE_RECEIVED -> {
                holder = LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_comment_receive_video, parent, false)
            }
            VIEW_TYPE_SYSTEM_MESSAGE -> {
                holder = LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_comment_system_message, parent, false)
            }
            else -> {
                holder = null
            }
        }
        // Any view type not listed above leaves holder null and throws here.
        return ViewHolder(holder ?: throw NullPointerException())
    }

    /**
     * Each field is set only when the inflated layout contains the matching view, so this one
     * method serves every row kind.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = holder.itemView

        // The comment is read from the same current list that getItemViewType used, so the bound
        // data matches the inflated layout.
        val message = differ.currentList[position]

        /**check if its system message*/
        if (item.findViewById<ImageView>(R.id.imv_message_avatar) != null)
            // The avatar exists only in some layouts. The error callback sets the filled
            // blue circle as background when no picture is loaded.
            item.findViewById<ImageView>(R.id.imv_message_avatar).run {
                // loadImage is called on the avatar ImageView with the row's context and the
                // comment's picture.
                holder.itemView.context.let {
                    loadImage(
                        it, message?.pic, onError = {
                            item.findViewById<CircleImageView>(R.id.imv_message_avatar).background =
                                ContextCompat.getDrawable(
                                    holder.itemView.context,
                                    R.drawable.ic_avatar_circle_filled_color_blue
                                )
                        })
                }
            }

        // System rows show the comment text in their own text view instead of the message body.
        if (message?.own == null) {
            item.findViewById<TextView>(R.id.tv_system_message_txt).text = message?.comment
        }

        // A negative id marks a comment that is still being sent: the progress bar replaces the
        // time until a later list gives the comment a non-negative id. Both branches set
        // visibility because holders are recycled, and a reused row would otherwise keep the
        // previous comment's state.
        if (message?.id!! < 0) {
            item.findViewById<ProgressBar>(R.id.pb_pending_send)?.visibility = View.VISIBLE
            item.findViewById<TextView>(R.id.text_message_time)?.visibility = View.GONE
        } else {
            item.findViewById<ProgressBar>(R.id.pb_pending_send)?.visibility = View.GONE
            item.findViewById<TextView>(R.id.text_message_time)?.visibility = View.VISIBLE
        }

        item.findViewById<TextView>(R.id.text_message_body)?.text = message?.comment
        item.findViewById<TextView>(R.id.text_message_time)?.text = message?.date
        item.findViewById<TextView>(R.id.tv_user_name)?.text = message?.name

        // The listener reads the avatar's drawable at click time, so it passes whatever loadImage
        // has set by then.
        item.findViewById<CircleImageView>(R.id.imv_message_avatar)?.also {
            item.findViewById<CircleImageView>(R.id.imv_message_avatar).setOnClickListener {
                onProfileImageClicked?.invoke(item.findViewById<CircleImageView>(R.id.imv_message_avatar)?.drawable ?: throw NullPointerException())
            }
        }
        /**check if it is response message or not*/
        if (message.reply != null) {
            // An empty or null reply text hides the reply block, just as a missing reply does.
            if (message.reply?.txt?.isNotEmpty() == true) {
                item.findViewById<LinearLayout>(R.id.ll_recive_message_reply).visibility = View.VISIBLE
                item.findViewById<TextView>(R.id.text_recive_message_reply).text = message.reply?.txt
            } else {
                if (item.findViewById<LinearLayout>(R.id.ll_recive_message_reply) != null)
                    item.findViewById<LinearLayout>(R.id.ll_recive_message_reply).visibility =
                        View.GONE
            }
        } else {
            // This hides the reply block on recycled rows that showed a reply for an earlier
            // comment.
            item.findViewById<LinearLayout>(R.id.ll_recive_message_reply)?.visibility = View.GONE
        }

        // The listener is set again on every bind. Returning true marks each touch on the row as
        // handled after onTouch is notified.
        holder.itemView.setOnTouchListener { view, motionEvent ->
            onTouch?.invoke()
            true
        }
    }

    private companion object {
        /**
         * System messages use -1, which is outside both the received range and the sent range.
         */
        const val VIEW_TYPE_SYSTEM_MESSAGE = -1
        const val INVALID_TYPE = 0
        const val VIEW_TYPE_MESSAGE_RECEIVED = 0
        const val VIEW_TYPE_IMAGE_MESSAGE_RECEIVED = 1
        const val VIEW_TYPE_REPLY_VOICE_MESSAGE_RECEIVED = 2
        const val VIEW_TYPE_FILE_MESSAGE_RECEIVED = 3
        const val VIEW_TYPE_VIDEO_MESSAGE_RECEIVED = 4
        const val VIEW_TYPE_MESSAGE_SENT = 10
        const val VIEW_TYPE_IMAGE_MESSAGE_SENT = 11
        const val VIEW_TYPE_REPLY_VOICE_MESSAGE_SENT = 12
        const val VIEW_TYPE_FILE_MESSAGE_SENT = 13
        const val VIEW_TYPE_VIDEO_MESSAGE_SENT = 14
    }
}
