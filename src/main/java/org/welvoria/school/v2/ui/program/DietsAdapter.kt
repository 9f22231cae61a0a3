/*
 * Shows a list of FoodProgramResult items as data-bound rows in a RecyclerView and sends row taps,
 * share taps and delete taps to the three callbacks the owner supplies. The owner hands over new
 * lists through ListAdapter's submitList. DiffCallback compares old and new items by id and by
 * equality, so only changed rows are rebound. Each bind resets the row's delete controls and
 * attaches fresh listeners for the bound item.
 */
package org.welvoria.school.v2.ui.program

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ProgressBar
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import org.welvoria.school.R
import org.welvoria.school.databinding.ItemDietProgramBinding
import org.welvoria.school.model.painandgain.remote.FoodProgramResult

class DietsAdapter(
    private val onDeleteClicked: (model: FoodProgramResult, position: Int, itemView: View) -> Unit,
    private val onShareClicked: (model: FoodProgramResult) -> Unit,
    private val onItemClicked: (model: FoodProgramResult) -> Unit
) :
    ListAdapter<FoodProgramResult, DietsAdapter.ViewHolder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemDietProgramBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    /**
     * Holders are recycled, so this runs each time a row is reused for another item. The delete
     * controls go back to idle, and all three listeners are set again so they act on this item.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val program = getItem(position)
        holder.bind(program)
        val itemView = holder.itemView
        itemView.findViewById<ImageButton>(R.id.btnDelete).visibility = View.VISIBLE
        itemView.findViewById<ProgressBar>(R.id.delete_progress).visibility = View.GONE
        itemView.tag = program

        itemView.findViewById<ImageButton>(R.id.btnShare).setOnClickListener {
            onShareClicked(program)
        }
        itemView.setOnClickListener { 
            onItemClicked(program)
        }
        itemView.findViewById<ImageButton>(R.id.btnDelete)
            .setOnClickListener {
                // The caller gets the position passed to this bind and the row view, on which it
                // can show delete progress.
                onDeleteClicked(program, position, itemView)
            }
    }

    inner class ViewHolder(private val mBinding: ItemDietProgramBinding) :
        RecyclerView.ViewHolder(mBinding.root) {
        init {
            mBinding.btnDelete.setOnClickListener {
                onDeleteClicked(getItem(adapterPosition), adapterPosition, it)
            }
            mBinding.btnShare.setOnClickListener {
                onShareClicked(getItem(adapterPosition))
            }

        }


        fun bind(program: FoodProgramResult) {
            // executePendingBindings applies the program to the layout now instead of on the next
            // frame, so the row already has its content when RecyclerView measures it.
            mBinding.program = program
            mBinding.executePendingBindings()
        }

    }
    /**
     * DiffUtil uses this on each submitted list. Items with equal ids count as the same row, and
     * that row is rebound only when equals reports a difference. For example, an item with id 7
     * whose fields changed stays in place and is rebound, while an item with a new id is inserted.
     */
    private class DiffCallback : DiffUtil.ItemCallback<FoodProgramResult>() {

        override fun areItemsTheSame(oldItem: FoodProgramResult, newItem: FoodProgramResult) =
            oldItem.id == newItem.id



        override fun areContentsTheSame(
            oldItem: FoodProgramResult,
            newItem: FoodProgramResult
        ) = oldItem == newItem
    }
}
