/*
 * Shows online consultation requests as rows with message and decline buttons, and passes the
 * tapped request to the two callbacks the caller supplies. ListAdapter uses DiffCallback to
 * compare submitted lists: rows are matched by id and rebound when equals says the item changed.
 * Each row's buttons get click listeners twice, first in the ViewHolder init and again in
 * onBindViewHolder.
 */
package org.welvoria.school.v2.ui.consultation

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import org.welvoria.school.R
import org.welvoria.school.databinding.ItemOnlineConsultationBinding
import org.welvoria.school.v2.data.model.db.consultation.ConsultationRequest

class OnlineAdapter (val onMessageClicked:(ConsultationRequest)->Unit,
                                   val onDeclineClicked:(ConsultationRequest)->Unit): ListAdapter<ConsultationRequest,OnlineAdapter.ViewHolder>(
        DiffCallback()
) {

    /**
     * The class is inner so its listeners can call the adapter's getItem.
     */
    inner class ViewHolder(private val mBinding: ItemOnlineConsultationBinding) : RecyclerView.ViewHolder(mBinding.root) {

        init {
            mBinding.btnMessage.setOnClickListener{
                // The position is read at click time, so the lookup follows the row's current
                // place in the list.
                getItem(adapterPosition).also{
                    onMessageClicked(it)
                }
            }

            mBinding.btnDecline.setOnClickListener{
                getItem(adapterPosition).also{
                    onDeclineClicked(it)
                }
            }
        }

        /**
         * Binding immediately keeps a recycled row from showing its previous request for a frame.
         */
        fun bind(consultationRequest: ConsultationRequest){
            mBinding.request = consultationRequest
            mBinding.executePendingBindings()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemOnlineConsultationBinding.inflate(LayoutInflater.from(parent.context),parent,false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
        // The row view keeps the request it is bound to in its tag.
        holder.itemView.tag = item
        // These listeners replace the ones set in ViewHolder.init and use the bound item
        holder.itemView.findViewById<ImageButton>(R.id.btnDecline).setOnClickListener{
            onDeclineClicked(item)
        }

        holder.itemView.findViewById<ImageButton>(R.id.btnMessage).setOnClickListener{
            onMessageClicked(item)
        }
    }

    private class DiffCallback : DiffUtil.ItemCallback<ConsultationRequest>() {
        override fun areItemsTheSame(oldItem: ConsultationRequest, newItem: ConsultationRequest): Boolean {
            // Matching ids mean the same row, which lets DiffUtil treat the change as a move or
            // update rather than a remove and insert.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: ConsultationRequest, newItem: ConsultationRequest): Boolean {
            // When the ids match but equals returns false, the row is rebound with the new item.
            return oldItem == newItem
        }

    }


}
