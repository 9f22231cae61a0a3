/*
 * Maps the integer display-mode codes 1 to 3 to enum constants, and valueOf returns null when
 * nothing matches.
 */
package org.welvoria.school.model.themeBuilder

enum class ShowMode(val value: Int) {
    Const(1),
    Crop(2),
    Resize(3);

    companion object {
        infix fun valueOf(value: Int): ShowMode? {
            for (mode in ShowMode.values())
                if (mode.value == value) return mode
            return null
        }
    }
}
