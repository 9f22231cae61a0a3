/*
 * Renders ConsultationRequest rows through data binding and reports dial and decline taps to the
 * two callbacks. Lists arrive through submitList; DiffCallback matches rows by id and redraws a
 * row when equals reports a change. Click listeners are set once in the ViewHolder's init and
 * again on every bind in onBindViewHolder.
 */
package org.welvoria.school.v2.ui.consultation

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import org.welvoria.school.R
import org.welvoria.school.databinding.ItemPhoneConsultationBinding
import org.welvoria.school.v2.data.model.db.consultation.ConsultationRequest

class PhoneAdapter(
    private val onDialClicked: (ConsultationRequest) -> Unit,
    private val onDeclineClicked: (ConsultationRequest) -> Unit,

    ) : ListAdapter<ConsultationRequest, PhoneAdapter.ViewHolder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemPhoneConsultationBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * The listener set on btnDecline here replaces the one from the ViewHolder's init, because a
     * view keeps only one click listener; a tap anywhere else on the row dials the bound item.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
        holder.itemView.tag = item

        holder.itemView.findViewById<ImageButton>(R.id.btnDecline)
            .setOnClickListener {
                onDeclineClicked(item)
            }

        holder.itemView.setOnClickListener {
            onDialClicked(item)
        }

    }

    inner class ViewHolder(private val mBinding: ItemPhoneConsultationBinding) :
        RecyclerView.ViewHolder(
        mBinding.root
    ) {
        init {
            mBinding.btnDial.setOnClickListener {
                // NO_POSITION means the holder is no longer bound to an adapter position, and
                // getItem(-1) would throw.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val product = getItem(adapterPosition)
                onDialClicked(product)
            }

            mBinding.btnDecline.setOnClickListener {
                val product = getItem(adapterPosition)
                onDeclineClicked(product)
            }
        }


        /**
         * The request is pushed into the layout variable and flushed immediately, so a recycled
         * row does not show the previous item's data for a frame.
         */
        fun bind(consultationRequest: ConsultationRequest) {
            mBinding.let {
                it.request = consultationRequest
                it.executePendingBindings()
            }
        }
    }

    private class DiffCallback : DiffUtil.ItemCallback<ConsultationRequest>() {
        override fun areItemsTheSame(
            oldItem: ConsultationRequest,
            newItem: ConsultationRequest
        ): Boolean {
            // Items with the same id count as the same row, which lets DiffUtil animate moves and
            // changes instead of removing and inserting the row.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: ConsultationRequest,
            newItem: ConsultationRequest
        ): Boolean {
            // Relies on ConsultationRequest's equals; the row rebinds only when this returns
            // false.
            return oldItem == newItem
        }
    }
}
