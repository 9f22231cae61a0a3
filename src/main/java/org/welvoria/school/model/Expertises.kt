/*
 * Maps one expertise record with Gson, keyed "Id" and "Title", with 0 and "" when a key is
 * missing.
 */
package org.welvoria.school.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Expertises : Serializable {
    @SerializedName("Id")
    @Expose
    var Id: Int = 0
    @SerializedName("Title")
    @Expose
    var Title: String = ""

}
