/*
 * Lists the form field types, each with its string key.
 */
package org.welvoria.school.model.formBuilder

enum class FieldType(val value: String) {
    TEXT("text"),
    TEXT_AREA("textArea"),
    EMAIL("email"),
    /**
     * The key is spelled "tell", so a lookup with "mobile" finds nothing.
     */
    MOBILE("tell"),
    NUMBER("number"),
    PASS("pass"),
    DATE("date"),
    TIME("time"),
    SELECT("select"),
    BUTTON("button"),
    FILE("file");

    companion object {
        /**
         * Returns null for any unmatched string.
         */
        fun valueOf(value: String): FieldType? =
            values().firstOrNull { it.value == value }
    }
}
