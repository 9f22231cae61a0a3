/*
 * Holds one transaction record parsed by Gson: amount, related TileId, its own Id, an IsCost flag,
 * a title and a date kept as plain text.
 */
package org.welvoria.school.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Transactions : Serializable {
    @Expose
    @SerializedName("Amount")
    var Amount: Int = 0
    @Expose
    @SerializedName("TileId")
    var TileId: Int = 0
    @Expose
    @SerializedName("Id")
    var Id: Int = 0
    @Expose
    @SerializedName("IsCost")
    var IsCost: Boolean = false
    @Expose
    @SerializedName("Title")
    var Title: String = ""
    @Expose
    @SerializedName("Date")
    var Date: String = ""
}
