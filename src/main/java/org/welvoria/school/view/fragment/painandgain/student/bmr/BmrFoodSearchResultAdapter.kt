/*
 * Shows food search results in a RecyclerView. Each row's text and tap action come from bindFood,
 * which BmrFoodSelectAdapter also uses, so both lists open BmrAddFoodDialogFragment with the same
 * arguments.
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
import org.welvoria.school.model.painandgain.FoodInfo

/**
 * Foods found by the search box; a tap opens the dialog that adds the food to the day.
 */
class BmrFoodSearchResultAdapter(val list: List<FoodInfo>, val cfm: FragmentManager, val date: String) :
    RecyclerView.Adapter<BmrFoodSearchResultAdapter.FoodViewHolder>() {

    inner class FoodViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FoodViewHolder = FoodViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.bmr_food_select_itemview, parent, false)
    )

    override fun onBindViewHolder(holder: FoodViewHolder, position: Int) {
        bindFood(holder.itemView, list[position], cfm, date)
    }
}

/**
 * Fills a food row with its title and serving unit, e.g. "Rice (cup)", and its calorie text, and
 * makes a tap open the add-food dialog for that food and date. When date is null, the bundle
 * stores null under "date".
 */
internal fun bindFood(itemView: View, food: FoodInfo, cfm: FragmentManager, date: String?) {
    itemView.findViewById<TextView>(R.id.tv_food_select_title).text = "${food.title} (${food.unitTitle})"
    itemView.findViewById<TextView>(R.id.tv_food_select_calorie).text = food.calorie
    itemView.setOnClickListener {
        val dialog = BmrAddFoodDialogFragment()
        val args = Bundle()
        args.putString("date", date)
        args.putParcelable("food", food)
        dialog.arguments = args
        dialog.show(cfm, "food_dialog")
    }
}
