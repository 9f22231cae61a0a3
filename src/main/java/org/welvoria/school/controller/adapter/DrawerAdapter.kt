/*
 * Binds a drawer row as either a divider or a titled entry, chosen by whether the item's event
 * text contains the divider string resource. An optional colour from the holder's values map tints
 * the titles, and the row content is registered for clicks in both cases.
 */
package org.welvoria.school.controller.adapter

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout

import ir.mivaTo.lib.view.MTextViewBold

import org.welvoria.school.R
import org.welvoria.school.controller.extention.isShow
import org.welvoria.school.model.Drawer
import org.welvoria.school.mvvm.other.moretype.com.werb.library.MoreViewHolder

class DrawerAdapter(values: Map<String, Any>, containerView: View): MoreViewHolder<Drawer>(values, containerView){
    /**
     * Read once per holder, so a missing or non-String "color" entry makes construction throw.
     */
    private var color: String = values["color"] as String
    override fun bindData(data: Drawer, payloads: List<Any>) {
        if (data.event!!.contains(containerView.context.getString(R.string.divider))){
            isShow(false, containerView.findViewById<MTextViewBold>(R.id.tv_drawer_title))
            isShow(true, containerView.findViewById<LinearLayout>(R.id.drawer_divider))

        }else{
            containerView.findViewById<MTextViewBold>(R.id.tv_drawer_title).text = data.title
            // An empty colour keeps the layout's text colour. Otherwise the value must be a form
            // Color.parseColor accepts, such as "#FF0000", or binding throws.
            if (color.isNotEmpty()){
                containerView.findViewById<MTextViewBold>(R.id.tv_drawer_title).setTextColor(Color.parseColor(color))
            }
            isShow(false, containerView.findViewById<LinearLayout>(R.id.drawer_divider))

        }
        addOnClickListener(containerView.findViewById<LinearLayout>(R.id.ll_drawer_content))
    }
}
