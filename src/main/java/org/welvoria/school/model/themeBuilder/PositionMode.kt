/*
 * Maps integer codes to linear (1) or absolute (2) positioning, and valueOf scans all constants
 * and returns null when none matches.
 */
package org.welvoria.school.model.themeBuilder

enum class PositionMode(val value: Int) {
    Linear(1),
    Absolute(2);

    companion object {
        infix fun valueOf(value: Int): PositionMode? {
            for (mode in PositionMode.values())
                if (mode.value == value) return mode
            return null
        }
    }
}
