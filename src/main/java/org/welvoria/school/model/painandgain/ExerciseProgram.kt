package org.welvoria.school.model.painandgain

/**
 * One exercise done on a day: duration in minutes, the calories it burned, and the day's Bmr id.
 */
data class ExerciseProgram(
        var id: Int = 0,
        var exerciseId: Int = 0,
        var duration: Int = 0,
        var burnedCalories: Int = 0,
        var bmrId: Int = 0
)
