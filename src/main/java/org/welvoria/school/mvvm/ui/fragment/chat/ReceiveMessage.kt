package org.welvoria.school.mvvm.ui.fragment.chat

/**
 * ReceiveMessage
 */
data class ReceiveMessage(
    var chatId: Int = 0,
    var chatMsg: String
)
