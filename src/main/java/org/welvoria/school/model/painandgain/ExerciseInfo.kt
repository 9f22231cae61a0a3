package org.welvoria.school.model.painandgain

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * An exercise joined with its category.
 */
@Parcelize
data class ExerciseInfo(
        var id: Int = 0,
        var title: String = "",
        var met: String = "",
        var categoryId: Int = 0,
        var categoryTitle: String = "",
        var imagePath: String = ""
) : Parcelable
