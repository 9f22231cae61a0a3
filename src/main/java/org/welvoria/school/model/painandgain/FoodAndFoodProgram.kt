package org.welvoria.school.model.painandgain

/**
 * A food program row of one day joined with its food.
 */
data class FoodAndFoodProgram(
        var id: Int = 0,
        var title: String = "",
        var calorie: String = "",
        var protein: String = "",
        var foodProgramId: Int = 0,
        var foodId: Int = 0,
        var gram: Int = 0,
        var unitValue: Int = 0,
        var bmrId: Int = 0,
        var meal: String = ""
)
