/*
 * Holds one invoice line as a parcelable record, with JSON keys set by the SerializedName
 * annotations.
 */
package org.welvoria.school.mvvm.data.models.local.receipt

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

import org.welvoria.school.mvvm.data.models.local.shop.ProductType

/**
 * Parcelize generates the Parcelable code; paymentType defaults to ONLINE's code 1 and
 * invoiceDtlType to the value of ProductType.TILE.
 */
@Parcelize
data class InvoiceDetail(
    @SerializedName("Id")
    var id: Int = 0,
    @SerializedName("AddType")
    var addType: Int = 0,
    @SerializedName("Count")
    var count: Int = 0,
    @SerializedName("PaymentType")
    var paymentType: Int = PaymentType.ONLINE.value,
    @SerializedName("Price")
    var price: Long = 0,
    @SerializedName("Identity")
    var identity: String = "",
    @SerializedName("Type")
    var invoiceDtlType: Int = ProductType.TILE.value,
    @SerializedName("PercentageOfPoints")
    var percentageOfPoints: Long = 0,

    @SerializedName("Discount")
    var discount: Long = 0
) : Parcelable
