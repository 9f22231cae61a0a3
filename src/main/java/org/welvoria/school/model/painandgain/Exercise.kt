/*
 * Holds one exercise as Gson reads it from capitalized JSON keys; the JSON key Category fills
 * categoryId.
 */
package org.welvoria.school.model.painandgain

import com.google.gson.annotations.SerializedName

data class Exercise(
        @SerializedName("Id")
        var id: Int = 0,
        @SerializedName("Title")
        var title: String = "",
        @SerializedName("Met")
        var met: String = "",
        @SerializedName("Category")
        var categoryId: Int = 0
)
