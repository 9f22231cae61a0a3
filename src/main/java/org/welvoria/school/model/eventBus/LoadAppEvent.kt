/*
 * A serializable event with a message name and optional contents, both given fixed Gson names.
 * With the one-argument constructor, contents keeps its "" default instead of null.
 */
package org.welvoria.school.model.eventBus

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class LoadAppEvent : Serializable {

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
