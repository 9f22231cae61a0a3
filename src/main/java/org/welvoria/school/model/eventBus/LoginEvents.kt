/*
 * A serializable event holding a message name and optional contents, both with fixed Gson names.
 * When built from a message alone, contents stays the empty string "", not null.
 */
package org.welvoria.school.model.eventBus

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class LoginEvents : Serializable {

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
