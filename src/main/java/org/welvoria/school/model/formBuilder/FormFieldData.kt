/*
 * Holds one field's value for a form, together with a separate temporary value.
 */
package org.welvoria.school.model.formBuilder

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class FormFieldData : Serializable {
    /**
     * The JSON key is "from_id", unlike the "formId" key in FormBuilderData.
     */
    @SerializedName("from_id")
    @Expose
    var formId = 0

    @SerializedName("name")
    @Expose
    var fieldName = ""

    @SerializedName("value")
    @Expose
    var fieldValue = ""

    @SerializedName("tempValue")
    @Expose
    var tempFieldValue = ""
}
