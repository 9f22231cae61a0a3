package org.welvoria.school.model.painandgain

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A food joined with one of its serving units; unitGram is the grams in one such unit.
 */
@Parcelize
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
) : Parcelable
