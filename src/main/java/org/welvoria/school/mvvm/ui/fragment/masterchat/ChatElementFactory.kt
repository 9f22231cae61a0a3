/*
 * Turns one ChatElementInterface into a concrete chat element by matching its chatElementType
 * against the ChatElementType values. Sent and received text use separate classes. Photo, audio,
 * video and file each share one class per media kind, which receives the type value as a second
 * argument to tell the direction. The created object is neither stored nor returned, so any work
 * an element does has to happen inside its constructor.
 */
package org.welvoria.school.mvvm.ui.fragment.masterchat

import org.welvoria.school.mvvm.ui.fragment.masterchat.chatelements.ChatElementType
import org.welvoria.school.mvvm.ui.fragment.masterchat.chatelements.EmptyChatElement
import org.welvoria.school.mvvm.ui.fragment.masterchat.chatelements.FileChatElement
import org.welvoria.school.mvvm.ui.fragment.masterchat.chatelements.ImageChatElement
import org.welvoria.school.mvvm.ui.fragment.masterchat.chatelements.ReceiveTextElement
import org.welvoria.school.mvvm.ui.fragment.masterchat.chatelements.SendTextElement
import org.welvoria.school.mvvm.ui.fragment.masterchat.chatelements.VideoChatElement
import org.welvoria.school.mvvm.ui.fragment.masterchat.chatelements.VoiceChatElement

/**
 * The interface is held as a var but is only read here, once for each createChatElement call.
 */
class ChatElementFactory(private var chatElementInterface: ChatElementInterface) {

    /**
     * Returns Unit. A type value that matches no branch falls through the when and creates
     * nothing, with no error raised.
     */
    fun createChatElement() {

        when (chatElementInterface.chatElementType) {
            ChatElementType.SEND_TEXT.value -> {
                SendTextElement(chatElementInterface)
            }
            ChatElementType.RECEIVE_TEXT.value -> {
                ReceiveTextElement(chatElementInterface)
            }
            ChatElementType.SEND_PHOTO.value -> {
                ImageChatElement(chatElementInterface, ChatElementType.SEND_PHOTO.value)
            }
            ChatElementType.RECEIVE_PHOTO.value -> {
                ImageChatElement(chatElementInterface, ChatElementType.RECEIVE_PHOTO.value)
            }
            ChatElementType.SEND_AUDIO.value -> {
                VoiceChatElement(chatElementInterface, ChatElementType.SEND_AUDIO.value)
            }
            ChatElementType.RECEIVE_AUDIO.value -> {
                VoiceChatElement(chatElementInterface, ChatElementType.RECEIVE_AUDIO.value)
            }
            ChatElementType.SEND_VIDEO.value -> {
                VideoChatElement(chatElementInterface, ChatElementType.SEND_VIDEO.value)
            }
            ChatElementType.RECEIVE_VIDEO.value -> {
                VideoChatElement(chatElementInterface, ChatElementType.RECEIVE_VIDEO.value)
            }
            ChatElementType.SEND_FILE.value -> {
                FileChatElement(chatElementInterface, ChatElementType.SEND_FILE.value)
            }
            ChatElementType.RECEIVE_FILE.value -> {
                FileChatElement(chatElementInterface, ChatElementType.RECEIVE_FILE.value)
            }
            ChatElementType.EMPTY_VIEW.value -> {
                EmptyChatElement(chatElementInterface)
            }
        }

    }
}
