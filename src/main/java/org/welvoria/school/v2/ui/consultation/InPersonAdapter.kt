/*
 * Renders consultation requests in a RecyclerView and passes reminder and decline taps to the two
 * callbacks given at construction. ListAdapter diffs each submitted list with DiffCallback. Each
 * holder wires its button listeners once in init, and onBindViewHolder then rebinds the decline
 * button and the whole row to the item being bound.
 */
package org.welvoria.school.v2.ui.consultation

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import org.welvoria.school.R
import org.welvoria.school.databinding.ItemInPersonConsultationBinding
import org.welvoria.school.v2.data.model.db.consultation.ConsultationRequest

class InPersonAdapter(
        private val onReminderClicked: (model: ConsultationRequest) -> Unit,
        private val onDeclineClicked: (model: ConsultationRequest) -> Unit
        ) : ListAdapter<ConsultationRequest,InPersonAdapter.ViewHolder>(DiffCallback()){

    inner class ViewHolder(
            private val mBinding: ItemInPersonConsultationBinding
    ) : RecyclerView.ViewHolder(mBinding.root) {
        init {
            mBinding.btnReminder.setOnClickListener {
                // During a removal or a layout change the position can be NO_POSITION, and calling
                // getItem with it would be out of range.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                onReminderClicked(getItem(adapterPosition))
            }
            mBinding.btnDecline.setOnClickListener { onDeclineClicked(getItem(adapterPosition)) }
        }

        fun bind(consultationRequest: ConsultationRequest) {
            mBinding.request = consultationRequest
            mBinding.executePendingBindings()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemInPersonConsultationBinding.inflate(LayoutInflater.from(parent.context),parent,false))
    }

    override fun onBindViewHolder(holder: InPersonAdapter.ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
        holder.itemView.tag = item
        // This replaces the decline listener set in the holder's init, so the bound item is passed
        // instead of one looked up by position; tapping the row also fires the reminder callback.
        holder.itemView.findViewById<ImageButton>(R.id.btnDecline).setOnClickListener {
            onDeclineClicked(item)
        }
        holder.itemView.setOnClickListener {
            onReminderClicked(item)
        }
    }

    private class DiffCallback : DiffUtil.ItemCallback<ConsultationRequest>() {

        override fun areItemsTheSame(oldItem: ConsultationRequest, newItem: ConsultationRequest): Boolean {
            // Rows are matched by id; areContentsTheSame then uses ConsultationRequest's equals to
            // decide whether a matched row must be rebound.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: ConsultationRequest, newItem: ConsultationRequest): Boolean {
            return oldItem == newItem
        }
    }
}
