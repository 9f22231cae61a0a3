/*
 * Carries a result code and a message from JSON; these default to 0 and an empty string when their
 * keys are absent.
 */
package org.welvoria.school.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Status : Serializable {

    @SerializedName(value = "result")
    @Expose
    var result: Int? = 0

    @SerializedName(value = "msg")
    @Expose
    var msg: String? = ""

}
