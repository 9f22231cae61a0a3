/*
 * Lists students by full name with a checkbox each, reporting every tap to onCheckBoxSelect with
 * the new selected state and the student. The adapter keeps no record of which students were
 * chosen, so the caller must track them from the callback.
 */
package org.welvoria.school.controller.adapter.painandgainstudent.adpter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.membershiplist_itemview.view.*
import org.welvoria.school.R
import org.welvoria.school.model.painandgain.remote.Student

class MembershipListAdapter(
    val dataList: List<Student>,
    val onCheckBoxSelect: ((isSelected: Boolean, student: Student) -> Unit)? = null
) :
    RecyclerView.Adapter<MembershipListAdapter.MembershipViewHolder>() {

    inner class MembershipViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MembershipViewHolder {
        val viewHolder = MembershipViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.membershiplist_itemview, parent, false
            )
        )
        return viewHolder
    }

    override fun onBindViewHolder(holder: MembershipViewHolder, position: Int) {
        holder.itemView.run {
            txtName.text = dataList[position].fullName
            // Both flags are cleared on every bind, so a row scrolled out and back in shows as
            // unchecked even if its student was chosen.
            checkBox.isChecked = false
            checkBox.isSelected = false

            checkBox.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The toggle state is kept in isSelected, not isChecked; a rebind resets
                    // both the checkmark and this flag.
                    if (checkBox.isSelected) {
                        checkBox.isSelected = false
                    } else {
                        checkBox.isSelected = true
                    }
                    // Starting from a bind, the first tap reports true and the second false,
                    // matching the checkmark the checkbox toggles itself.
                    onCheckBoxSelect?.invoke(checkBox.isSelected, dataList[position])
                }
            })
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

}
