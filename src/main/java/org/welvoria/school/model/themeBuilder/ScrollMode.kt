/*
 * Maps the integer codes 1 and 2 to vertical and horizontal scrolling, and valueOf returns null
 * for any other code.
 */
package org.welvoria.school.model.themeBuilder

enum class ScrollMode(val value: Int) {
    Vertical(1),
    Horizontal(2);

    companion object {
        infix fun valueOf(value: Int): ScrollMode? {
            for (mode in values())
                if (mode.value == value)
                    return mode
            return null
        }
    }
}
