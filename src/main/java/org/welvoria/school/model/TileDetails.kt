/*
 * Holds a tile's counters, like flag and html as Gson reads them; missing keys leave 0, empty text
 * or false.
 */
package org.welvoria.school.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Social counters and html body of one tile, keyed by the tile's server id.
 */
class TileDetails : Serializable {

    var id: Int = 0

    @SerializedName(value = "serverId")
    @Expose
    var serverId: Int = 0

    @SerializedName(value = "likeCount")
    @Expose
    var likeCount: Int = 0

    @SerializedName(value = "cmCount")
    @Expose
    var cmCount: Int = 0

    @SerializedName(value = "viewCount")
    @Expose
    var viewCount: Int = 0

    @SerializedName(value = "html")
    @Expose
    var html: String = ""

    @SerializedName(value = "isLiked")
    @Expose
    var isLiked: Boolean = false
}
