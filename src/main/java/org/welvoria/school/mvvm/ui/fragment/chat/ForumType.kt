/*
 * Maps forum kinds to codes 0–5; valueOf(Int) throws NoSuchElementException for other codes.
 */
package org.welvoria.school.mvvm.ui.fragment.chat

enum class ForumType(val value: Int) {

    PUBLIC(0),
    PRIVATE(1),
    GROUP(2),
    CHANNEL(3),
    SUPPORT(4),
    LIVE(5);

    companion object {
        fun valueOf(value: Int) = values().first { it.value == value }
    }
}
