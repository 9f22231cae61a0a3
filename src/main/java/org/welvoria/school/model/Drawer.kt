/*
 * Holds one side-menu entry parsed by Gson: each @SerializedName gives the JSON key, @Expose keeps
 * the field when Gson is set to require it, and a missing key leaves that field null.
 */
package org.welvoria.school.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * One side-menu entry; the order is kept as text, as the server sends it.
 */
class Drawer : Serializable {

    @SerializedName(value = "Id")
    @Expose
    var id: Int? = null

    @SerializedName(value = "Title")
    @Expose
    var title: String? = null

    @SerializedName(value = "EventData")
    @Expose
    var eventData: String? = null

    @SerializedName(value = "Event")
    @Expose
    var event: String? = null

    @SerializedName(value = "Order")
    @Expose
    var order: String? = null

    @SerializedName(value = "FontColor")
    @Expose
    var fontColor: String? = null
}
