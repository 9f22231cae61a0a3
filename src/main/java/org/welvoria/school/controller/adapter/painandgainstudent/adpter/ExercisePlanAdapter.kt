/*
 * Shows exercise programs the same way the diet list does: each row shows date and title, a tap
 * opens ProgramShowDialog with the program's details, and the delete icon turns into a spinner
 * before handing the item and its position to onDeleteSelected. Removing the item and refreshing
 * the rows are left to that callback's owner.
 */
package org.welvoria.school.controller.adapter.painandgainstudent.adpter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.exerciseplan_itemview.view.*
import org.welvoria.school.R
import org.welvoria.school.model.painandgain.remote.ExerciseProgramResult
import org.welvoria.school.v2.ui.program.ProgramShowDialog

class ExercisePlanAdapter(
    val list: List<ExerciseProgramResult>,
    private val cfm: FragmentManager,
    private val onDeleteSelected: ((programResult: ExerciseProgramResult, position: Int) -> Unit)? = null
) :
    RecyclerView.Adapter<ExercisePlanAdapter.ExercisePlanViewHolder>() {
    inner class ExercisePlanViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExercisePlanViewHolder {
        val viewHolder = ExercisePlanViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.exerciseplan_itemview,
                parent, false
            )
        )
        return viewHolder
    }

    override fun onBindViewHolder(holder: ExercisePlanViewHolder, position: Int) {
        holder.itemView.run {
            exercise_date.text = list[position].exerciseDate
            tv_exercise_plan_name.text = list[position].title
            // Reset on every bind because a recycled holder may still be showing the spinner from
            // an earlier delete tap on another item.
            iv_exercise_delete.visibility = View.VISIBLE
            exercise_delete_progress.visibility = View.GONE
            iv_exercise_delete.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    iv_exercise_delete.visibility = View.GONE
                    exercise_delete_progress.visibility = View.VISIBLE
                    // The position is the one captured when this row was bound, so it only matches
                    // the list index while the rows are current.
                    onDeleteSelected?.invoke(list[position], position)
                }
            })

            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {

                    val dialog = ProgramShowDialog()
                    val bundle = Bundle()
                    // The dialog receives title, description and date under the same keys and tag
                    // as in DietPlanAdapter.
                    bundle.putString("title", list[position].title)
                    bundle.putString("description", list[position].description)
                    bundle.putString("date", list[position].exerciseDate)
                    dialog.arguments = bundle
                    dialog.show(cfm, "ProgramDialog")
                }
            })
        }

    }

    override fun getItemCount(): Int {
        return list.size
    }


}
