/*
 * Carries one invoice product, a price and an identity, parsed from JSON by Gson and passed
 * between Android components as a Parcelable. writeToParcel and CREATOR use one fixed parcel
 * layout.
 */
package org.welvoria.school.mvvm.data.models.remote.response.shop

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class InvoiceResDetailProduct(
    @SerializedName("price")
    var price: Long = 0,
    @SerializedName("identity")
    var identity: String = "") : Parcelable {


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(price)
        parcel.writeString(identity)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InvoiceResDetailProduct> {
        override fun createFromParcel(parcel: Parcel): InvoiceResDetailProduct {
            // Reads price, then identity, in the order they were written. The non-null assertion
            // holds because identity is a non-null String when written.
            return InvoiceResDetailProduct(
                parcel.readLong(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<InvoiceResDetailProduct?> {
            return arrayOfNulls(size)
        }
    }

}
