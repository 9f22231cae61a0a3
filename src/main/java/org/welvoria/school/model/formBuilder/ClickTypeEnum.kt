/*
 * Maps the integer click codes 1 and 2 to SEND and RESET.
 */
package org.welvoria.school.model.formBuilder

enum class ClickTypeEnum(val value: Int) {
    SEND(1),
    RESET(2);

    companion object {
        /**
         * An unmatched code, such as 0, returns null.
         */
        fun valueOf(value: Int): ClickTypeEnum? =
            values().firstOrNull { it.value == value }
    }
}
