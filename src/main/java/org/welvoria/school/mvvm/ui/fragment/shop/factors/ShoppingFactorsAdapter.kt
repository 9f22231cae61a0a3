/*
 * Lists Factors records through an AsyncListDiffer whose lists callers submit via differ. Each
 * bound row shows one record and reports taps through the callback.
 */
package org.welvoria.school.mvvm.ui.fragment.shop.factors

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import org.welvoria.school.databinding.RowFactorListBinding
import org.welvoria.school.mvvm.data.models.local.shop.Factors

/**
 * The invoices list; a tap on a row hands its view to onFactorClick.
 */
class ShoppingFactorsAdapter(
    private val onFactorClick: (View) -> Unit
) : RecyclerView.Adapter<ShoppingFactorsAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: RowFactorListBinding) : RecyclerView.ViewHolder(binding.root)

    private val differCallBack = object : DiffUtil.ItemCallback<Factors>() {
        /**
         * factorSerial is the identity, so two records with the same serial but different fields
         * are treated as one row whose contents changed.
         */
        override fun areItemsTheSame(oldItem: Factors, newItem: Factors) = oldItem.factorSerial == newItem.factorSerial

        override fun areContentsTheSame(oldItem: Factors, newItem: Factors) = oldItem == newItem
    }

    val differ = AsyncListDiffer(this, differCallBack)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(RowFactorListBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = differ.currentList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.factor = differ.currentList[position]
        holder.binding.executePendingBindings()
        // The callback gets the tapped view, not the record, so a caller that wants the Factors
        // must find it from the view or its position.
        holder.itemView.setOnClickListener { onFactorClick(it) }
    }
}
