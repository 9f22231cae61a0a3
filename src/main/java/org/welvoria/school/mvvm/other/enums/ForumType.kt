/*
 * Maps integer forum type codes 0 to 6 to enum constants.
 */
package org.welvoria.school.mvvm.other.enums

enum class ForumType(val value: Int) {
    PUBLIC(0),
    PRIVATE(1),
    GROUP(2),
    CHANEL(3),
    SUPPORT(4),
    LIVE(5),
    PRIVATEGROUP(6);

    companion object {
        /**
         * Linear scan; any other code, such as 7 or -1, returns null.
         */
        fun findValueBy(value: Int): ForumType? {
            for (elem in values()) {
                if (elem.value == value) return elem
            }
            return null
        }
    }
}
