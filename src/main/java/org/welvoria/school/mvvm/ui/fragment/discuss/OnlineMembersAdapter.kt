/*
 * Shows online members in a RecyclerView. A list given to differ is compared with the old one on a
 * background thread, and each row then shows the member's picture and last name. A colour set
 * through setColor tints the avatar drawable that is passed to loadImage along with the picture.
 */
package org.welvoria.school.mvvm.ui.fragment.discuss

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.item_view_online_members.view.*
import org.welvoria.school.R
import org.welvoria.school.controller.extention.loadImage
import org.welvoria.school.mvvm.data.models.local.discusscomment.OnlineMembers

class OnlineMembersAdapter : RecyclerView.Adapter<OnlineMembersAdapter.OnlineMembersViewHolder>() {
    /**
     * Colour string used to tint the avatar drawable; null leaves the drawable untinted.
     */
    private var color: String? = null
    inner class OnlineMembersViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Rows are matched by id, so a member who moves in the list is treated as the same row; equals
     * decides whether a matched row must be bound again.
     */
    private val differCallBack = object : DiffUtil.ItemCallback<OnlineMembers>() {
        override fun areItemsTheSame(oldItem: OnlineMembers, newItem: OnlineMembers): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: OnlineMembers, newItem: OnlineMembers): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * Holds the displayed list. submitList diffs it asynchronously, so counts and positions must
     * come from currentList.
     */
    val differ = AsyncListDiffer(this, differCallBack)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnlineMembersViewHolder {
        return OnlineMembersViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_view_online_members,
                parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: OnlineMembersViewHolder, position: Int) {
        // draw!! assumes the resource resolves, and Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse.
        val draw: Drawable? =
            ContextCompat.getDrawable(holder.itemView.context, R.drawable.ic_avatar_circle_filled_color_blue)
        // Copied into a local so the null check smart-casts the mutable property.
        val color = this.color
        if (color != null) {
            draw!!.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN)
        }
        val member = differ.currentList[position]
        holder.itemView.imv_message_avatar.loadImage(
            holder.itemView.context, member.pic, draw, false,
            null
        ) {
        }

        holder.itemView.tv_online_member_name.text = member.lastName
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    /**
     * Only rows bound afterwards use the new colour; rows already on screen keep their old tint
     * until they are rebound.
     */
    fun setColor(color: String) {
        this.color = color
    }
}
