/*
 * Lists a student's exercises, each row showing its title and duration next to a delete button.
 * Every bind makes the delete button visible and hides the progress bar, so a recycled row that
 * was switched to progress starts fresh. A click hands the item, its bound position and the row
 * view to the optional callback, which can then show progress on that same row. With no callback,
 * the click does nothing.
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
import org.welvoria.school.model.painandgain.ExerciseAndExerciseProgram

/**
 * The list is read directly, and the adapter never calls any notify method itself.
 */
class BmrStudentExerciseAdapter(val list:List<ExerciseAndExerciseProgram>,private val onDeleteClicked: ((exercise: ExerciseAndExerciseProgram, position: Int,itemView:View) -> Unit)? = null):
    RecyclerView.Adapter<BmrStudentExerciseAdapter.BmrStudentExerciseViewHolder>(){

    inner class BmrStudentExerciseViewHolder(itemView:View):RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BmrStudentExerciseViewHolder {
        return BmrStudentExerciseViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.bmrstudentexercise_itemview, parent,false))
    }

    override fun onBindViewHolder(holder: BmrStudentExerciseViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.tv_bmr_add_exercise_name).text =
            list[position].title.toString()
        holder.itemView.findViewById<TextView>(R.id.tv_exercise_unit).text =
            list[position].duration.toString()

        holder.itemView.findViewById<ImageButton>(R.id.bmrExercise_btnDelete).visibility = View.VISIBLE
        holder.itemView.findViewById<ProgressBar>(R.id.bmrExercise_delete_progress).visibility = View.GONE



        // The position is the one captured at bind time, so a row not rebound after an earlier
        // removal passes its old index.
        holder.itemView.findViewById<ImageButton>(R.id.bmrExercise_btnDelete).setOnClickListener{
            onDeleteClicked?.let { delete->
                delete(list[position],position,holder.itemView)
            }

        }

    }

    override fun getItemCount(): Int {
        return list.size
    }

}
