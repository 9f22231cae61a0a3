/*
 * Maps the string type names of form input fields to enum constants and offers a reverse lookup.
 */
package org.welvoria.school.mvvm.other.enums

enum class FormInputTypes(val value: String) {
    TEXT("text"),
    SELECT("select"),
    BUTTON("button"),
    TEXT_AREA("textarea"),
    NUMBER("number"),
    DATE("date"),
    TIME("time"),
    PASSWORD("password"),
    EMAIL("email"),
    TEL("tel"),
    FILE("file"),
    CHECKBOX("checkbox"),
    LABEL("label"),
    SELECT_PRACTICE("selectPractice"),
    SELECT_EXAM("selectExam"),
    SELECT_PROVINCE("selectProvince"),
    SELECT_APP_USER("selectAppuser"),
    SELECT_ACCESS_GROUP("selectAccessGroup"),
    SELECT_OPERATOR("selectOperator"),
    SELECT_TILE("selectTile"),
    EMPTY_VIEW("emptyView"),
    ATTACH_FILE("attachFile");

    companion object {
        /**
         * Scans every constant and compares the exact, case-sensitive string, so "selectAppUser"
         * matches nothing while "selectAppuser" gives SELECT_APP_USER. Unknown strings return
         * null.
         */
        fun findByValue(value: String): FormInputTypes? {
            for (elem in values()) {
                if (elem.value == value) return elem
            }
            return null
        }
    }
}
