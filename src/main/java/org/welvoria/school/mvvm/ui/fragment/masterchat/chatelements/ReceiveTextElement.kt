/*
 * Builds the row view for one incoming text message and puts it in place of whatever the parent
 * view held. The constructor does everything in one pass. It inflates the received-message layout
 * and looks up its four views. It then applies the view model's bar color to the sender name and
 * placeholder avatar, fills in body, name and time, and finally loads the sender's picture.
 */
package org.welvoria.school.mvvm.ui.fragment.masterchat.chatelements

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import ir.mivaTo.lib.view.CircleImageView
import org.welvoria.school.R
import org.welvoria.school.controller.extention.loadImage
import org.welvoria.school.controller.utils.getTimeFormDateTime
import org.welvoria.school.mvvm.data.models.db.chat.VChatMessages
import org.welvoria.school.mvvm.ui.fragment.masterchat.ChatElementInterface
import org.welvoria.school.mvvm.ui.fragment.masterchat.MChatMessageViewModel

class ReceiveTextElement(chatElementInterface: ChatElementInterface) :
    ChatElement(chatElementInterface) {

    private var vChatMessages: VChatMessages
    private var viewModel: MChatMessageViewModel
    private var context: Context
    private var receiveTextLayout: View
    private var textMessage: TextView
    private var textMessageTime: TextView
    private var userName: TextView
    private var imageView: ImageView



    init {
        vChatMessages = chatElementInterface.vChatMessage
        viewModel = chatElementInterface.viewModel
        context = chatElementInterface.context

        val baseBarColor = viewModel.baseBarColor

        // Fetched up front so the tint below is applied before the avatar load uses it as its
        // placeholder.
        val resource =
            ContextCompat.getDrawable(context, R.drawable.ic_avatar_circle_filled_color_blue)

        val layoutInflater = LayoutInflater.from(chatElementInterface.context)

        receiveTextLayout = layoutInflater.inflate(
            R.layout.row_chat_message_recive, chatElementInterface.parentView,
            false
        )

        textMessage = receiveTextLayout.findViewById(R.id.text_message_body)
        textMessageTime = receiveTextLayout.findViewById(R.id.text_message_time)
        userName = receiveTextLayout.findViewById(R.id.tv_user_name)
        imageView = receiveTextLayout.findViewById<CircleImageView>(R.id.imv_message_avatar)


        // With a bar color set, the name text and placeholder avatar share it; the string must
        // parse with Color.parseColor or this throws. With null both keep their layout defaults.
        if (baseBarColor != null) {
            userName.setTextColor(Color.parseColor(baseBarColor))
            resource!!.setColorFilter(Color.parseColor(baseBarColor), PorterDuff.Mode.SRC_IN)
        }

        textMessage.text = vChatMessages.content
        userName.text = vChatMessages.senderName
        textMessageTime.text = getTimeFormDateTime(vChatMessages.sendDate)


        // The avatar load comes after the tint so the placeholder shown while senderPic loads
        // already carries the bar color.
        imageView.loadImage(context,
            vChatMessages.senderPic,
            placeHolder = resource)



        // Replaces any previous child, so the parent ends up showing only this row.
        chatElementInterface.parentView.removeAllViews()
        chatElementInterface.parentView.addView(receiveTextLayout)
        chatElementInterface.parentView.invalidate()
        chatElementInterface.parentView.requestLayout()
    }
}
