/*
 * Holds one exercise category as Gson reads it from capitalized JSON keys, including an image
 * path.
 */
package org.welvoria.school.model.painandgain

import com.google.gson.annotations.SerializedName

data class ExerciseCategory(
        @SerializedName("Id")
        var id: Int = 0,
        @SerializedName("Title")
        var title: String = "",
        @SerializedName("ImagePath")
        var imagePath: String = ""
)
