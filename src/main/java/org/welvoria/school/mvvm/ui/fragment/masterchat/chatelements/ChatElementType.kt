/*
 * Codes for chat element kinds; each receive code is its send code plus 10, as SEND_PHOTO 1 and
 * RECEIVE_PHOTO 11.
 */
package org.welvoria.school.mvvm.ui.fragment.masterchat.chatelements

enum class ChatElementType(val value: Int) {
    SEND_TEXT(0),
    RECEIVE_TEXT(10),
    SEND_PHOTO(1),
    RECEIVE_PHOTO(11),
    SEND_AUDIO(2),
    RECEIVE_AUDIO(12),
    SEND_VIDEO(3),
    RECEIVE_VIDEO(13),
    SEND_FILE(4),
    RECEIVE_FILE(14),
    EMPTY_VIEW(100);

}
