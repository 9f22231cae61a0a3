/*
 * Holds invoice details from a JSON reply, mapping server keys such as "invoiceId" and
 * "percentageOfPoints" to local property names, and flattens them into a Parcel. writeToParcel and
 * CREATOR.createFromParcel must agree field by field.
 */
package org.welvoria.school.mvvm.data.models.remote.response.shop

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class InvoiceResDetails(
    @SerializedName("invoiceId")
    var invoiceCode: Int = 0,
    @SerializedName("price")
    var invoiceCost: String = "",
    @SerializedName("atu")
    var authenticateCode: String = "",
    @SerializedName("percentageOfPoints")
    var scoreToPayMoney: Long = 0,
    @SerializedName("products")
    var invoiceResDetailsProducts: MutableList<InvoiceResDetailProduct>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(invoiceCode)
        parcel.writeString(invoiceCost)
        parcel.writeString(authenticateCode)
        parcel.writeLong(scoreToPayMoney)
        // Writes the product count first so the reader knows how many entries follow. An empty
        // list writes just 0.
        parcel.writeInt(invoiceResDetailsProducts.size)
        invoiceResDetailsProducts.forEach {
            // Each product is written inline with no class name. Two products, for example, give
            // 2, price1, identity1, price2, identity2.
            it.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InvoiceResDetails> {
        override fun createFromParcel(parcel: Parcel): InvoiceResDetails {
            return InvoiceResDetails(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                mutableListOf<InvoiceResDetailProduct>().apply {
                    // Reads the count back and rebuilds each product through its creator directly,
                    // matching the inline layout written above.
                    repeat(parcel.readInt()) {
                        add(
                            InvoiceResDetailProduct.createFromParcel(parcel)
                        )
                    }

                }
            )
        }

        override fun newArray(size: Int): Array<InvoiceResDetails?> {
            return arrayOfNulls(size)
        }
    }

}
