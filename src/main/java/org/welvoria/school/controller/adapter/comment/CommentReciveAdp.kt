/*
 * Binds a received discussion comment into a row: the message body and time, the sender's avatar,
 * a dialog that previews the avatar when it is tapped, and a reply block shown only when reply
 * text exists. Every bind looks each widget up again through containerView and sets both the shown
 * and hidden state of the reply block.
 */
package org.welvoria.school.controller.adapter.comment

import android.app.Dialog
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import ir.mivaTo.lib.view.CircleImageView
import org.welvoria.school.R
import org.welvoria.school.controller.extention.isShow
import org.welvoria.school.controller.extention.loadImage
import org.welvoria.school.mvvm.data.models.local.discusscomment.DiscussComments
import org.welvoria.school.mvvm.other.moretype.com.werb.library.MoreViewHolder

class CommentReciveAdp(values: Map<String, Any>, containerView: View) :
    MoreViewHolder<DiscussComments>(values, containerView) {
    override fun bindData(data: DiscussComments, payloads: List<Any>) {
        containerView.findViewById<TextView>(R.id.text_message_body).text = data.comment
        containerView.findViewById<TextView>(R.id.text_message_time).text = data.date
        // The block passed to loadImage sets a filled blue circle as the avatar's background;
        // loadImage decides when that block runs.
        containerView.findViewById<CircleImageView>(R.id.imv_message_avatar)
            .loadImage(containerView.context, data.pic, null) {
                containerView.findViewById<CircleImageView>(R.id.imv_message_avatar).setBackground(
                    ContextCompat.getDrawable(containerView.context,R.drawable.ic_avatar_circle_filled_color_blue)
                )
            }

        // The preview copies whatever drawable the avatar holds at the moment of the tap, so it
        // shows the loaded picture only if loading has already finished.
        containerView.findViewById<CircleImageView>(R.id.imv_message_avatar).setOnClickListener { view ->
            var builder = Dialog(containerView.context, R.style.MyDialogStyle)
            builder.requestWindowFeature(Window.FEATURE_NO_TITLE)
            builder.setCanceledOnTouchOutside(true) //cancel dialog on touch outside of the dialog

            builder.setContentView(R.layout.image_preview)
            // The dialog's findViewById can only find the preview ImageView after setContentView
            // has inflated image_preview.
            builder.findViewById<ImageView>(R.id.iv_preview_image).setImageDrawable(
                containerView.findViewById<CircleImageView>(R.id.imv_message_avatar).drawable)

            builder.show()

        }

        //region reply
        // The reply block is hidden when reply is null or its text is empty or null.
        if (data.reply != null && data.reply.txt != null && data.reply.txt != "") {
                // Both branches set the reply block's state, so a row reused for a comment without
                // a reply does not keep the previous comment's reply visible.
                isShow(true,
                    containerView.findViewById<LinearLayout>(R.id.ll_recive_message_reply))
                containerView.findViewById<TextView>(R.id.text_recive_message_reply).text =
                    data.reply.txt
            } else isShow(false, containerView.findViewById<LinearLayout>(R.id.ll_recive_message_reply))
        //endregion
    }
}
