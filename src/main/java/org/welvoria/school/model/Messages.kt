/*
 * Maps one message for Gson: id, title, text, date, picture and a seen flag, with 0, "" or false
 * when a key is missing.
 */
package org.welvoria.school.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Messages : Serializable {

    @SerializedName("Id")
    @Expose
    var Id: Int = 0

    @SerializedName("Title")
    @Expose
    var Title: String = ""

    @SerializedName("Text")
    @Expose
    var Text: String = ""

    /**
     * Kept as the raw string from JSON; nothing here parses it into a date.
     */
    @SerializedName("Date")
    @Expose
    var Date: String = ""

    @SerializedName("Pic")
    @Expose
    var Pic: String = ""

    @SerializedName("isSeen")
    @Expose
    var isSeen: Boolean = false

}
