package org.welvoria.school.mvvm.data.models.local.receipt

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * Define Request For Invoice
 */
@Parcelize
data class RequestInvoiceDetail(
    @SerializedName("UseScore")
    var useScore: Boolean,
    @SerializedName("Products")
    var products: List<InvoiceDetail>
) : Parcelable
