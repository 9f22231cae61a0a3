package org.welvoria.school.model.painandgain

/**
 * A food joined with one of its serving units; unitGram is the grams in one such unit.
 */
data class FoodInfo(
        var id: Int = 0,
        var title: String = "",
        var categoryId: Int = 0,
        var calorie: String = "",
        var protein: String = "",
        var foodId: Int = 0,
        var unitId: Int = 0,
        var unitGram: Double = 0.0,
        var unitTitle: String = ""
)
