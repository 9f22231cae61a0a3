/*
 * Fills an expertise row's text view with the item's Title and sets no click handling.
 */
package org.welvoria.school.controller.adapter

import android.view.View
import android.widget.TextView

import org.welvoria.school.R
import org.welvoria.school.model.Expertises
import org.welvoria.school.mvvm.other.moretype.com.werb.library.MoreViewHolder

class ExpertisesAdp(values: Map<String, Any>, containerView: View): MoreViewHolder<Expertises>(values, containerView){
    override fun bindData(data: Expertises, payloads: List<Any>) {
        containerView.findViewById<TextView>(R.id.ExpertiseTitle).text = data.Title
    }
}
