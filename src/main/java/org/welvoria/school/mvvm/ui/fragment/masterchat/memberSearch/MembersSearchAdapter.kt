/*
 * Shows member search results as rows with an avatar, a full name and a messenger icon, and
 * reports a tapped icon through the onMessengerClicked callback. The list lives in an
 * AsyncListDiffer: new lists are submitted through differ, and both the row count and the row
 * bound at a position read differ.currentList, so the two stay in step. Rows are inflated from
 * item_member_search_row, and their views are looked up by id on every bind.
 */
package org.welvoria.school.mvvm.ui.fragment.masterchat.memberSearch

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import ir.mivaTo.lib.view.CircleImageView

import org.welvoria.school.R
import org.welvoria.school.controller.extention.loadImage
import org.welvoria.school.mvvm.ui.fragment.masterchat.memberSearch.model.MembersSearch

class MembersSearchAdapter(
    val onMessengerClicked : ((MembersSearch) -> Unit)? = {}
) :
    RecyclerView.Adapter<MembersSearchAdapter.ViewHolder>() {

    private val differCallback = object : DiffUtil.ItemCallback<MembersSearch>() {
        override fun areItemsTheSame(oldItem: MembersSearch, newItem: MembersSearch): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: MembersSearch, newItem: MembersSearch): Boolean {
            return oldItem.appUserId == newItem.appUserId
        }
    }

    // Public so that callers can call differ.submitList; the diff runs off the main thread, and
    // the adapter is notified of the changes when it finishes.
    val differ = AsyncListDiffer(this, differCallback)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_member_search_row,
                parent,
                false)
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemView = holder.itemView
        val item = differ.currentList.get(position)
        with(itemView) {
            // The avatar is reset to the placeholder first, so a recycled row with a null pic does
            // not keep the previous member's picture.
            findViewById<CircleImageView>(R.id.imv_message_avatar).setImageDrawable(
                ContextCompat.getDrawable(context, R.drawable.ic_avatar_circle_filled_color_blue)
            )
            // Only a non-null pic is loaded; it is drawn as a circle, with the same placeholder
            // shown while it loads.
            item.pic?.let {
                findViewById<CircleImageView>(R.id.imv_message_avatar).loadImage(
                    context = context,
                    image = it,
                    placeHolder = ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_avatar_circle_filled_color_blue
                    ),
                    isCircle = true)
            }

            findViewById<TextView>(R.id.tv_online_member_name).text = "${item.fullName}"

            // A new listener is set on every bind and replaces the old one, so a recycled row
            // reports the member it now shows.
            findViewById<ImageView>(R.id.iv_messenger).setOnClickListener {
                // With a null callback the tap does nothing; the default callback is an empty
                // lambda.
                onMessengerClicked?.let { it(item) }
            }

        }

    }

    override fun getItemCount(): Int =
        differ.currentList.size
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

}
