/*
 * Lists meal kinds, each carrying a label string.
 */
package org.welvoria.school.model.painandgain

enum class Meal(val value: String) {
    BREAKFAST("صبحانه"),
    LAUNCH("نهار"),
    DINNER("شام"),
    ELEVENSES("میان وعده");

    companion object {
        /**
         * Looks a meal up by its label, not its constant name, and returns null when no label
         * matches.
         */
        fun valueOf(value: String): Meal? {
            Meal.values().forEach {
                if (it.value == value) return it
            }
            return null
        }
    }
}
