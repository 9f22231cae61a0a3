/*
 * Shows chat entries in a RecyclerView from a list held by an AsyncListDiffer, which diffs each
 * new list on a background thread and dispatches the changes to this adapter. getItemCount and
 * onBindViewHolder both read differ.currentList, so the row count and the bound rows come from one
 * snapshot. A tap on a row's info area posts an "InvokeChat" EventBus event carrying the entry as
 * JSON.
 */
package org.welvoria.school.mvvm.ui.fragment.masterchat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson

import org.welvoria.school.R
import org.welvoria.school.databinding.ItemChatEntryViewBinding
import org.welvoria.school.model.eventBus.Event
import org.welvoria.school.mvvm.data.models.db.chat.MChatEntry
import org.welvoria.school.mvvm.ui.fragment.chat.ForumType
import org.greenrobot.eventbus.EventBus

class MasterChatsAdapter(
    val onChatClicked: (item: MChatEntry) -> Unit = {},
    val onSwipeToDelete: (position: Int) -> Unit = {}
) :
    RecyclerView.Adapter<MasterChatsAdapter.ViewHolder>() {


    private val differCallBack = object : DiffUtil.ItemCallback<MChatEntry>() {
        override fun areItemsTheSame(oldItem: MChatEntry, newItem: MChatEntry): Boolean {
            // Unread count is part of identity, so an entry whose count changes is reported as
            // removed and reinserted rather than updated.
            return (oldItem.id == newItem.id && oldItem.unReadCount == newItem.unReadCount)
        }

        override fun areContentsTheSame(oldItem: MChatEntry, newItem: MChatEntry): Boolean {
            // Only id, last message and unread count are compared, so a change to any other field
            // alone does not rebind the row.
            return oldItem.id == newItem.id && oldItem.lastMessage == newItem.lastMessage && oldItem.unReadCount == newItem.unReadCount
        }

    }

    // Declared after differCallBack because properties initialize in declaration order; passing
    // this makes diff results arrive as notify calls on this adapter.
    val differ = AsyncListDiffer(this, differCallBack)

    inner class ViewHolder(val binding: ItemChatEntryViewBinding) :
        RecyclerView.ViewHolder(binding.root)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflated with the parent, so the root's own layout params are kept.
        val itemBinding =
            ItemChatEntryViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(
            itemBinding
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val chatItem = differ.currentList[position]
        holder.binding.apply {
            if (chatItem.chatType == ForumType.GROUP.value) {
                ivChatImage.setImageDrawable(
                    ContextCompat.getDrawable(
                        holder.itemView.context,
                        R.drawable.ic_avatar_circle_filled_color_blue
                    )
                )
            } else if (chatItem.chatType == ForumType.PRIVATE.value) {
                ivChatImage.setImageDrawable(
                    ContextCompat.getDrawable(
                        holder.itemView.context,
                        R.drawable.ic_avatar_circle_filled_color_blue
                    )
                )
            }
            tvChatUserName.setText(chatItem.title)
            tvLastChatMessage.setText(chatItem.lastMessage)
            // Holders are reused, so the badge is hidden explicitly at zero; a count of 3 shows
            // "3", and a later bind of the same holder with 0 hides it.
            if (chatItem.unReadCount > 0) {
                flUnreadCnt.visibility = View.VISIBLE
                unreadMsgCount.setText(chatItem.unReadCount.toString())
            } else {
                flUnreadCnt.visibility = View.GONE
            }

            // The chat is opened through the event bus with the entry serialized as JSON
            llChatInfo.setOnClickListener() {
                // Serializes the entry captured at this bind, not a fresh lookup by position.
                val chatEntry = Gson().toJson(chatItem)
                val event = Event("InvokeChat", chatEntry)
                EventBus.getDefault().post(event)
            }
        }
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

}
