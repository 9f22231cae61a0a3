/*
 * Sends a new comment: it picks a local id on the IO dispatcher, builds the send payload from the
 * comment and the fragment's shared state, and passes it to the view model. It then clears the
 * input box and the reply target. The id travels through the caller's Ref.IntRef, so the caller
 * reads the final value afterwards.
 */
package org.welvoria.school.mvvm.ui.fragment.discuss

import android.util.Log
import android.widget.EditText
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.welvoria.school.R
import org.welvoria.school.mvvm.data.models.local.discusscomment.DiscussComments
import org.welvoria.school.mvvm.data.models.local.discusscomment.SignalRSendComment

suspend fun DiscussFragment.sendCommentInBackground(localId: Ref.IntRef, comment: DiscussComments) {
    withContext(Dispatchers.IO) {
        localId.element = discussViewModel.getSmallestId(DiscussFragment.data!!)
        Log.e("localId", localId.element.toString())
    }

    // Local ids stay non-positive; fall back to -1 when the smallest stored id is positive
    if (localId.element > 0) {
        // For example, a smallest stored id of 57 becomes -1, while -3 is kept as -3.
        localId.element = -1
    }
    val commentDto = SignalRSendComment(
        comment = comment.comment,
        userId = DiscussFragment.data!!,
        courseId = DiscussFragment.lastItemId,
        idPadre = comment.reply.id,
        localId = localId.element,
        commentType = comment.commentType
    )
    this.discussViewModel.sendMessageInvoke(commentDto)
    // This runs after withContext has returned to the caller's dispatcher, so the view access here
    // needs that dispatcher to be the main thread.
    val etComment = requireView().findViewById<EditText>(R.id.et_comment_type)
    etComment.text?.clear()
    commentToReply = null

}
