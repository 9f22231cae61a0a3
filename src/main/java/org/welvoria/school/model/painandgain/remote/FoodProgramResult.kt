package org.welvoria.school.model.painandgain.remote

import com.google.gson.annotations.SerializedName

/**
 * A diet program of a student as the server lists it.
 */
data class FoodProgramResult(
    @SerializedName("Date")
    val foodDate: String = "",
    @SerializedName("Description")
    val description: String = "",
    @SerializedName("Title")
    val title: String = "",
    @SerializedName("Participant")
    val mobile: String = "",
    @SerializedName("Id")
    val id: String = ""
)
