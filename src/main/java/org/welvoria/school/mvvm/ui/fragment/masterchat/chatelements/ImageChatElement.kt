/*
 * Builds the row view for one photo message in the chat and installs it as the only child of the
 * parent view supplied by the ChatElementInterface. All work happens in the constructor. It picks
 * the sent or received layout from messageType and looks up the views that layout has. It then
 * styles them with the view model's bar color, reflects the message's send status, loads the
 * picture and attaches click handlers. Views that exist in only one of the two layouts are
 * nullable, so the shared status and click code uses safe calls and does nothing for the other
 * layout.
 */
package org.welvoria.school.mvvm.ui.fragment.masterchat.chatelements

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import ir.mivaTo.lib.view.CircleImageView
import java.io.File
import org.welvoria.school.R
import org.welvoria.school.controller.extention.dip2px
import org.welvoria.school.controller.extention.loadImage
import org.welvoria.school.controller.utils.getTimeFormDateTime
import org.welvoria.school.mvvm.data.models.db.chat.VChatMessages
import org.welvoria.school.mvvm.data.models.requests.chat.SendChatMessage
import org.welvoria.school.mvvm.other.enums.MessageType
import org.welvoria.school.mvvm.ui.fragment.masterchat.ChatElementInterface
import org.welvoria.school.mvvm.ui.fragment.masterchat.MChatMessageViewModel
import org.welvoria.school.mvvm.util.showImageDialog

/**
 * messageType defaults to 1. Only a value equal to ChatElementType.SEND_PHOTO.value produces the
 * sent layout; every other value yields a received row.
 */
class ImageChatElement(chatElementInterface: ChatElementInterface, messageType: Int = 1) :
    ChatElement(chatElementInterface) {

    var vChatMessages: VChatMessages
    var viewModel: MChatMessageViewModel
    var context: Context
    var lifeCycleOwner: LifecycleOwner
    /**
     * Set once in init; it decides both the layout that is inflated and which image source is
     * loaded.
     */
    var own: Boolean = false
    val imageLayout: View
    var textMessageTime: TextView
    /**
     * Found only in the received layout, so it stays null for sent photos.
     */
    var tvUserName: TextView? = null
    /**
     * The three send-state views found here and below exist only in the sent layout and stay null
     * for received photos, which turns the status block into a no-op there.
     */
    var pbPendingSend: ProgressBar? = null
    var ivSendFail: ImageView? = null
    var btnReUpload: ImageView? = null
    var imgMessage: ImageView
    /**
     * Assigned only in the received branch; reading it on a sent element throws
     * UninitializedPropertyAccessException.
     */
    lateinit var imageView: ImageView
    var pbLoadingImage: ProgressBar

    init {
        vChatMessages = chatElementInterface.vChatMessage
        viewModel = chatElementInterface.viewModel
        context = chatElementInterface.context
        lifeCycleOwner = chatElementInterface.lifecycleOwner

        val baseBarColor = viewModel.baseBarColor

        val layoutInflater = LayoutInflater.from(chatElementInterface.context)

        own = messageType == ChatElementType.SEND_PHOTO.value

        if (own) {
            // Inflated against the parent only for its layout params, not attached; the view is
            // added at the end of init after the parent is cleared.
            imageLayout = layoutInflater.inflate(
                R.layout.row_chat_image_send,
                chatElementInterface.parentView,
                false
            )
            pbPendingSend = imageLayout.findViewById(R.id.pb_pending_send)
            ivSendFail = imageLayout.findViewById(R.id.iv_sending_failed)
            btnReUpload = imageLayout.findViewById(R.id.btnReSend)
            textMessageTime = imageLayout.findViewById(R.id.text_message_time_send)

            imgMessage = imageLayout.findViewById(R.id.iv_image_message_send)
            pbLoadingImage = imageLayout.findViewById(R.id.pb_loading_image_send)

            // baseBarColor must be a string Color.parseColor accepts, such as "#1E88E5", or an
            // IllegalArgumentException is thrown. When it is null the layout's own background is
            // kept.
            if (baseBarColor != null) {
                // Rounded bubble with a square bottom-right corner
                val shape = GradientDrawable()
                shape.shape = GradientDrawable.RECTANGLE
                // GradientDrawable reads the eight values as x/y radius pairs for top-left,
                // top-right, bottom-right and bottom-left, so 15,15 | 15,15 | 0,0 | 15,15 sets the
                // corner sizes.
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
                val layout = imageLayout.findViewById<LinearLayout>(R.id.chatMessageView)
                layout.background = shape
            }

        } else {
            imageLayout = layoutInflater.inflate(
                R.layout.row_chat_image_receive,
                chatElementInterface.parentView,
                false
            )
            // The placeholder avatar is fetched first so it can be tinted before loadImage uses
            // it.
            val resource = ContextCompat.getDrawable(
                context,
                R.drawable.ic_avatar_circle_filled_color_blue
            )
            tvUserName = imageLayout.findViewById(R.id.tv_user_name)
            imageView = imageLayout.findViewById<CircleImageView>(R.id.imv_message_avatar)
            textMessageTime = imageLayout.findViewById(R.id.text_message_time_receive)

            imgMessage = imageLayout.findViewById(R.id.iv_image_message_receive)
            pbLoadingImage = imageLayout.findViewById(R.id.pb_loading_image_receive)

            if (baseBarColor != null) {
                tvUserName!!.setTextColor(Color.parseColor(baseBarColor))
                // SRC_IN keeps the drawable's shape and alpha but replaces its color with the bar
                // color, so the placeholder avatar matches the sender name.
                resource!!.setColorFilter(Color.parseColor(baseBarColor), PorterDuff.Mode.SRC_IN)
            }

            imageView.loadImage(context,
                vChatMessages.senderPic,
                placeHolder = resource)

            tvUserName?.text = vChatMessages.senderName
        }

        // "pending" or "uploading" shows only the spinner, and "failed" shows the fail icon and
        // retry button. Any other value, including null, hides all three views.
        if (vChatMessages.sendStatus == "pending"
            || vChatMessages.sendStatus == "uploading"
        ) {
            pbPendingSend?.visibility = View.VISIBLE
            btnReUpload?.visibility = View.GONE
            ivSendFail?.visibility = View.GONE
        } else if (vChatMessages.sendStatus == "failed") {

            pbPendingSend?.visibility = View.GONE
            btnReUpload?.visibility = View.VISIBLE
            ivSendFail?.visibility = View.VISIBLE
        } else {
            pbPendingSend?.visibility = View.GONE
            btnReUpload?.visibility = View.GONE
            ivSendFail?.visibility = View.GONE
        }

        textMessageTime.text = getTimeFormDateTime(vChatMessages.sendDate)

        // A sent photo is shown from the device copy at localPath when that file exists. Otherwise
        // it falls back to content, the same source used for received photos.
        if (own) {
            val localFile = File(vChatMessages.localPath)
            if (localFile.exists()) {
                // The loading spinner is hidden only by the success callback, so it stays visible
                // until a load succeeds.
                pbLoadingImage.visibility = View.VISIBLE
                imgMessage.loadImage(
                    context,
                    vChatMessages.localPath,
                    null,
                    doOnSuccess = { pbLoadingImage.visibility = View.GONE }
                )
            } else {
                pbLoadingImage.visibility = View.VISIBLE
                imgMessage.loadImage(
                    context,
                    vChatMessages.content,
                    null,
                    doOnSuccess = { pbLoadingImage.visibility = View.GONE }
                )
            }

        } else {
            if (!own) {
                pbLoadingImage.visibility = View.VISIBLE
                imgMessage.loadImage(
                    context,
                    vChatMessages.content,
                    null,
                    doOnSuccess = { pbLoadingImage.visibility = View.GONE }
                )
            }
        }



        // Only present in the sent layout. It rebuilds a photo request from the stored message,
        // keeping its chatId and localKey, and passes it to the view model. localKey must be
        // non-null here or the !! throws.
        btnReUpload?.setOnClickListener {
            val newMessage = SendChatMessage()
            newMessage.chatId = vChatMessages.chatId
            newMessage.content = vChatMessages.content
            newMessage.type = MessageType.PHOTO.value
            newMessage.localKey = vChatMessages.localKey!!


            viewModel.resendUploadFile(newMessage, File(vChatMessages.content))
        }

        // Opens the image dialog on content for both sent and received photos.
        imgMessage.setOnClickListener {
            showImageDialog(context, 80, vChatMessages.content)
        }


        // The parent holds a single row, so any previous child is removed before this layout is
        // added. invalidate and requestLayout make the swap re-measure and redraw.
        chatElementInterface.parentView.removeAllViews()
        chatElementInterface.parentView.addView(imageLayout)
        chatElementInterface.parentView.invalidate()
        chatElementInterface.parentView.requestLayout()
    }
}
