package org.welvoria.school.model.painandgain.remote

import com.google.gson.annotations.SerializedName

/**
 * A student of the coach, as the server lists it.
 */
data class Student(
    @SerializedName("Id")
    val id: String = "",
    @SerializedName("FullName")
    val fullName: String = "",
    @SerializedName("Participant")
    val mobile: String = ""
)
