/*
 * Builds the row view for one outgoing text message and installs it as the only child of the
 * parent view. The constructor inflates the layout, tints the bubble with the view model's bar
 * color, and sets the body text, pending spinner and send time. It finishes by swapping the layout
 * into the parent. The class has no methods that update the row afterwards, so the status shown is
 * the one present at construction.
 */
package org.welvoria.school.mvvm.ui.fragment.masterchat.chatelements

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import org.welvoria.school.R
import org.welvoria.school.controller.extention.dip2px
import org.welvoria.school.controller.utils.getTimeFormDateTime
import org.welvoria.school.mvvm.data.models.db.chat.VChatMessages
import org.welvoria.school.mvvm.ui.fragment.masterchat.ChatElementInterface
import org.welvoria.school.mvvm.ui.fragment.masterchat.MChatMessageViewModel

class SendTextElement(chatElementInterface: ChatElementInterface) : ChatElement(chatElementInterface) {

    private var vChatMessages: VChatMessages
    private val viewModel: MChatMessageViewModel
    private val context: Context
    private var sendTextLayout: View
    private var textMessage: TextView
    private var textMessageTime: TextView
    private var pbPendingSend: ProgressBar

    init {
        vChatMessages = chatElementInterface.vChatMessage
        viewModel = chatElementInterface.viewModel
        context = chatElementInterface.context

        val baseBarColor = viewModel.baseBarColor

        val layoutInflater = LayoutInflater.from(chatElementInterface.context)

        // attachToRoot is false, so the parent only supplies layout params; the view is added at
        // the end of init.
        sendTextLayout = layoutInflater.inflate(
            R.layout.row_chat_message_send, chatElementInterface.parentView,
            false
        )

        textMessage = sendTextLayout.findViewById(R.id.text_message_body)
        pbPendingSend = sendTextLayout.findViewById(R.id.pb_pending_send)
        textMessageTime = sendTextLayout.findViewById(R.id.text_message_time)


        // Uses the same corner pairs as sent photos: top-left, top-right, bottom-right and
        // bottom-left, with only bottom-right at zero. Color.parseColor throws on an unparseable
        // string, and a null color keeps the layout's background.
        if (baseBarColor != null) {
            // Rounded bubble with a square bottom-right corner
            val shape = GradientDrawable()
            shape.shape = GradientDrawable.RECTANGLE
            shape.cornerRadii = floatArrayOf(dip2px(context, 15f).toFloat(),
                dip2px(context, 15f).toFloat(),
                dip2px(context, 15f).toFloat(),
                dip2px(context, 15f).toFloat(),
                dip2px(context, 0f).toFloat(),
                dip2px(context, 0f).toFloat(),
                dip2px(context, 15f).toFloat(),
                dip2px(context, 15f).toFloat()
                )
            shape.setColor(Color.parseColor(baseBarColor))
            val layout = sendTextLayout.findViewById<LinearLayout>(R.id.chatMessageView)
            layout.background = shape
        }

        textMessage.text = vChatMessages.content

        // Only "pending" shows the spinner. Unlike photo rows, "uploading", "failed" or any other
        // status simply hides it, and this layout has no retry control.
        if (vChatMessages.sendStatus == "pending") {
            pbPendingSend.visibility = View.VISIBLE
        } else {
            pbPendingSend.visibility = View.GONE
        }

        textMessageTime.text = getTimeFormDateTime(vChatMessages.sendDate)


        // Clearing before adding keeps one row per parent; invalidate and requestLayout force the
        // new content to be measured and drawn.
        chatElementInterface.parentView.removeAllViews()
        chatElementInterface.parentView.addView(sendTextLayout)
        chatElementInterface.parentView.invalidate()
        chatElementInterface.parentView.requestLayout()
    }
}
