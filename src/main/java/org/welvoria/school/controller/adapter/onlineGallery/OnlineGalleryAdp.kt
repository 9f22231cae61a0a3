/*
 * Holds its rows in an AsyncListDiffer, so callers change them with differ.submitList and the
 * differ works out the row changes off the main thread before it notifies this adapter. Each row
 * loads its image address with a progress view and tells onImageSelect its position when tapped.
 */
package org.welvoria.school.controller.adapter.onlineGallery

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import org.welvoria.school.R
import org.welvoria.school.controller.extention.loadImage

/**
 * The thumbnail strip of an online gallery: one image address per row; a tap selects its page.
 */
class OnlineGalleryAdp(private val onImageSelect: (Int) -> Unit) :
    RecyclerView.Adapter<OnlineGalleryAdp.ViewHolder>() {

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    private val differCallBack = object : DiffUtil.ItemCallback<String>() {
        /**
         * Both checks use plain equality: an address is its own identity and content, so an
         * unchanged address keeps its row.
         */
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }
    }

    val differ = AsyncListDiffer(this, differCallBack)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.row_online_gallery, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = holder.itemView
        item.findViewById<ImageView>(R.id.imv_gallry_icon).loadImage(
            item.context,
            differ.currentList[position],
            item.findViewById<ProgressBar>(R.id.pv_loading_gallry)
        )
        // The position is read at click time, so a row moved by a later diff reports its current
        // index; while a removal is pending it is NO_POSITION (-1).
        item.setOnClickListener { onImageSelect(holder.adapterPosition) }
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }
}
