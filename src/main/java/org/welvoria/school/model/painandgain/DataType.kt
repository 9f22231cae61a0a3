/*
 * Lists six data kinds: foods, two unit kinds, exercises, and a category kind for each.
 */
package org.welvoria.school.model.painandgain

/**
 * The kinds of pain-and-gain base data downloaded from the server.
 */
enum class DataType {
    FOOD,
    FOOD_UNIT,
    SERVING_UNIT,
    FOOD_CATEGORY,
    EXERCISE,
    EXERCISE_CATEGORY
}
