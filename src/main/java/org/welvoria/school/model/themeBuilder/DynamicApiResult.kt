/*
 * Holds a Gson-mapped pair of an API address string and its result string, both empty by default.
 */
package org.welvoria.school.model.themeBuilder

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class DynamicApiResult : Serializable {

    @SerializedName("apiAddress")
    @Expose
    var apiAddress: String = ""

    @SerializedName("result")
    @Expose
    var result: String = ""

}
