/*
 * Lists search results kept in an AsyncListDiffer. The owner submits each result list through
 * differ, and each bound row shows the item's text and passes that item to onItemClick when
 * tapped.
 */
package org.welvoria.school.mvvm.ui.fragment.dialogs.searchselect

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import org.welvoria.school.databinding.RowSearchSelectListBinding
import org.welvoria.school.mvvm.data.models.local.formmaker.ItemValue

/**
 * Results of a search-select query; a tap hands the chosen item to [onItemClick].
 */
class SearchSelectAdapter(private val onItemClick: (ItemValue) -> Unit) :
    RecyclerView.Adapter<SearchSelectAdapter.SearchSelectHolder>() {

    private val differCallback = object : DiffUtil.ItemCallback<ItemValue>() {
        override fun areItemsTheSame(oldItem: ItemValue, newItem: ItemValue): Boolean {
            // Rows are matched by id, and areContentsTheSame compares with equals, so an item
            // whose text changed under the same id is rebound in place.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: ItemValue, newItem: ItemValue): Boolean {
            return oldItem == newItem
        }
    }

    val differ = AsyncListDiffer(this, differCallback)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchSelectHolder {
        val binding = RowSearchSelectListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SearchSelectHolder(binding)
    }

    override fun getItemCount(): Int = differ.currentList.size

    override fun onBindViewHolder(holder: SearchSelectHolder, position: Int) {
        val item = differ.currentList[position]
        holder.binding.tvSearchSelectRes.text = item.text
        // The listener captures the item bound at this position and is replaced on every rebind,
        // so a recycled row never reports the item it showed before.
        holder.binding.llSearchSelectRow.setOnClickListener {
            onItemClick(item)
        }
    }

    class SearchSelectHolder(val binding: RowSearchSelectListBinding) : RecyclerView.ViewHolder(binding.root)
}
