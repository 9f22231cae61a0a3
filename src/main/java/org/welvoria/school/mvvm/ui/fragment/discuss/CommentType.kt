/*
 * Comment kinds with integer codes; valueOf finds the kind for a code.
 */
package org.welvoria.school.mvvm.ui.fragment.discuss

enum class CommentType(val value: Int) {
    TEXT(0),
    PHOTO(1),
    AUDIO(2),
    VIDEO(3),
    FILE(4);

    companion object {
        /**
         * Unmatched codes throw NoSuchElementException.
         */
        fun valueOf(value : Int): CommentType = CommentType.values().first { it.value == value }
    }
}
