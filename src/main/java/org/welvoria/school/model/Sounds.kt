/*
 * Carries a single id read from the JSON key "id", 0 by default.
 */
package org.welvoria.school.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Sounds : Serializable {

    @SerializedName(value = "id")
    @Expose
    var id: Int? = 0

}
