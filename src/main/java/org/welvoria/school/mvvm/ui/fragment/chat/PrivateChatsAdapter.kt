/*
 * Shows the chat list held in an AsyncListDiffer. Callers submit lists through differ, which diffs
 * them off the main thread by chat id and tells this adapter which rows to rebind. Each bind fills
 * the row's views from the entry and fits a SwipeToDelete touch listener. Its click hands the
 * entry to onChatClicked, and its right swipe hands the row's current position to onDeleteClicked.
 * setColor stores a colour string that later binds apply to the unread badge.
 */
package org.welvoria.school.mvvm.ui.fragment.chat

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import org.welvoria.school.R
import org.welvoria.school.controller.extention.loadImage

/**
 * Rows of the chat list: picture, name, last message with its time and the unread count. A tap
 * opens the chat, a long press (SwipeToDelete's right swipe) removes the row at its position.
 */
class PrivateChatsAdapter(
    val onChatClicked: ((ChatEntry) -> Unit)?,
    val onDeleteClicked: ((Int) -> Unit)?
) : RecyclerView.Adapter<PrivateChatsAdapter.ViewHolder>() {
    /**
     * Colour string for the unread count, parsed with Color.parseColor at each bind; null keeps
     * the layout's colour. Rows already on screen keep their old colour until they are bound
     * again.
     */
    private var color: String? = null

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    private val differCallBack = object : DiffUtil.ItemCallback<ChatEntry>() {
        override fun areItemsTheSame(oldItem: ChatEntry, newItem: ChatEntry): Boolean {
            // Same id means the same chat, so a new last message or count rebinds the row in place
            // rather than removing and inserting it.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: ChatEntry, newItem: ChatEntry): Boolean {
            return oldItem == newItem
        }
    }

    val differ = AsyncListDiffer(this, differCallBack)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_chat_entry, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = differ.currentList[position]
        holder.itemView.apply {
            findViewById<ImageView>(R.id.iv_chat_pic).loadImage(
                context, item.pic,
                ContextCompat.getDrawable(context, R.drawable.ic_avatar_circle_filled_color_blue), true
            )
            findViewById<TextView>(R.id.tv_chat_name).text = item.chatName
            findViewById<TextView>(R.id.tv_chat_last_message).text = item.chatLastMsg
            findViewById<TextView>(R.id.tv_chat_last_message_time).text = item.chatLastMsgTime
            val unread = findViewById<TextView>(R.id.tv_chat_unread_count)
            unread.text = item.unreadMsgCnt.toString()
            // The badge shows when either the flag is set or the count is positive, so a flagged
            // chat with a count of 0 shows "0".
            unread.visibility = if (item.unreadMessage || item.unreadMsgCnt > 0) View.VISIBLE else View.GONE
            color?.let { unread.setTextColor(Color.parseColor(it)) }
            setOnTouchListener(object : SwipeToDelete(context) {
                override fun onClicked() {
                    onChatClicked?.invoke(item)
                }

                override fun onSwipeRight() {
                    // The position is read at swipe time, not captured at bind, so it follows rows
                    // that have moved since they were bound.
                    onDeleteClicked?.invoke(holder.absoluteAdapterPosition)
                }
            })
        }
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    fun setColor(color: String) {
        this.color = color
    }
}
