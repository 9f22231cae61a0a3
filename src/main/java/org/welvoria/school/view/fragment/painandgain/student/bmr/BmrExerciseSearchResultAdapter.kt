/*
 * Lists exercise search results in a RecyclerView with one title per row. A tap opens
 * BmrAddExerciseFragment's dialog counterpart, BmrAddExerciseDialogFragment, with the row's
 * exercise and the adapter's date as arguments, shown through the given FragmentManager.
 */
package org.welvoria.school.view.fragment.painandgain.student.bmr

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import org.welvoria.school.R
import org.welvoria.school.model.painandgain.ExerciseInfo

/**
 * Exercises found by the search box; a tap opens the dialog that adds the exercise to the day.
 */
class BmrExerciseSearchResultAdapter(val list: List<ExerciseInfo>, val cfm: FragmentManager, val date: String) :
    RecyclerView.Adapter<BmrExerciseSearchResultAdapter.ExerciseViewHolder>() {

    /**
     * Holds no view references, so each bind looks its TextView up again.
     */
    inner class ExerciseViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExerciseViewHolder = ExerciseViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.bmr_select_exercise_itemview, parent, false)
    )

    override fun onBindViewHolder(holder: ExerciseViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.tv_exercise_category_title).text = list[position].title
        // The listener is replaced on every bind, so a recycled row always opens the exercise it
        // now shows.
        holder.itemView.setOnClickListener {
            val dialog = BmrAddExerciseDialogFragment()
            val args = Bundle()
            args.putString("date", date)
            args.putParcelable("exercise", list[position])
            dialog.arguments = args
            dialog.show(cfm, "exercise_dialog")
        }
    }
}
