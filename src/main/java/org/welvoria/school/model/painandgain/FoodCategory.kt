package org.welvoria.school.model.painandgain

import com.google.gson.annotations.SerializedName

data class FoodCategory(
        @SerializedName("Id")
        var categoryId: Int = 0,
        @SerializedName("Title")
        var title: String = ""
)
