/*
 * Shows students in a RecyclerView through data binding, each row with a history button that calls
 * the constructor's callback with that row's student. New data arrives through submitList, and
 * DiffCallback matches old and new entries by id, then by equality.
 */
package org.welvoria.school.v2.ui.management

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import org.welvoria.school.R
import org.welvoria.school.databinding.ItemStudentBinding
import org.welvoria.school.model.painandgain.remote.Student

class StudentsAdapter(val onViewHistoryClicked: (student: Student) -> Unit) : ListAdapter<Student, StudentsAdapter.ViewHolder>(DiffCallback()) {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemStudentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
        holder.itemView.tag = item

        // setOnClickListener replaces the listener set in the ViewHolder init, so after each bind
        // the button reports the student captured here instead of looking up the position at click
        // time.
        holder.itemView.findViewById<MaterialButton>(R.id.btnViewHistory).setOnClickListener {
            onViewHistoryClicked(item)
        }
    }

    inner class ViewHolder(private val mBinding: ItemStudentBinding) : RecyclerView.ViewHolder(mBinding.root) {

        init {
            mBinding.btnViewHistory.setOnClickListener {
                onViewHistoryClicked(getItem(adapterPosition))
            }
        }


        fun bind(student: Student) {
            mBinding.student = student
            mBinding.executePendingBindings()
        }
    }

    private class DiffCallback : DiffUtil.ItemCallback<Student>() {

        /**
         * Rows match by id alone; whether a matched row needs redrawing is then decided by
         * Student's equals in areContentsTheSame.
         */
        override fun areItemsTheSame(oldItem: Student, newItem: Student): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Student, newItem: Student): Boolean {
            return oldItem == newItem
        }
    }
}
