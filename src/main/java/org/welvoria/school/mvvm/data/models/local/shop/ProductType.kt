package org.welvoria.school.mvvm.data.models.local.shop

/**
 * Lookups use the explicit value, not the ordinal, so reordering entries keeps their codes.
 */
enum class ProductType(val value: Int, val eName: String) {
    WALLET(0, "Wallet"),
    PRODUCT(1, "Product"),
    ACCESS_GROUP(2, "AccessGroup"),
    QR_CODE(3, "QrCode"),
    SCORE(4, "Score"),
    OFF(5, "Off"),
    TILE(6, "Tile"),
    FORM_RECORD(7, "FormRecord"),
    SERVICE(8, "Service"),
    RESERVE(9, "Reserve"),
    CONSULTING(10, "Consulting"),
    CONFERENCE(11, "Conference");

    companion object{
        // Returns the first type whose value or English name matches, or null if none does.
        fun valueOf(value: Int, eName: String): ProductType? {
            for (e in values()) {
                // Either match is enough and declaration order wins, so valueOf(3, "Wallet")
                // returns WALLET, not QR_CODE.
                if (e.value == value || e.eName == eName) return e
            }
            return null
        }
    }
}
