/*
 * Lists the foods of one category in a RecyclerView with the same row layout as the search
 * results. Each row is handed to bindFood, and the nullable date is passed through as it is.
 */
package org.welvoria.school.view.fragment.painandgain.student.bmr

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import org.welvoria.school.R
import org.welvoria.school.model.painandgain.FoodInfo

/**
 * The foods of one category; a tap opens the dialog that adds the food to the day.
 */
class BmrFoodSelectAdapter(val list: List<FoodInfo>, val cfm: FragmentManager, val date: String?) :
    RecyclerView.Adapter<BmrFoodSelectAdapter.FoodSelectViewHolder>() {

    /**
     * Keeps no references; bindFood finds the row's views again on each bind.
     */
    inner class FoodSelectViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FoodSelectViewHolder = FoodSelectViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.bmr_food_select_itemview, parent, false)
    )

    override fun onBindViewHolder(holder: FoodSelectViewHolder, position: Int) {
        bindFood(holder.itemView, list[position], cfm, date)
    }
}
