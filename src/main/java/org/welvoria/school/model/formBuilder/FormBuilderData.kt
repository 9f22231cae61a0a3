/*
 * Holds a form's settings as Gson maps them: its edit and multi-send flags, its id, and its target
 * api and method.
 */
package org.welvoria.school.model.formBuilder

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class FormBuilderData : Serializable {
    @SerializedName("editable")
    @Expose
    var editable = false

    @SerializedName("formId")
    @Expose
    var formId = 0

    @SerializedName("isMultiSend")
    @Expose
    var isMultiSend = false

    @SerializedName("api")
    @Expose
    var api = ""

    /**
     * Kept as a raw string; ApiMethod.valueOf turns "Post" or "Get" into a constant and gives null
     * for anything else.
     */
    @SerializedName("method")
    @Expose
    var method = ""

    /**
     * Defaults to true, while editable and isMultiSend default to false.
     */
    @SerializedName("validation")
    @Expose
    var validation = true
}
