/*
 * Pairs each payment way with an integer code: online is 1 and wallet is 2.
 */
package org.welvoria.school.mvvm.data.models.local.receipt

/**
 * Define Name Types of Payment
 */
enum class PaymentType(var value: Int) {
    ONLINE(1),
    WALLET(2);

    companion object {
        /**
         * Gives null for any code other than 1 or 2, such as 0.
         */
        fun valueOf(value: Int) = values().firstOrNull { it.value == value }
    }
}
