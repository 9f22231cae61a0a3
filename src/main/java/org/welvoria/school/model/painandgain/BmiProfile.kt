package org.welvoria.school.model.painandgain

import com.google.gson.annotations.SerializedName

/**
 * A BMI record as the server sends it.
 */
data class BmiProfile(
        @SerializedName("Id") var id: String = "",
        @SerializedName("Weight") var weight: String = "",
        @SerializedName("Height") var height: String = "",
        @SerializedName("BMI") var bmi: String = "",
        @SerializedName("BirthDate") var birthDate: String = "",
        @SerializedName("BMIDate") var bmiDate: String = ""
)
