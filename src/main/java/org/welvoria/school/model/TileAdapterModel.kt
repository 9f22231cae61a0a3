/*
 * Describes one tile read from JSON: its text, cover and colour strings, layout sizes, price and
 * prerequisite ids, counters, and nested child tiles in childs, so tiles can form a tree. Event
 * data arrives as a raw string, and newEventData turns it into an EventData object only when that
 * string holds a JSON object. tileStatus has no JSON annotations and starts as COMPLETE.
 */
package org.welvoria.school.model

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

import org.welvoria.school.v2.data.model.db.feedback.EventData

class TileAdapterModel : Serializable {

    @SerializedName(value = "id")
    @Expose
    var id: Int = 0

    @SerializedName(value = "server_Id")
    @Expose
    var serverId: Int = 0

    @SerializedName(value = "Title")
    @Expose
    var title: String = ""

    @SerializedName(value = "Description")
    @Expose
    var description: String = ""

    @SerializedName(value = "CoverUrl")
    @Expose
    var coverUrl: String = ""

    @SerializedName(value = "CoverJson")
    @Expose
    var coverJson: String? = ""

    @SerializedName(value = "BgCoverUrl")
    @Expose
    var bgCoverUrl: String? = null

    @SerializedName(value = "BackgroundImage")
    @Expose
    var backgroundImage: String = ""

    @SerializedName(value = "BeforeVideo")
    @Expose
    var beforeVideo: String = ""

    @SerializedName(value = "BarColor")
    @Expose
    var barColor: String = ""

    @SerializedName(value = "ToolbarFontColor")
    @Expose
    var toolbarFontColor: String = ""

    /**
     * Defaults to fit_xy when the TileType key is absent. Gson builds the object through the
     * no-argument constructor, which runs the property initializers.
     */
    @SerializedName(value = "TileType")
    @Expose
    var tileType: String = "fit_xy"

    @SerializedName(value = "Event")
    @Expose
    var event: String = ""

    @SerializedName(value = "EventData")
    @Expose
    var eventData: String = ""

    /**
     * Non-null after either constructor, but it becomes null if the JSON holds "Childs": null.
     */
    @SerializedName(value = "Childs")
    @Expose
    var childs: ArrayList<TileAdapterModel>? = null

    @SerializedName(value = "ParentId")
    @Expose
    var parentId: Int = 0

    @SerializedName(value = "TileImageWidth")
    @Expose
    var tileImageWidth: Int = 0

    @SerializedName(value = "TileImageHeight")
    @Expose
    var tileImageHeight: Int = 0

    @SerializedName(value = "PercentWidth")
    @Expose
    var percentWidth: Int = 0

    @SerializedName(value = "Tags")
    @Expose
    var tags: String? = null

    @SerializedName(value = "Clicked")
    @Expose
    var clicked: Boolean = false

    @SerializedName(value = "PriceActive")
    @Expose
    var priceActive: Boolean = false


    @SerializedName(value = "Share")
    @Expose
    var share: String? = null

    @SerializedName(value = "PreReqId")
    @Expose
    var preReqId: Int = 0

    @SerializedName(value = "Price")
    @Expose
    var price: Long = 0

    @SerializedName(value = "Order")
    @Expose
    var order: Int = 0

    @Expose
    var isLiked: Boolean = false

    @Expose
    var comments: Int = 0

    @Expose
    var likeCount: Int = 0

    @Expose
    var viewCount: Int = 0

    @Expose
    var cmCount: Int = 0

    var tileStatus: TileStatus = TileStatus.COMPLETE


    /**
     * Recomputed on every read, so eventData is parsed each time. For example, "{\"k\":1}" gives
     * an EventData, while "[1,2]" parses to a JsonArray and an empty string gives no tree, so both
     * of those return null.
     */
    val newEventData: EventData?
        get() {
        val gson = Gson()
        // Parses the text the String holds into a JSON tree; unparseable text gives null.
        val tree = try { gson.fromJson(eventData, JsonElement::class.java) } catch (e: JsonParseException) { null }
        if (eventData.length > 0 && tree is JsonObject) {
            // A second parse maps the same text onto EventData's own fields.
            return gson.fromJson(eventData, EventData::class.java)
        }
        return null
    }

    constructor() {
        childs = ArrayList<TileAdapterModel>()
    }

    /**
     * Sets eventData after childs, so newEventData reads the passed string.
     */
    constructor(eventData: String) {
        childs = ArrayList<TileAdapterModel>()
        this.eventData = eventData
    }

}
