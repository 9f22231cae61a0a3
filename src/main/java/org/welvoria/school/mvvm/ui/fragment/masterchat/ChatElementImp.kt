/*
 * Bundles everything the chat element classes read into one data class. Every property is mutable,
 * and the generated equals and hashCode cover all seven constructor properties.
 */
package org.welvoria.school.mvvm.ui.fragment.masterchat

import android.content.Context
import android.widget.FrameLayout

import androidx.lifecycle.LifecycleOwner

import org.welvoria.school.mvvm.data.models.db.chat.VChatMessages

data class ChatElementImp(
        override var context: Context,
        override var parentView: FrameLayout,
        override var vChatMessage: VChatMessages,
        override var chatElementType: Int,
        override var own: Boolean,
        override var viewModel: MChatMessageViewModel,
        override var lifecycleOwner: LifecycleOwner
) : ChatElementInterface
