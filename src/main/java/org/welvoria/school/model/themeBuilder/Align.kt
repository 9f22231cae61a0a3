/*
 * Maps the integer alignment codes 1 to 3 to enum constants, and valueOf returns null for any
 * other code.
 */
package org.welvoria.school.model.themeBuilder

enum class Align(val value: Int) {
    Right(1),
    Center(2),
    Left(3);

    companion object {
        infix fun valueOf(value: Int): Align? {
            for (align in values())
                if (align.value == value) return align
            return null
        }
    }
}
