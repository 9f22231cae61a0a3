/*
 * Fills one message row from a Messages item: the Text and Date fields go straight into their text
 * views and the Pic value is loaded into the round avatar.
 */
package org.welvoria.school.controller.adapter.message

import android.view.View
import android.widget.TextView
import ir.mivaTo.lib.view.CircleImageView
import org.welvoria.school.R
import org.welvoria.school.controller.extention.loadImage
import org.welvoria.school.model.Messages
import org.welvoria.school.mvvm.other.moretype.com.werb.library.MoreViewHolder

class MessageAdp(values: Map<String,Any>, override val containerView: View) : MoreViewHolder<Messages>(values, containerView) {


    override fun bindData(data: Messages, payloads: List<Any>) {
        containerView.findViewById<TextView>(R.id.text_message_body).text = data.Text
        containerView.findViewById<TextView>(R.id.text_message_time).text = data.Date
        // Unlike the gallery cell, no progress bar is passed to loadImage here.
        containerView.findViewById<CircleImageView>(R.id.imv_message_avatar).loadImage(containerView.context,data.Pic)
    }

}
