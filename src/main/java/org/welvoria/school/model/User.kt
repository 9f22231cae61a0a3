/*
 * Holds a user profile for Gson mapping. Gson builds it through the no-argument primary
 * constructor, while the secondary constructor fills only the names, Code and refcode and leaves
 * the rest at their defaults.
 */
package org.welvoria.school.model

import com.google.gson.JsonArray
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class User() : Serializable {
    @Expose
    @SerializedName("id")
    var id: Int? = 0
    @Expose
    @SerializedName("fname")
    var fname: String? = ""
    @Expose
    @SerializedName("lname")
    var lname: String? = ""
    @Expose
    @SerializedName("Code")
    var Code: String? = ""
    @Expose
    @SerializedName("Pic")
    var pic: String? = ""
    @Expose
    @SerializedName("score")
    var score: Int? = 0
    @Expose
    @SerializedName("userId")
    var userId: Int? = 0
    @Expose
    @SerializedName("refcode")
    var refcode: String? = ""
    /**
     * fname/lname and FirstName/LastName come from different JSON keys and stay separate, and
     * nothing here copies one pair into the other.
     */
    @Expose
    @SerializedName("FirstName")
    var FirstName: String? = ""
    @Expose
    @SerializedName("LastName")
    var LastName: String? = ""
    /**
     * Kept as a raw Gson JsonArray, so its elements are not mapped to typed objects, and it stays
     * null when the key is absent.
     */
    @Expose
    @SerializedName("Intro")
    var Intro: JsonArray? = null

    constructor(fname: String?, lname: String?, code: String?, refcode: String?) : this() {
        this.fname = fname
        this.lname = lname
        this.Code = code
        this.refcode = refcode
    }
}
