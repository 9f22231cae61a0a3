/*
 * Holds one string key; findByValue returns it only for an exact match and null for any other
 * string.
 */
package org.welvoria.school.model.enums

enum class SharePKEnum(val value: String) {
    INTRO_RUNNING("IntroRunning");

    companion object {
        fun findByValue(value: String): SharePKEnum? = values().firstOrNull { it.value == value }
    }
}
