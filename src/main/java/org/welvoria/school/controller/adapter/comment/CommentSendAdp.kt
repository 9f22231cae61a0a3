/*
 * View holder for sent discussion comments; its bindData writes nothing from the DiscussComments
 * item into the row's views.
 */
package org.welvoria.school.controller.adapter.comment

import android.view.View
import org.welvoria.school.mvvm.data.models.local.discusscomment.DiscussComments
import org.welvoria.school.mvvm.other.moretype.com.werb.library.MoreViewHolder

class CommentSendAdp(values: Map<String, Any>, containerView: View) : MoreViewHolder<DiscussComments>(values, containerView) {
    override fun bindData(data: DiscussComments, payloads: List<Any>) {
    }
}
