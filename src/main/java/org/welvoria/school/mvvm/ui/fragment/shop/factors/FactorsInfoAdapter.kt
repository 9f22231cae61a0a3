/*
 * Lists products in a RecyclerView. A caller submits a list to differ, which diffs it against the
 * shown list off the main thread and then notifies this adapter. Each row is inflated from
 * row_factor_info_item.
 */
package org.welvoria.school.mvvm.ui.fragment.shop.factors

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import org.welvoria.school.R
import org.welvoria.school.mvvm.data.models.local.shop.Product

class FactorsInfoAdapter : RecyclerView.Adapter<FactorsInfoAdapter.FactorsInfoViewHolder>() {

    inner class FactorsInfoViewHolder(val view: View) : RecyclerView.ViewHolder(view) {


    }


    /**
     * Rows match by product id. A matched row is redrawn only when the two products differ by
     * equals, so a product that keeps its id but changes fields counts as a change, not a move.
     */
    private val differCallBack = object : DiffUtil.ItemCallback<Product>() {
        override fun areItemsTheSame(oldItem: Product, newItem: Product): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Product, newItem: Product): Boolean {
            return newItem == oldItem
        }

    }

    val differ = AsyncListDiffer(this, differCallBack)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FactorsInfoViewHolder {

        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_factor_info_item, parent, false)


        return FactorsInfoViewHolder(view)

    }


    override fun getItemCount(): Int {

        // Reads the differ's current list, so the count changes only after a submitted list has
        // been diffed and applied.
        return differ.currentList.size

    }

    override fun onBindViewHolder(holder: FactorsInfoViewHolder, position: Int) {

        val product = differ.currentList[position]

    }
}
