/*
 * Lists a student's food-program entries, each row showing the title and the gram amount next to a
 * delete button. Every bind resets the row to the delete button visible and the progress bar
 * hidden, which undoes any progress state left on a recycled row. A delete click passes the item,
 * its bound position and the row view to the optional callback; when the callback is null, nothing
 * happens.
 */
package org.welvoria.school.view.fragment.painandgain.student.bmr

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.welvoria.school.R
import org.welvoria.school.model.painandgain.FoodAndFoodProgram

/**
 * onDeleteClicked is a public val, so callers can read the callback but cannot swap it after
 * construction.
 */
class BmrStudentFoodAdapter(val list:List<FoodAndFoodProgram>, val onDeleteClicked: ((foodAndFoodProgram: FoodAndFoodProgram, position: Int,itemView:View) -> Unit)? = null) :
    RecyclerView.Adapter<BmrStudentFoodAdapter.BmrStudentFoodViewHolder>(){

    inner class BmrStudentFoodViewHolder(itemView:View):RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BmrStudentFoodViewHolder {
        return BmrStudentFoodViewHolder(LayoutInflater.from(parent.context).inflate(
            R.layout.bmrstudentfoodprogram_itemview,parent,false))
    }

    override fun onBindViewHolder(holder: BmrStudentFoodViewHolder, position: Int) {

        holder.itemView.findViewById<ImageButton>(R.id.bmrFood_btnDelete).visibility = View.VISIBLE
        holder.itemView.findViewById<ProgressBar>(R.id.bmrFood_delete_progress).visibility = View.GONE


        holder.itemView.findViewById<TextView>(R.id.tv_bmr_food_name).text =
            list[position].title.toString()

        // The gram value is shown as plain text, with no unit added.
        holder.itemView.findViewById<TextView>(R.id.tv_food_unit).text =
            list[position].gram.toString()

        // The position is the one captured at bind time and can go stale if other rows are removed
        // without a rebind.
        holder.itemView.findViewById<ImageButton>(R.id.bmrFood_btnDelete).setOnClickListener{
            onDeleteClicked?.let { delete->
                delete(list[position],position,holder.itemView)
            }
        }


    }

    override fun getItemCount(): Int {
        return list.size
    }
}
