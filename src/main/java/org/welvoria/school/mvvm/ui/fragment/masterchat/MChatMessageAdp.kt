/*
 * Renders chat messages in a RecyclerView whose list lives in an AsyncListDiffer, so callers
 * submit new lists through differ and the diff decides which rows change. Each row's view type
 * combines the message type with a sender offset. Binding passes that type, the ownership flag and
 * the view model to ChatElementImp, which ChatElementFactory turns into the row's content.
 */
package org.welvoria.school.mvvm.ui.fragment.masterchat

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import org.welvoria.school.databinding.RowChatMessageBinding
import org.welvoria.school.mvvm.data.models.db.chat.VChatMessages
import org.welvoria.school.mvvm.other.enums.MessageType

class MChatMessageAdp(val appUserId: Int? = 0,
                      val viewModel: MChatMessageViewModel,
                      val viewLifeCycleOwner: LifecycleOwner) :
        RecyclerView.Adapter<MChatMessageAdp.ViewHolder>() {
    private val differCallBack = object : DiffUtil.ItemCallback<VChatMessages>() {
        override fun areItemsTheSame(oldItem: VChatMessages, newItem: VChatMessages): Boolean {
            return oldItem.id == newItem.id
        }

        // Rows count as unchanged when content, type and sender match, so a change to other fields
        // such as sendStatus alone does not rebind the row.
        override fun areContentsTheSame(oldItem: VChatMessages, newItem: VChatMessages): Boolean {
            return oldItem.content == newItem.content && oldItem.messageType == newItem.messageType && oldItem.senderId == newItem.senderId
        }
    }

    val differ = AsyncListDiffer(this, differCallBack)

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    override fun getItemViewType(position: Int): Int {
        val messages = differ.currentList[position]

        // The offset is 10 for a recipient's message and 0 for the app user's own. For example, if
        // TEXT.value were 1, an own text would give type 1 and a received one 11.
        var msgUserType = 10    //Recipient

        if (appUserId != null && appUserId == messages.senderId) {
            msgUserType = 0     //Sender
        }

        //Get message type
        when (messages.messageType) {
            MessageType.TEXT.value -> return MessageType.TEXT.value + msgUserType
            MessageType.PHOTO.value -> return MessageType.PHOTO.value + msgUserType
            MessageType.AUDIO.value -> return MessageType.AUDIO.value + msgUserType
            MessageType.VIDEO.value -> return MessageType.VIDEO.value + msgUserType
            MessageType.FILE.value -> return MessageType.FILE.value + msgUserType
        }

        // Any message type outside the five listed gives -1.
        return -1
    }

    /**
     * Every view type inflates the same row layout; the type only matters later, when content is
     * built into flChatMessage.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = RowChatMessageBinding.inflate(layoutInflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val messages = differ.currentList[position]

        // Binding is what marks a received message seen, so a row scrolling into view triggers the
        // status update.
        if (messages.sendStatus == "received") {
            viewModel.updateToSeenChatMessageStatus(messages.id, "seen")
        }

        val viewType = getItemViewType(position)
        val isSender = (appUserId != null && messages.senderId == appUserId)

        val cei: ChatElementInterface = holder.binding.run {
            ChatElementImp(
                    context = holder.itemView.context,
                    parentView = flChatMessage,
                    vChatMessage = messages,
                    chatElementType = viewType,
                    own = isSender,
                    viewModel = viewModel,
                    lifecycleOwner = viewLifeCycleOwner
            )
        }

        // The factory is local and lazy, so a fresh one is built on every bind, at the
        // createChatElement call.
        val chatElementFactory: ChatElementFactory by lazy {
            ChatElementFactory(cei)
        }

        chatElementFactory.createChatElement()
    }

    inner class ViewHolder(val binding: RowChatMessageBinding) : RecyclerView.ViewHolder(binding.root)
}
