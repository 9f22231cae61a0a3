/*
 * Maps 0 to EXAM and 1 to PRACTICE; any other code yields null.
 */
package org.welvoria.school.model.enums

enum class ExamType(val value: Int) {
    EXAM(0),
    PRACTICE(1);

    companion object {
        fun valueOf(value: Int): ExamType? = values().firstOrNull { it.value == value }
    }
}
