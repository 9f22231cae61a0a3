/*
 * Gives each screen position a number. valueOf(Int) scans values() for the matching number and
 * throws NoSuchElementException when none matches, for example 9.
 */
package org.welvoria.school.model.signalr

enum class SignalRPositions(val value: Int) {
    HOME(0),           // Home
    DISCUSS(1),        // Discuss
    COMMENT(2),        // Comments
    VIDEO(3),          // VideoPlayer
    EXAM(4),           // Exam
    GALLERY(5),        // Gallery
    PROFILE(6),        // Profile
    WEB_VIEW(7),        // Webview
    MESSENGER(8);       // Messenger

    companion object {
        fun valueOf(value: Int): SignalRPositions =
            values().first { it.value == value }
    }

}
