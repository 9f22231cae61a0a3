/*
 * Gson model read from capitalized JSON keys. It stays Serializable because TemplateData parcels
 * it with writeSerializable. Only scrollMode and method are nullable, and they default to 0 and an
 * empty string.
 */
package org.welvoria.school.model.themeBuilder

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ThemeEventData : Serializable {
    @SerializedName("TemplateId")
    @Expose
    var templateId = 0

    @SerializedName("Api")
    @Expose
    var api: String = ""

    @SerializedName("TemplateKey")
    @Expose
    var templateKey: String = ""

    @SerializedName("ScrollMode")
    @Expose
    var scrollMode: Int? = 0

    @SerializedName("Method")
    @Expose
    var method: String? = ""
}
