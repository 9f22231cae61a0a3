/*
 * Shows a list of diet programs as rows that open a detail dialog when tapped and report delete
 * taps to the caller. Each bind fills the date and title, resets the delete icon, and attaches
 * fresh click listeners that capture that row's position. The adapter never changes the list
 * itself; removing an item and notifying the adapter is left to whoever handles onDeleteClicked.
 */
package org.welvoria.school.controller.adapter.painandgainstudent.adpter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.dietplan_itemview.view.*
import org.welvoria.school.R
import org.welvoria.school.model.painandgain.remote.FoodProgramResult
import org.welvoria.school.v2.ui.program.ProgramShowDialog

class DietPlanAdapter(
    val list: List<FoodProgramResult>,
    val cfm: FragmentManager,
    val onDeleteClicked: ((programResult: FoodProgramResult, position: Int) -> Unit)? = null,
    private val getList: ((List<FoodProgramResult>) -> Unit)? = null
) :
    RecyclerView.Adapter<DietPlanAdapter.DietPlanViewHolder>() {

    inner class DietPlanViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DietPlanViewHolder {
        val viewHolder = DietPlanViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.dietplan_itemview,
                parent, false
            )
        )
        return viewHolder
    }

    override fun onBindViewHolder(holder: DietPlanViewHolder, position: Int) {
        holder.itemView.run {
            // If foodDate or title is nullable, toString() shows a null one as the text null
            // instead of leaving the view blank.
            diet_plan_date.text = list[position].foodDate.toString()
            diet_plan_name.text = list[position].title.toString()
            // Rows are recycled, so a holder whose delete was tapped earlier would still show the
            // spinner unless both views are reset here.
            iv_diet_delete.visibility = View.VISIBLE
            diet_delete_progress.visibility = View.GONE

            iv_diet_delete.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Swaps the delete icon for a spinner; the icon is restored when the row
                    // is bound again.
                    iv_diet_delete.visibility = View.GONE
                    diet_delete_progress.visibility = View.VISIBLE
                    // Passes the position captured at bind time; after items are removed, rows
                    // must be rebound for it to match the list index again.
                    onDeleteClicked?.invoke(list[position], position)
                }
            })

            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {

                    val dialog = ProgramShowDialog()
                    val bundle = Bundle()
                    bundle.putString("title", list[position].title)
                    bundle.putString("description", list[position].description)
                    bundle.putString("date", list[position].foodDate)
                    dialog.arguments = bundle
                    dialog.show(cfm, "ProgramDialog")
                }
            })
        }

    }

    override fun getItemCount(): Int {
        return list.size
    }

    private fun invokeGetList() {
        getList?.invoke(list)
    }

}
