/*
 * Turns a system message into a local discuss comment for the current discussion and stores it on
 * the IO dispatcher. When the message asks for an alert, a sound is played first.
 */
package org.welvoria.school.mvvm.ui.fragment.discuss

import android.media.MediaPlayer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.welvoria.school.R
import org.welvoria.school.mvvm.data.models.local.discusscomment.DiscussComments
import org.welvoria.school.mvvm.data.models.local.discusscomment.SystemMessage

internal suspend fun DiscussFragment.addSystemMessage(
    comment: DiscussComments,
    message: SystemMessage
) {
    withContext(Dispatchers.IO) {
        comment.comment = message.msg
        // The new id is one past the discussion's last submitted id, so a last id of 41 gives 42.
        comment.id = discussViewModel.getLastSubmittedId(DiscussFragment.data!!) + 1
        comment.commentId = DiscussFragment.data!!
        comment.own = null
        if (message.alert) try {
            val mp: MediaPlayer = MediaPlayer.create(requireContext(), R.raw.msg_send)
            // Each alert's player releases itself once its sound ends.
            mp.setOnCompletionListener { it.release() }
            mp.start()
            discussViewModel.addCommentLocally(comment)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        else
            discussViewModel.addCommentLocally(comment)
    }
}
