/*
 * Wraps an invoice-detail reply, mapping its "data" object onto a single InvoiceResDetails value.
 */
package org.welvoria.school.mvvm.data.models.remote.response.shop

import com.google.gson.annotations.SerializedName
import org.welvoria.school.mvvm.data.models.remote.response.base.BaseResponses

data class InvoiceResDetailResponse(
    @SerializedName("data")
    var invoiceResDetails: InvoiceResDetails
) : BaseResponses()
