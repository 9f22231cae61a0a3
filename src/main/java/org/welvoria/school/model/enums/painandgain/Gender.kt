/*
 * Maps 0 to FEMALE and 1 to MALE; any other integer gives null.
 */
package org.welvoria.school.model.enums.painandgain

enum class Gender(val value: Int) {
    FEMALE(0),
    MALE(1);

    companion object {
        fun valueOf(value: Int): Gender? = values().firstOrNull { it.value == value }
    }
}
