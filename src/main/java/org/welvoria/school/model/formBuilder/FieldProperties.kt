/*
 * Lists the style and validation keys a form field can carry, each paired with its string key, and
 * maps a string back to its constant.
 */
package org.welvoria.school.model.formBuilder

enum class FieldProperties(val value: String) {
    WIDTH("width"),
    HEIGHT("height"),
    MARGIN_LEFT("marginLeft"),
    MARGIN_TOP("marginTop"),
    MARGIN_RIGHT("marginRight"),
    MARGIN_BOTTOM("marginBottom"),
    PADDING_LEFT("paddingLeft"),
    PADDING_TOP("paddingTop"),
    PADDING_RIGHT("paddingRight"),
    PADDING_BOTTOM("paddingBottom"),
    TEXT_SIZE("textSize"),
    TEXT_COLOR("textColor"),
    FONT_FAMILY("fontFamily"),
    CLICK_TYPE("clickType"),
    PLACEHOLDER("placeholder"),
    MIN_LENGTH("minLength"),
    MAX_LENGTH("maxLength"),
    MAX_LINES("maxLines"),
    REGEX("regex"),
    REQUIRED("required");

    companion object {
        /**
         * Searches every constant by its string key, not by its constant name, with a
         * case-sensitive match: "marginLeft" gives MARGIN_LEFT, while "MARGIN_LEFT" or an unknown
         * key gives null.
         */
        fun valueOf(value: String): FieldProperties? =
            values().firstOrNull { it.value == value }
    }
}
