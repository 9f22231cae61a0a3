/*
 * Holds one tile record mapped to and from JSON by Gson. It covers layout sizes, display flags,
 * order and parent links, price, social counts, colours, media and an event with its data. Every
 * property has a default, so Gson can start from the implicit no-argument constructor, and any key
 * missing from the JSON leaves 0, false or an empty string.
 */
package org.welvoria.school.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Serializable lets a whole tile go through Java serialization, since every field type here is
 * itself serializable.
 */
class Tiles : Serializable {
    @Expose
    @SerializedName("TileImageHeight")
    var TileImageHeight: Int = 0
    @Expose
    @SerializedName("TileImageWidth")
    var TileImageWidth: Int = 0
    @Expose
    @SerializedName("TileMargin")
    var TileMargin: Int = 0
    @Expose
    @SerializedName("TileRadius")
    var TileRadius: Int = 0
    @Expose
    @SerializedName("TileShowChildCount")
    var TileShowChildCount: Boolean = false
    @Expose
    @SerializedName("TileShowTitle")
    var TileShowTitle: Boolean = false
    @Expose
    @SerializedName("Totalcolumn")
    var Totalcolumn: Int = 0
    @Expose
    @SerializedName("TileCountPerRow")
    var TileCountPerRow: Int = 0
    /**
     * The JSON key Id is stored in server_Id, while the key TileId is stored in the property named
     * Id, so reading Id returns the tile identifier.
     */
    @Expose
    @SerializedName("Id")
    var server_Id: Int = 0
    @Expose
    @SerializedName("TileId")
    var Id: Int = 0
    @Expose
    @SerializedName("Order")
    var Order: Int = 0
    @Expose
    @SerializedName("Shortcut")
    var Shortcut: Int = 0
    /**
     * Declared as Long rather than Int, so prices beyond the Int range still parse.
     */
    @Expose
    @SerializedName("Price")
    var Price: Long = 0
    @Expose
    @SerializedName("PercentWidth")
    var PercentWidth: Int = 0
    @Expose
    @SerializedName("ParentId")
    var ParentId: Int = 0
    @Expose
    @SerializedName("PreReqId")
    var PreReqId: Int = 0
    @Expose
    @SerializedName("LikeCount")
    var LikeCount: Int = 0
    @Expose
    @SerializedName("Comments")
    var Comments: Int = 0
    @Expose
    @SerializedName("Liked")
    var Liked: Boolean = false
    @Expose
    @SerializedName("Seen")
    var Seen: Boolean = false
    @Expose
    @SerializedName("Trial")
    var Trial: Boolean = false
    @Expose
    @SerializedName("Title")
    var Title = ""
    @Expose
    @SerializedName("Description")
    var Description = ""
    @Expose
    @SerializedName("TileImageUrl")
    var TileImageUrl = ""
    @Expose
    @SerializedName("BackgroundColor")
    var BackgroundColor = ""
    @Expose
    @SerializedName("BackgroundImage")
    var BackgroundImage = ""
    @Expose
    @SerializedName("Sound")
    var Sound = ""
    @Expose
    @SerializedName("BeforeVideo")
    var BeforeVideo = ""
    @Expose
    @SerializedName("TileBgColor")
    var TileBgColor = ""
    @Expose
    @SerializedName("TileBarColor")
    var TileBarColor = ""
    @Expose
    @SerializedName("TileFontColor")
    var TileFontColor = ""
    @Expose
    @SerializedName("Event")
    var Event: String = ""
    @Expose
    @SerializedName("EventData")
    var EventData: String = ""
    @Expose
    @SerializedName("Height")
    var Height: String = ""
    @Expose
    @SerializedName("Share")
    var Share: String = ""
    /**
     * Nullable, unlike the other flags, so a JSON null stays null and readers must handle null as
     * well as false.
     */
    @Expose
    @SerializedName("FooterItem")
    var isFooterItem: Boolean?=false
    @Expose
    @SerializedName("Fullscreen")
    var isFullscreen: Boolean?=false
}
