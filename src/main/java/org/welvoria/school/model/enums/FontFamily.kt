/*
 * Names font choices by lowercase string keys so a stored key can be turned back into a constant
 * with findByValue.
 */
package org.welvoria.school.model.enums

enum class FontFamily(val value: String) {
    Default("default"),
    DN("dn"),
    DN_BOLD("dn_bold"),
    SANS("sans"),
    SANS_BOLD("sans_bold"),
    SANS_LIGHT("sans_light"),
    SANS_MEDIUM("sans_medium"),
    PEYDA_BLACK("peyda_black"),
    PEYDA_BOLD("peyda_bold"),
    PEYDA_EXTRA_BOLD("peyda_extra_bold"),
    PEYDA_EXTRA_LIGHT("peyda_extra_light"),
    PEYDA_LIGHT("peyda_light"),
    PEYDA_MEDIUM("peyda_medium"),
    PEYDA_REGULAR("peyda_regular"),
    PEYDA_SEMI_BOLD("peyda_semi_bold"),
    PEYDA_THIN("peyda_thin"),
    IRAN_YEKAN_BOLD("iran_yekan_bold"),
    IRAN_YEKAN_LIGHT("iran_yekan_light"),
    IRAN_YEKAN_REGULAR("iran_yekan_regular");

    companion object {
        /**
         * The comparison is exact and case-sensitive, so "Dn" or " dn" match nothing and yield
         * null; callers need a branch for a missing font.
         */
        fun findByValue(value: String): FontFamily? = values().firstOrNull { it.value == value }
    }
}
