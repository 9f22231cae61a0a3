/*
 * A read-only list of Products for the receipt. Callers submit lists through differ, and each row
 * just binds its product, with no click handling.
 */
package org.welvoria.school.mvvm.ui.fragment.shop.receipt

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import org.welvoria.school.databinding.RowReceiptCartListBinding
import org.welvoria.school.mvvm.data.models.local.shop.Product

class ReceiptCartAdapter : RecyclerView.Adapter<ReceiptCartAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: RowReceiptCartListBinding) : RecyclerView.ViewHolder(binding.root)

    private val differCallBack = object : DiffUtil.ItemCallback<Product>() {
        /**
         * The id decides identity, and Product equality decides whether a row must be rebound.
         */
        override fun areItemsTheSame(oldItem: Product, newItem: Product) = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: Product, newItem: Product) = oldItem == newItem
    }

    /**
     * Lists go in through differ.submitList, and both the item count and binding read
     * differ.currentList.
     */
    val differ = AsyncListDiffer(this, differCallBack)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(RowReceiptCartListBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = differ.currentList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.product = differ.currentList[position]
        // Executing the pending bindings now lets the row show its product right away instead of
        // on a later frame.
        holder.binding.executePendingBindings()
    }
}
