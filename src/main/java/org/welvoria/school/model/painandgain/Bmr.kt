package org.welvoria.school.model.painandgain

/**
 * The allowed calories of one day; date is unique, bmiId points at the Bmi it was computed from.
 */
data class Bmr(
        var id: Int = 0,
        var calorie: String = "",
        var date: String = "",
        var bmiId: Int? = null
)
