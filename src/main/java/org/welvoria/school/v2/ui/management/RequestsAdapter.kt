/*
 * Shows student requests as rows with accept and decline buttons. Rows come through ListAdapter,
 * which diffs list updates with DiffCallback. A tap hides both buttons and shows the spinner for
 * the chosen action. It then passes the request, its row position and the row view to the matching
 * constructor callback. onBindViewHolder resets the buttons and spinners on every bind and
 * installs click listeners that capture the bound item.
 */
package org.welvoria.school.v2.ui.management

import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ProgressBar
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import org.welvoria.school.R
import org.welvoria.school.databinding.ItemRequestBinding
import org.welvoria.school.model.painandgain.remote.StudentRequest

class RequestsAdapter(
    private val onAcceptClicked: (request: StudentRequest, position: Int, view: View) -> Unit,
    private val onDeclineClicked: (request: StudentRequest, position: Int, view: View) -> Unit
) :
    ListAdapter<StudentRequest, RequestsAdapter.ViewHolder>(DiffCallback()) {
    inner class ViewHolder(val mBinding: ItemRequestBinding) :
        RecyclerView.ViewHolder(mBinding.root) {

        init {
            mBinding.btnAccept.setOnClickListener {
                mBinding.btnAccept.visibility = GONE
                mBinding.btnDecline.visibility = GONE
                mBinding.loadingBtnAccept.visibility = VISIBLE
                // adapterPosition is read when the click happens, and getItem looks up that
                // position in the adapter's current list.
                onAcceptClicked(getItem(adapterPosition), adapterPosition, mBinding.root)

            }

            mBinding.btnDecline.setOnClickListener {
                mBinding.btnAccept.visibility = GONE
                mBinding.btnDecline.visibility = GONE
                mBinding.loadingBtnDecline.visibility = VISIBLE
                onDeclineClicked(getItem(adapterPosition), adapterPosition, mBinding.root)

            }
        }

        /**
         * executePendingBindings applies the new request right away instead of on the next frame,
         * so a recycled row does not briefly show the previous request.
         */
        fun bind(request: StudentRequest) {
            mBinding.request = request
            mBinding.executePendingBindings()
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ItemRequestBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
        // Holders are recycled, so a row whose buttons were hidden by an earlier tap would come
        // back still showing a spinner; these four lines restore the two-button state.
        holder.itemView.findViewById<ImageButton>(R.id.btnAccept).visibility = VISIBLE
        holder.itemView.findViewById<ImageButton>(R.id.btnDecline).visibility = VISIBLE
        holder.itemView.findViewById<ProgressBar>(R.id.loading_btnAccept).visibility = GONE
        holder.itemView.findViewById<ProgressBar>(R.id.loading_btnDecline).visibility = GONE

        // The row view handed to the callbacks carries its bound request in the tag.
        holder.itemView.tag = item

        // These listeners replace the ones set in the ViewHolder init on every bind; they report
        // the captured item and the row's position at the time of the click.
        holder.itemView.findViewById<ImageButton>(R.id.btnAccept).setOnClickListener {
            holder.itemView.findViewById<ImageButton>(R.id.btnAccept).visibility = GONE
            holder.itemView.findViewById<ImageButton>(R.id.btnDecline).visibility = GONE
            holder.itemView.findViewById<ProgressBar>(R.id.loading_btnAccept).visibility = VISIBLE
            // The row's current position: a row removed above it since the bind has moved it up.
            onAcceptClicked(item, holder.adapterPosition, holder.itemView)

        }
        // This does the same steps as accept but shows the decline spinner, so the row shows which
        // action is in progress.
        holder.itemView.findViewById<ImageButton>(R.id.btnDecline).setOnClickListener {
            holder.itemView.findViewById<ImageButton>(R.id.btnAccept).visibility = GONE
            holder.itemView.findViewById<ImageButton>(R.id.btnDecline).visibility = GONE
            holder.itemView.findViewById<ProgressBar>(R.id.loading_btnDecline).visibility = VISIBLE
            onDeclineClicked(item, holder.adapterPosition, holder.itemView)
        }
    }

    private class DiffCallback : DiffUtil.ItemCallback<StudentRequest>() {
        /**
         * Items match on id alone. If id 7 comes back with changed fields, it counts as the same
         * row; areContentsTheSame then returns false, and the row is rebound in place instead of
         * being removed and inserted again.
         */
        override fun areItemsTheSame(oldItem: StudentRequest, newItem: StudentRequest): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: StudentRequest, newItem: StudentRequest): Boolean {
            // This uses StudentRequest's equals, so any field its equality compares will trigger a
            // rebind when it changes.
            return oldItem == newItem
        }
    }
}
