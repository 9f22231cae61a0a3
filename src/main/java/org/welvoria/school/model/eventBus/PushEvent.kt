/*
 * A serializable event pairing a message name with optional contents, each given a fixed Gson
 * name. The one-argument constructor leaves contents at its "" default, so it is not null.
 */
package org.welvoria.school.model.eventBus

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class PushEvent : Serializable {

    @Expose
    @SerializedName("message")
    var message: String? = ""

    @Expose
    @SerializedName("contents")
    var contents: String? = ""


    constructor(message: String) {
        this.message = message
    }

    constructor(message: String, contents: String) {
        this.message = message
        this.contents = contents
    }
}
