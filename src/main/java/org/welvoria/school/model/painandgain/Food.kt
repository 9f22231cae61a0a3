/*
 * Holds one food as Gson parses it. The JSON key Category fills categoryId, while calorie and
 * protein stay strings.
 */
package org.welvoria.school.model.painandgain

import com.google.gson.annotations.SerializedName

data class Food(
        @SerializedName("Id")
        var id: Int = 0,
        @SerializedName("Title")
        var title: String = "",
        @SerializedName("Category")
        var categoryId: Int = 0,
        @SerializedName("Calorie")
        var calorie: String = "",
        @SerializedName("Protein")
        var protein: String = ""
)
