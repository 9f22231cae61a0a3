/*
 * A Parcelable BMI entry whose measurements and dates are all kept as strings.
 */
package org.welvoria.school.model.painandgain

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Bmi(
    var id: Int,
    var weight: String = "",
    var height: String = "",
    var bmi: String = "",
    var birthDate: String = "",
    var date: String = ""
) : Parcelable
