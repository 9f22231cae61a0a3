/*
 * Maps integer codes to request methods, Get for 1 and Post for 2, and valueOf returns null for
 * unknown codes.
 */
package org.welvoria.school.model.themeBuilder

enum class ApiMethod(val value: Int) {
    Get(1),
    Post(2);

    companion object {
        infix fun valueOf(value: Int): ApiMethod? {
            for (method in ApiMethod.values())
                if (method.value == value)
                    return method
            return null
        }
    }
}
