/*
 * Gson model where only id has @SerializedName, so rowId and templateId bind to JSON keys spelled
 * exactly that way.
 */
package org.welvoria.school.model.themeBuilder

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class TemplateRows:Serializable {
    @SerializedName("id")
    @Expose
    var id = 0
    @Expose
    var rowId = 0
    @Expose
    var templateId = 0
}
