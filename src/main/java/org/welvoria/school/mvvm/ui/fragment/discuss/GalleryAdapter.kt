/*
 * Shows gallery entries from a private AsyncListDiffer that callers reach through getDiffer to
 * submit lists. Each bind loads the entry's path with Glide and shows the selection overlay from
 * the entry's selected flag. It wires a click that toggles the flag and reports the new state and
 * path to onSelectChanged. A long click hands the image's current drawable to onImageClicked.
 * Selection lives in the entries themselves, so it survives rebinding.
 */
package org.welvoria.school.mvvm.ui.fragment.discuss

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import org.welvoria.school.R

/**
 * Grid of the device's images or videos for the forum's attach sheet. A tap picks one file (a
 * second tap on it drops the pick), a long press opens the picture in the preview dialog.
 */
class GalleryAdapter(
    val onImageClicked: ((Drawable) -> Unit)?,
    val onSendSelected: ((List<GalleryPics>) -> Unit)?,
    val onSelectChanged: ((Boolean, String) -> Unit)?
) : RecyclerView.Adapter<GalleryAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    private val differCallBack = object : DiffUtil.ItemCallback<GalleryPics>() {
        override fun areItemsTheSame(oldItem: GalleryPics, newItem: GalleryPics): Boolean {
            // The file path is the identity of an entry.
            return oldItem.path == newItem.path
        }

        override fun areContentsTheSame(oldItem: GalleryPics, newItem: GalleryPics): Boolean {
            return oldItem == newItem
        }
    }

    private val differ = AsyncListDiffer(this, differCallBack)

    fun getDiffer() = differ

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_gallery_pic, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = differ.currentList[position]
        val image = holder.itemView.findViewById<ImageView>(R.id.iv_gallery_pic)
        Glide.with(holder.itemView.context).load(item.path).into(image)
        holder.itemView.findViewById<View>(R.id.view_gallery_selected).visibility =
            if (item.selected) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener {
            // Computed before the loop from the tapped entry's own flag, so tapping the already
            // selected entry yields false and leaves nothing selected.
            val selected = !item.selected
            // Only one file is sent at a time, so picking one drops the earlier pick.
            differ.currentList.forEachIndexed { index, pics ->
                if (pics.selected && pics != item) {
                    pics.selected = false
                    notifyItemChanged(index)
                }
            }
            item.selected = selected
            notifyItemChanged(holder.absoluteAdapterPosition)
            onSelectChanged?.invoke(selected, item.path)
        }
        holder.itemView.setOnLongClickListener {
            // If Glide has not set a drawable yet, the long press does nothing but still consumes
            // the event by returning true.
            image.drawable?.let { onImageClicked?.invoke(it) }
            true
        }
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }
}
