/*
 * Gathers the current discussion's pending messages and last submitted id on the IO dispatcher. It
 * writes both into Ref holders the caller supplies, then asks the view model to reconnect with a
 * diff request built from them.
 */
package org.welvoria.school.mvvm.ui.fragment.discuss

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.welvoria.school.mvvm.data.models.local.discusscomment.DiscussComments

internal suspend fun DiscussFragment.getNewMessage(
    unSendMessages: Ref.ObjectRef<ArrayList<DiscussComments>>,
    lastItem: Ref.IntRef
) {
    withContext(Dispatchers.IO) {
        unSendMessages.element =
            discussViewModel.getPendingMessages(DiscussFragment.data!!) as ArrayList<DiscussComments>
        lastItem.element = discussViewModel.getLastSubmittedId(DiscussFragment.data!!)
    }
    // A reconnect is sent only when something is pending and the last submitted id is not 0.
    // Otherwise the holders are filled but nothing is sent.
    if (unSendMessages.element.isNotEmpty() && lastItem.element != 0)
        discussViewModel.discussReconnectSignalR(
            GetDiffMessages(
                DiscussFragment.data!!.toInt(), lastItem.element, unSendMessages.element
            )
        )
}
