/*
 * Shows gallery entries in an AsyncListDiffer, seeded in init with the list given to the
 * constructor and replaceable through differ. Each entry's selected flag holds the selection. A
 * click flips it, rebinds the changed cells and reports each change to onSelect, while multiSelect
 * decides whether earlier ticks are kept.
 */
package org.welvoria.school.mvvm.ui.fragment.filepicker

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import java.io.File
import org.welvoria.school.R
import org.welvoria.school.mvvm.ui.fragment.discuss.GalleryPics

/**
 * Grid of the device's images or videos. A tap ticks or unticks a cell and reports it through
 * [onSelect]; without multi select, ticking a cell unticks (and reports) the one ticked before.
 */
class FilePickerGalleryAdapter(
    private val context: Context?,
    galleryPics: List<GalleryPics>?,
    private val onSelect: ((Boolean, String) -> Unit)? = null
) : RecyclerView.Adapter<FilePickerGalleryAdapter.GalleryHolder>() {

    private val differCallback = object : DiffUtil.ItemCallback<GalleryPics>() {
        override fun areItemsTheSame(oldItem: GalleryPics, newItem: GalleryPics): Boolean {
            return oldItem.path == newItem.path
        }

        override fun areContentsTheSame(oldItem: GalleryPics, newItem: GalleryPics): Boolean {
            return oldItem == newItem
        }
    }

    val differ = AsyncListDiffer(this, differCallback)

    /**
     * Off by default, so the grid works in single select until multiSelect(true) is called.
     */
    private var multiSelect = false

    init {
        if (galleryPics != null) differ.submitList(galleryPics)
    }

    fun multiSelect(multi: Boolean) {
        multiSelect = multi
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryHolder {
        // Falls back to the parent's context when none was given to the constructor.
        val view = LayoutInflater.from(context ?: parent.context)
            .inflate(R.layout.row_file_picker_gallery, parent, false)
        return GalleryHolder(view)
    }

    override fun getItemCount(): Int = differ.currentList.size

    override fun onBindViewHolder(holder: GalleryHolder, position: Int) {
        val item = differ.currentList[position]
        // The path is wrapped in a File, so Glide reads it as a local file path.
        Glide.with(holder.itemView.context).load(File(item.path)).into(holder.image)
        holder.check.visibility = if (item.selected) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener {
            // The position is read at click time; NO_POSITION means the row is being removed or is
            // not laid out, so the tap is ignored.
            val pos = holder.adapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            val clicked = differ.currentList[pos]
            // Only ticking clears the others, so in single select a tap on a ticked cell just
            // unticks it. Example: with cell 2 ticked, tapping cell 5 reports false for cell 2,
            // then true for cell 5.
            if (!clicked.selected && !multiSelect) {
                differ.currentList.forEachIndexed { index, pic ->
                    if (pic.selected) {
                        pic.selected = false
                        notifyItemChanged(index)
                        onSelect?.invoke(false, pic.path)
                    }
                }
            }
            clicked.selected = !clicked.selected
            notifyItemChanged(pos)
            onSelect?.invoke(clicked.selected, clicked.path)
        }
    }

    class GalleryHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.imv_gallery_pic)
        val check: ImageView = view.findViewById(R.id.imv_gallery_pic_check)
    }
}
