/*
 * Base for chat elements, holding the shared ChatElementInterface and appending views to its
 * parentView in call order.
 */
package org.welvoria.school.mvvm.ui.fragment.masterchat.chatelements

import android.view.View

import org.welvoria.school.mvvm.ui.fragment.masterchat.ChatElementInterface

abstract class ChatElement(chatElementInterface: ChatElementInterface) {

    var chatElementInterface: ChatElementInterface = chatElementInterface

    fun addToParent(view: View) {

        chatElementInterface.parentView.addView(view);

    }
}
