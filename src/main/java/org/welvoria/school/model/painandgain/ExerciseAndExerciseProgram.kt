package org.welvoria.school.model.painandgain

/**
 * An exercise program row of one day joined with its exercise.
 */
data class ExerciseAndExerciseProgram(
        var id: Int = 0,
        var exerciseId: Int = 0,
        var duration: Int = 0,
        var burnedCalories: Int = 0,
        var bmrId: Int = 0,
        var title: String = "",
        var met: String = ""
)
