/*
 * Maps file kinds to string codes; findByValue returns the matching constant, or null for an
 * unknown code.
 */
package org.welvoria.school.mvvm.ui.fragment.formmaker.elements

enum class FileType(val value: String) {
    IMAGE("11"), VIDEO("12"), AUDIO("13"), ALL_TYPE("14"), VOICE("21");

    companion object {
        fun findByValue(value: String): FileType? = values().find { it.value == value }
    }
}
