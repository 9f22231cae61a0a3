/*
 * Maps lowercase string tags to file kinds; findByValue compares exactly, so case must match, and
 * returns null when no tag matches.
 */
package org.welvoria.school.model.enums

enum class ExFileTypeEnum(val value: String) {
    AUDIO("audio"),
    VIDEO("video"),
    PDF("pdf"),
    NOTHING("nothing");

    companion object {
        fun findByValue(value: String): ExFileTypeEnum? = values().firstOrNull { it.value == value }
    }
}
