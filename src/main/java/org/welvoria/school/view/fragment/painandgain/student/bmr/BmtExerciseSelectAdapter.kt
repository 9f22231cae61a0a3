/*
 * Shows each ExerciseInfo's title in a row of a RecyclerView. Tapping a row opens a new
 * BmrAddExerciseDialogFragment through the supplied FragmentManager. The dialog's arguments carry
 * this adapter's date and the tapped exercise.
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
 * The list is only read, so the row count always equals list.size. The same date is passed for
 * every row.
 */
class BmtExerciseSelectAdapter(val list: List<ExerciseInfo>,val cfm:FragmentManager,val date:String):RecyclerView.Adapter<BmtExerciseSelectAdapter.BmtExerciseSelectViewHolder>() {
    inner class BmtExerciseSelectViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    }
    override fun getItemCount(): Int = list.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BmtExerciseSelectViewHolder = BmtExerciseSelectViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.bmr_select_exercise_itemview,parent,false)
    )

    override fun onBindViewHolder(holder: BmtExerciseSelectViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.tv_exercise_category_title).text=list[position].title
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A fresh dialog is built on each tap, and its arguments are set before show().
                // The exercise is stored with putParcelable, which requires ExerciseInfo to be
                // Parcelable.
                val bottomSheetDialog=BmrAddExerciseDialogFragment()
                val args=Bundle()
                args.putString("date",date)
                args.putParcelable("exercise",list[position])
                bottomSheetDialog.setArguments(args)
                bottomSheetDialog.show(cfm,"exercise_dialog")


            }

        })
    }
}
