/*
 * Displays chat members in a RecyclerView, one row per MChatMember with an avatar, the last name
 * and an online marker. Lists go into the public differ, which diffs them in the background and
 * notifies this adapter. onBindViewHolder and getItemCount then read differ.currentList. The
 * marker's fill comes from barColor, so setBarColor has to run before rows are bound; otherwise
 * the send_color_back resource is used.
 */
package org.welvoria.school.mvvm.ui.fragment.masterchat

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import org.welvoria.school.R
import org.welvoria.school.controller.extention.dip2px
import org.welvoria.school.controller.extention.loadImage
import org.welvoria.school.databinding.ItemViewChatMembersBinding
import org.welvoria.school.mvvm.data.models.db.chat.MChatMember

class ChatMembersAdapter : RecyclerView.Adapter<ChatMembersAdapter.ChatMembersViewHolder>() {

    private var color: String? = null
    /**
     * Hex color string for the online marker; null selects the send_color_back resource instead.
     */
    private var barColor : String? = null

    inner class ChatMembersViewHolder(val binding : ItemViewChatMembersBinding)
        : RecyclerView.ViewHolder(binding.root){}

    private val differCallBack =
        object : DiffUtil.ItemCallback<MChatMember>() {
            override fun areItemsTheSame(oldItem: MChatMember, newItem: MChatMember): Boolean {
                return oldItem.id == newItem.id
            }
            // A row is redrawn only when id, pic or isOnline differ; no other field is compared.
            override fun areContentsTheSame(oldItem: MChatMember, newItem: MChatMember): Boolean {
                return  (oldItem.id == newItem.id &&
                        oldItem.pic == newItem.pic &&
                        oldItem.isOnline == newItem.isOnline)
            }
        }

    /**
     * Callers submit lists through differ.submitList. It runs DiffUtil off the main thread and
     * sends the resulting updates to this adapter.
     */
    val differ = AsyncListDiffer(this, differCallBack)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int)
            : ChatMembersViewHolder {
        // Inflated with the parent, so the item root's layout params are kept.
        val binding = ItemViewChatMembersBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ChatMembersViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ChatMembersViewHolder, position: Int) {
        val member = differ.currentList[position]
        holder.binding.apply {
            // The placeholder is tinted grey_20 with SRC_IN, which keeps the drawable's shape but
            // replaces its colors. The !! throws if the drawable cannot be loaded.
            val placeHolder = ContextCompat.getDrawable(
                holder.itemView.context,
                R.drawable.ic_avatar_circle_filled_color_blue)!!
                .apply {
                    setColorFilter(
                        ContextCompat.getColor(holder.itemView.context,
                            R.color.grey_20
                        ),
                        PorterDuff.Mode.SRC_IN)
                }

            // Both branches build a rectangle with the same dip2px(25f) corner radius and differ
            // only in fill. Color.parseColor throws IllegalArgumentException for a string it
            // cannot parse, such as "#12".
            if (barColor!=null) {
                val shader = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    setColor(Color.parseColor(barColor))
                    cornerRadius = holder.itemView.context.dip2px(25f)
                }
                viewOnlineState.background = shader
            } else {
                val shader = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    setColor(ContextCompat.getColor(holder.itemView.context, R.color.send_color_back))
                    cornerRadius = holder.itemView.context.dip2px(25f)
                }
                viewOnlineState.background = shader
            }

            // A null isOnline counts as offline. Both branches set visibility because a recycled
            // row keeps whatever the previous member left.
            if (member.isOnline == true)
                viewOnlineState.visibility= View.VISIBLE
            else
                viewOnlineState.visibility= View.GONE

            imvMessageAvatar.loadImage(holder.itemView.context, member.pic, placeHolder){}
            tvChatMemberName.text = member.lastName
        }
    }

    override fun getItemCount() = differ.currentList.size

    fun setColor(color: String) {
        this.color = color
    }

    fun setBarColor(color: String) {
        this.barColor = color
    }

}
