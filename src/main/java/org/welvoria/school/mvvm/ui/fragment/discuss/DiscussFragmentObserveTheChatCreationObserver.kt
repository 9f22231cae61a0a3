/*
 * Watches the result of creating a chat. On success with a non-null chatId, it writes that id as a
 * string into the shared toGoId holder.
 */
package org.welvoria.school.mvvm.ui.fragment.discuss

import androidx.lifecycle.Observer
import kotlin.jvm.internal.Ref
import org.welvoria.school.mvvm.data.repository.discuss.ChatCreationResponse
import org.welvoria.school.mvvm.util.Resource

internal class DiscussFragmentObserveTheChatCreationObserver(
    private val toGoId: Ref.ObjectRef<String>
) :
    Observer<Resource<ChatCreationResponse>> {
    override fun onChanged(t: Resource<ChatCreationResponse>?) {
        when (t) {
            is Resource.Loading -> {
            }
            is Resource.Success -> {
                val toUserChat = t.data?.chatId?.toInt()
                // Loading, error and a null chatId all leave toGoId unchanged.
                if (toUserChat != null) {
                    toGoId.element = toUserChat.toString()
                }
            }
            is Resource.Error -> {
            }
            else -> {}
        }
    }
}
