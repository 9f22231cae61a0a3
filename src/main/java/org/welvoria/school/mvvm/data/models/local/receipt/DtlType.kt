/*
 * Pairs each product detail kind with an integer code and finds a kind from its code.
 */
package org.welvoria.school.mvvm.data.models.local.receipt

/**
 * Define Name of Product Types
 */
enum class DtlType(var value: Int) {
    TILE(0),
    TEMPLATE(1),
    E_SHOP(2),
    FORM_MAKER(3);

    companion object {
        /**
         * Searches the constants in order and gives null for a code with no match, such as 7.
         */
        fun valueOf(value: Int) = DtlType.values().firstOrNull { it.value == value }
    }
}
