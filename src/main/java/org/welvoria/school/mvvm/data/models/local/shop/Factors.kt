/*
 * Carries a serial, fee, date and payment flag, each with a default.
 */
package org.welvoria.school.mvvm.data.models.local.shop

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcel read and write code.
 */
@Parcelize
data class Factors(
    var factorSerial: String = "",
    var factorFee: String = "",
    var factorDate: String = "",
    var factorPaymentState: Boolean = false,
) :Parcelable
