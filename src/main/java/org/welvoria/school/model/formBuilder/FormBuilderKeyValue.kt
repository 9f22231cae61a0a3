/*
 * A Gson-mapped pair of id and value strings; FormElementData keeps lists of it as items and
 * properties.
 */
package org.welvoria.school.model.formBuilder

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class FormBuilderKeyValue : Serializable {
    @SerializedName("id")
    @Expose
    var id = ""

    @SerializedName("value")
    @Expose
    var value = ""
}
