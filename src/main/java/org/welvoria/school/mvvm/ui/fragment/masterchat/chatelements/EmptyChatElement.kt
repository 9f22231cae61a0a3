/*
 * Shows the empty-chat placeholder by inflating it on construction and making it the parent view's
 * only child.
 */
package org.welvoria.school.mvvm.ui.fragment.masterchat.chatelements

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import org.welvoria.school.R
import org.welvoria.school.mvvm.ui.fragment.masterchat.ChatElementInterface

class EmptyChatElement(chatElementInterface: ChatElementInterface) :
    ChatElement(chatElementInterface) {

    /**
     * Inflated without attaching so the parent supplies layout params; as a property declared
     * before init, it is ready when init adds it.
     */
    private var emptyLayout: View =
        LayoutInflater.from(chatElementInterface.context)
            .inflate(
                R.layout.row_chat_message_empty,
                chatElementInterface.parentView as ViewGroup,
                false
            )


    // Replaces any existing content of the parent with the empty-state layout
    init {
        chatElementInterface.parentView.removeAllViews()
        chatElementInterface.parentView.addView(emptyLayout)
        chatElementInterface.parentView.invalidate()
        chatElementInterface.parentView.requestLayout()
    }


}
