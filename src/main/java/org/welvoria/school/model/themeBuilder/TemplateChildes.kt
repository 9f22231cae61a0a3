/*
 * Describes one child element of a template, deserialized by Gson from short JSON keys. The type,
 * showMode and align fields keep raw integer codes, which the ChildType, ShowMode and Align enums
 * turn back into constants through valueOf.
 */
package org.welvoria.school.model.themeBuilder

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class TemplateChildes : Serializable {

    @SerializedName("id")
    @Expose
    var id = 0

    @SerializedName("r")
    @Expose
    var rowId = 0

    @SerializedName("n")
    @Expose
    var name: String = ""

    @SerializedName("v")
    @Expose
    var value: String = ""

    @SerializedName("t")
    @Expose
    var type = ChildType.Text.value

    @SerializedName("sm")
    @Expose
    var showMode = ShowMode.Const.value

    @SerializedName("w")
    @Expose
    var  width: Int = 0


    @SerializedName("h")
    @Expose
    var height: Int = 0

    @SerializedName("e")
    @Expose
    var event: String = ""

    @SerializedName("ed")
    @Expose
    var eventData: String = ""

    @SerializedName("iub")
    @Expose
    var isUnderBg = false

    /**
     * Stores a raw Align code. The default 0 matches no Align constant, so Align.valueOf returns
     * null until a real code is set.
     */
    @SerializedName("al")
    @Expose
    var align = 0

    @SerializedName("serverId")
    @Expose
    var serverId = 0

    @SerializedName("ml")
    @Expose
    var marginLeft = 0

    @SerializedName("mt")
    @Expose
    var marginTop = 0

    @SerializedName("fs")
    @Expose
    var fontSize = 12

    @SerializedName("ff")
    @Expose
    var fontFamily = "default"

    @SerializedName("hex")
    @Expose
    var color: String = ""

    @SerializedName("ti")
    @Expose
    var title: String = ""

    @SerializedName("")
    @Expose
    var templateData: String = ""

    /**
     * Unlike the other fields, it has neither SerializedName nor Expose, so a Gson instance that
     * excludes fields without Expose skips it.
     */
    var keyReference: String? = null

}
