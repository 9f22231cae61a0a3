/*
 * Holds a template's size, scroll settings, position settings and background string. positionMode
 * and scrollMode store raw enum codes, defaulting to Linear and Vertical.
 */
package org.welvoria.school.model.themeBuilder

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Template : Serializable {

    @SerializedName("id")
    var id: Int = 0
    var templateId: Int = 0
    var width = 0
    var height = 0
    var scrollable = false
    var positionMode = PositionMode.Linear.value
    var scrollMode = ScrollMode.Vertical.value
    var bg: String = ""
}
