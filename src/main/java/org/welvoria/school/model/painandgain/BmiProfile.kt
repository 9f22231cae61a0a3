package org.welvoria.school.model.painandgain

import com.google.gson.annotations.SerializedName

/**
 * A BMI record as the server sends it.
 */
data class BmiProfile(
        @SerializedName("Id") var id: String = "",
        var weight: String = "",
        var height: String = "",
        var bmi: String = "",
        var birthDate: String = "",
        var bmiDate: String = ""
)
