/*
 * Holds one notification read from JSON, each property matched to its JSON key by @SerializedName.
 * Non-null defaults keep every property set when a key is absent, and Serializable lets Java
 * serialization write it.
 */
package org.welvoria.school.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Notification : Serializable {

    @SerializedName(value = "Id")
    @Expose
    var Id: Int = 0

    @SerializedName(value = "isSeen")
    @Expose
    var isSeen: Boolean = false

    @SerializedName(value = "nId")
    @Expose
    var nId: Int = 0

    @SerializedName(value = "Title")
    @Expose
    var Title: String = ""

    @SerializedName(value = "Text")
    @Expose
    var Text: String = ""

    @SerializedName(value = "Date")
    @Expose
    var Date: String = ""

    constructor() {}

}
