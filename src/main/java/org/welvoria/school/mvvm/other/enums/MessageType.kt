/*
 * Maps each chat message kind to the integer stored for it.
 */
package org.welvoria.school.mvvm.other.enums

/**
 * Chat message kinds as stored in messageType; the sent element types use the same numbers.
 */
enum class MessageType(val value: Int) {
    TEXT(0),
    PHOTO(1),
    AUDIO(2),
    VIDEO(3),
    FILE(4),
    DELETE(5);
}
