package org.welvoria.school.model.painandgain

/**
 * A BMI record as the server sends it.
 */
data class BmiProfile(
        var weight: String = "",
        var height: String = "",
        var bmi: String = "",
        var birthDate: String = "",
        var bmiDate: String = ""
)
