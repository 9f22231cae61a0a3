package org.welvoria.school.model.painandgain

/**
 * An exercise joined with its category.
 */
data class ExerciseInfo(
        var id: Int = 0,
        var title: String = "",
        var met: String = "",
        var categoryId: Int = 0,
        var categoryTitle: String = "",
        var imagePath: String = ""
)
