/*
 * Maps the string keys of form layout, validation and file properties to enum constants and offers
 * a lookup by key.
 */
package org.welvoria.school.mvvm.other.enums

enum class FormProperties(val value: String) {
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
    PLACE_HOLDER("placeholder"),
    MIN_LENGTH("minLength"),
    MAX_LENGTH("maxLength"),
    MAX_LINES("maxLines"),
    REQUIRED("required"),
    REGEX("regex"),
    FILE_NUMBER("fileNumber"),
    MIN_DATE("minDate"),
    MAX_DATE("maxDate"),
    MIN_TIME("minTime"),
    MAX_TIME("maxTime"),
    SHOW_TYPE("showType"),
    MAX_SELECT("maxSelect"),
    FILE_TYPE("fileType"),
    FILE_SIZE("fileSize"),
    FILE_DIM("fileDim"),
    COMPUTATIONAL_FORMULA("computationalFormula"),
    SELECT_FROM_FORM("selectFromForm"),
    /**
     * Unlike the other keys, this one starts with a capital letter and must match that way.
     */
    IS_MULTI("IsMulti"),
    SELECT_FROM_TABLE("selectFromTable"),
    UNIQUE("unic");

    companion object {
        /**
         * Matches the key string rather than the constant name, so "marginLeft" gives MARGIN_LEFT
         * but "MARGIN_LEFT" gives null. It returns null instead of throwing when nothing matches.
         */
        fun valueOf(value: String): FormProperties? {
            for (elem in values()) {
                if (elem.value == value) return elem
            }
            return null
        }
    }
}
