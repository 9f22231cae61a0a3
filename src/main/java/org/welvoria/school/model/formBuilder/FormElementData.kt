/*
 * Describes one form element as read by Gson: its type, name and value, plus optional lists of
 * id/value pairs.
 */
package org.welvoria.school.model.formBuilder

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class FormElementData : Serializable {
    @SerializedName("items")
    @Expose
    var items: List<FormBuilderKeyValue>? = null

    @SerializedName("properties")
    @Expose
    var properties: List<FormBuilderKeyValue>? = null

    /**
     * A raw string; FieldType.valueOf returns null for unknown types.
     */
    @SerializedName("type")
    @Expose
    var fieldType = ""

    @SerializedName("name")
    @Expose
    var fieldName = ""

    @SerializedName("value")
    @Expose
    var fieldValue = ""
}
