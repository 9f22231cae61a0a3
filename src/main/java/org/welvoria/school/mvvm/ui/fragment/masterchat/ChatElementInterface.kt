/*
 * This is the contract ChatElementFactory reads. chatElementType chooses which element class is
 * built, and the whole object is handed to that element's constructor.
 */
package org.welvoria.school.mvvm.ui.fragment.masterchat

import android.content.Context
import android.widget.FrameLayout

import androidx.lifecycle.LifecycleOwner

import org.welvoria.school.mvvm.data.models.db.chat.VChatMessages

interface ChatElementInterface {
    var context: Context
    var parentView: FrameLayout
    var vChatMessage: VChatMessages
    var chatElementType: Int
    var own: Boolean
    var viewModel: MChatMessageViewModel
    var lifecycleOwner: LifecycleOwner
}
