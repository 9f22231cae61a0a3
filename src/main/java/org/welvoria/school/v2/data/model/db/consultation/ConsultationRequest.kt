package org.welvoria.school.v2.data.model.db.consultation

import com.google.gson.annotations.SerializedName

/**
 * A student's consultation request (in person, online or by phone), as the server lists it.
 */
data class ConsultationRequest(
    @SerializedName("Id")
    val id: String = "",
    @SerializedName("FullName")
    val fullName: String = "",
    @SerializedName("Participant")
    val mobile: String = "",
    @SerializedName("DateOfRequest")
    val date: String = ""
)
