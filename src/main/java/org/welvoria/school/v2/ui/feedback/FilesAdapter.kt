/*
 * Lists the attached files in a RecyclerView and diffs each new list against the old one. Each
 * row's delete button passes the row's file and current position to the callback, the same pair
 * that FeedbackViewModel.removeFile takes.
 */
package org.welvoria.school.v2.ui.feedback

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import org.welvoria.school.databinding.ItemFeedbackFileBinding

class FilesAdapter(private val onDeleteItem: (File, Int) -> Unit) : ListAdapter<File, FilesAdapter.ViewHolder>(DiffCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemFeedbackFileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
        holder.itemView.tag = item
    }

    private class DiffCallback : DiffUtil.ItemCallback<File>() {
        override fun areItemsTheSame(oldItem: File, newItem: File): Boolean {
            // Identity is by file name only, so /a/x.jpg and /b/x.jpg count as one item whose
            // contents changed.
            return oldItem.name == newItem.name
        }

        override fun areContentsTheSame(oldItem: File, newItem: File): Boolean {
            return oldItem == newItem
        }
    }

    inner class ViewHolder(private val mBinding: ItemFeedbackFileBinding) : RecyclerView.ViewHolder(mBinding.root) {
        fun bind(item: File) {
            mBinding.file = item
            mBinding.executePendingBindings()
        }

        init {
            // The listener is set once per holder, and adapterPosition is read at click time, so a
            // reused holder reports its current row. Clicks made while the row has no position are
            // dropped.
            mBinding.btnDelete.setOnClickListener { v: View ->
                val pos = adapterPosition
                if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
                val curFile: File = getItem(pos)
                onDeleteItem.invoke(curFile, pos)
            }
        }
    }
}
