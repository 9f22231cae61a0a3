/*
 * Shows survey answers in a RecyclerView and switches between an answering mode and a results
 * mode. Two adapter-wide flags control how every row is drawn: `state` and `disableCheckBoxes`. In
 * answering mode each row shows a checkbox. Clicking a checkbox reports the answer id, shows a
 * loading spinner and redraws every row with checkboxes disabled. After `setClickState(true)`,
 * rows show the percentage bar and text, and the chosen answer gets a marker.
 */
package org.welvoria.school.mvvm.ui.fragment.survey

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.item_survey_answer.view.*

import org.welvoria.school.R
import org.welvoria.school.databinding.ItemSurveyAnswerBinding
import org.welvoria.school.mvvm.data.models.local.survey.SurveyAnswers

class SurveyAdapter(
    private val onAnswerSelected: ((ansId: Int) -> Unit)? = {}
) : ListAdapter<SurveyAnswers, SurveyAdapter.ViewHolder>(DiffCallback()) {

    // False means answering mode and true means results mode; onBindViewHolder reads it on every
    // bind.
    private var state: Boolean = false

    // True enables the checkboxes. A click sets it false, so only one answer can be sent until
    // checkBoxes(true) is called.
    private var disableCheckBoxes = true

    // Nothing is redrawn here; rows change only on their next bind, such as after submitList or a
    // notify call.
    fun setClickState(cState: Boolean) {
        state = cState
    }

    fun checkBoxes(cState: Boolean) {
        disableCheckBoxes = cState
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val mBinding = ItemSurveyAnswerBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(mBinding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
        holder.itemView.tag = item

        holder.itemView.cb_answer_select.isEnabled = disableCheckBoxes

        // In answering mode the bar resets to 0, but the checkbox is only re-shown while
        // checkboxes are enabled.
        if (!state) {
            holder.itemView.pb_answered.progress = 0
            if (disableCheckBoxes) holder.itemView.cb_answer_select.visibility = View.VISIBLE
            holder.itemView.iv_selected_ans.visibility = View.GONE
            holder.itemView.tv_ans_progress.visibility = View.GONE
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.itemView.pb_answered.progress = item.answerPercentage.toInt()
            } else {
                holder.itemView.pb_answered.progress = item.answerPercentage.toInt()
            }

            holder.itemView.tv_ans_progress.visibility = View.VISIBLE
            // A percentage of 42.7 gives progress 42 and the text "42 %", because toInt truncates.
            holder.itemView.tv_ans_progress.text = item.answerPercentage.toInt().toString() + " %"
            holder.itemView.cb_answer_select.visibility = View.GONE
            // The loading spinner is hidden only on the selected row.
            if (item.isSelected) {
                holder.itemView.pb_answer_loading.visibility = View.GONE
                holder.itemView.iv_selected_ans.visibility = View.VISIBLE
            } else {
                holder.itemView.iv_selected_ans.visibility = View.GONE
            }
        }


        // This replaces any earlier listener on each bind and captures this row's item, so the id
        // sent is the answer's id.
        holder.itemView.cb_answer_select.setOnClickListener {
            if (disableCheckBoxes) {
                disableCheckBoxes = false
                state = false
                onAnswerSelected?.invoke(item.id)
                holder.itemView.pb_answer_loading.visibility = View.VISIBLE
                holder.itemView.cb_answer_select.visibility = View.GONE
                // Rebinds every row, so the other rows pick up the disabled checkboxes.
                notifyDataSetChanged()
            }
        }
    }

    inner class ViewHolder(private val mBinding: ItemSurveyAnswerBinding) :
        RecyclerView.ViewHolder(mBinding.root) {

        init {
            mBinding.cbAnswerSelect.setOnClickListener {
                onAnswerSelected?.invoke(adapterPosition)
            }
            // This is checked only when the holder is created; onBindViewHolder later sets
            // isEnabled from disableCheckBoxes.
            if (state) {
                mBinding.cbAnswerSelect.isEnabled = false
            }
        }

        fun bind(item: SurveyAnswers) {
            mBinding.apply {
                this.survey = item
                executePendingBindings()
            }
        }
    }

    // Rows match by answer text, so two answers with the same description count as the same item.
    private class DiffCallback : DiffUtil.ItemCallback<SurveyAnswers>() {
        override fun areItemsTheSame(oldItem: SurveyAnswers, newItem: SurveyAnswers): Boolean {
            return oldItem.answerDescription == newItem.answerDescription
        }

        override fun areContentsTheSame(oldItem: SurveyAnswers, newItem: SurveyAnswers): Boolean {
            return oldItem == newItem
        }
    }

}
