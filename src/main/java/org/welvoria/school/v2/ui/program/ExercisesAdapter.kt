/*
 * Lists ExerciseProgramResult items as data-bound rows and forwards row, share and delete taps to
 * the callbacks given at construction. The owner supplies lists through submitList, and
 * DiffCallback matches items by id so that only rows whose contents changed are rebound. On each
 * bind the row's delete controls are reset and its listeners are rebuilt for the current item. The
 * delete callback reads the holder's live position when it is tapped and skips the call if the
 * holder no longer maps to an item.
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
import org.welvoria.school.databinding.ItemExerciseProgramBinding
import org.welvoria.school.model.painandgain.remote.ExerciseProgramResult

class ExercisesAdapter(
    private val onDeleteClicked: (model: ExerciseProgramResult, position: Int, itemView: View) -> Unit,
    private val onShareClicked: (model: ExerciseProgramResult) -> Unit,
    private val onItemClicked: (model: ExerciseProgramResult) -> Unit
) :
    ListAdapter<ExerciseProgramResult, ExercisesAdapter.ViewHolder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ItemExerciseProgramBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val program = getItem(position)
        holder.bind(program)
        // A recycled row may still show delete progress from an earlier item. It is reset to a
        // visible delete button and a hidden progress bar before this item appears.
        val itemView = holder.itemView
        // Reset UI
        itemView.findViewById<ImageButton>(R.id.btnDelete).visibility = View.VISIBLE
        itemView.findViewById<ProgressBar>(R.id.exercise_delete_progress).visibility = View.GONE
        // The row view carries its current item as its tag, which replaces the item from any
        // earlier bind.
        itemView.tag = program

        itemView.findViewById<ImageButton>(R.id.btnShare).setOnClickListener {
            onShareClicked(program)
        }

        itemView.findViewById<ImageButton>(R.id.btnDelete)
            .setOnClickListener {
                // The position is the holder's current one, and the row view is handed over so
                // the caller can show the delete progress on it.
                val currentPosition = holder.adapterPosition
                // adapterPosition is NO_POSITION (-1) when the holder no longer maps to an item,
                // for example just after that item was removed. A tap in that state is dropped, so
                // -1 never reaches the caller.
                if (currentPosition != RecyclerView.NO_POSITION) {
                    onDeleteClicked(program, currentPosition, itemView)
                }
            }
            // Taps on the share and delete buttons are consumed by those buttons, so only taps
            // elsewhere on the row open the item.
            itemView.setOnClickListener { 
                onItemClicked(program)
            }
    }

    inner class ViewHolder(private val mBinding: ItemExerciseProgramBinding) :
        RecyclerView.ViewHolder(mBinding.root) {
        init {
            mBinding.btnDelete.setOnClickListener {
                onDeleteClicked(getItem(adapterPosition), adapterPosition, it)
            }
            mBinding.btnShare.setOnClickListener {
                onShareClicked(getItem(adapterPosition))
            }

        }


        fun bind(program: ExerciseProgramResult) {
            // executePendingBindings pushes the new program into the views at once, so the row
            // shows this item and not the old one when it is laid out.
            mBinding.program = program
            mBinding.executePendingBindings()
        }

    }
    /**
     * DiffUtil treats items with equal ids as the same row. Such a row is rebound only if equals
     * reports a difference. For example, an exercise program with id 3 that gained an exercise
     * keeps its place and is rebound.
     */
    private class DiffCallback : DiffUtil.ItemCallback<ExerciseProgramResult>() {

        override fun areItemsTheSame(oldItem: ExerciseProgramResult, newItem: ExerciseProgramResult) =
            oldItem.id == newItem.id



        override fun areContentsTheSame(
            oldItem: ExerciseProgramResult,
            newItem: ExerciseProgramResult
        ) = oldItem == newItem
    }
}
