/*
 * Maps the integer child type codes 1 to 4 to enum constants by linear search, and unknown codes
 * give null.
 */
package org.welvoria.school.model.themeBuilder

enum class ChildType(val value: Int) {
    Text(1),
    Image(2),
    Button(3),
    Object(4);

    companion object {
        infix fun valueOf(value: Int): ChildType? {
            for (type in ChildType.values())
                if (type.value == value) return type
            return null
        }
    }
}
