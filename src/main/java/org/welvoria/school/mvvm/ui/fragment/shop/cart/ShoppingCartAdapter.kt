/*
 * Shows the cart's products through an AsyncListDiffer. Callers submit lists via differ, and each
 * row binds one Product into data binding. The two buttons call back with that row's product and
 * then ask the adapter to rebind the row.
 */
package org.welvoria.school.mvvm.ui.fragment.shop.cart

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import org.welvoria.school.databinding.RowShoppingListBinding
import org.welvoria.school.mvvm.data.models.local.shop.Product

/**
 * The cart's rows; the add and remove buttons hand the row's product to the given functions, which
 * change its count in place, and the row is redrawn with the new count.
 */
class ShoppingCartAdapter(
    private val onIncrease: (Product) -> Unit,
    private val onDecrease: (Product) -> Unit
) : RecyclerView.Adapter<ShoppingCartAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: RowShoppingListBinding) : RecyclerView.ViewHolder(binding.root)

    private val differCallBack = object : DiffUtil.ItemCallback<Product>() {
        /**
         * Rows are the same item when their ids match, so a product whose count changed is updated
         * in place rather than removed and reinserted.
         */
        override fun areItemsTheSame(oldItem: Product, newItem: Product) = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: Product, newItem: Product) = oldItem == newItem
    }

    val differ = AsyncListDiffer(this, differCallBack)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(RowShoppingListBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = differ.currentList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The product is captured at bind time, and the click handlers below act on this object
        // until the row is bound again.
        val product = differ.currentList[position]
        holder.binding.product = product
        holder.binding.executePendingBindings()
        holder.binding.imgBtnAddProduct.setOnClickListener {
            onIncrease(product)
            // Reading adapterPosition at click time targets the row's current slot, even if the
            // list has shifted since binding.
            notifyItemChanged(holder.adapterPosition)
        }
        holder.binding.imgBtnRemoveProduct.setOnClickListener {
            onDecrease(product)
            notifyItemChanged(holder.adapterPosition)
        }
    }
}
