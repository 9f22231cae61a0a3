/*
 * Maps one tile record from JSON through Gson, covering hierarchy ids, display text, cover and bar
 * styling, event hooks, image size and pricing. Several fields are nullable, so callers must check
 * them before use. The last five fields have no SerializedName and set Expose serialize and
 * deserialize to false. A Gson built with excludeFieldsWithoutExposeAnnotation therefore never
 * reads or writes them, and they stay as local state that the app sets itself.
 */
package org.welvoria.school.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class FullTiles : Serializable {
    @SerializedName("Id")
    @Expose
    var serverId: Int = 0

    @SerializedName("MasterId")
    @Expose
    var masterId: Int = 0

    /**
     * Under the same Expose-only Gson setup, "TileId" is skipped both ways, so id keeps 0 unless
     * code sets it.
     */
    @SerializedName("TileId")
    @Expose(deserialize = false, serialize = false)
    var id: Int = 0

    @SerializedName("ParentId")
    @Expose
    var parentId: Int = 0

    @SerializedName("PreReqId")
    @Expose
    var preReqId: Int = 0

    @SerializedName("Title")
    @Expose
    var title: String = ""

    @SerializedName("Description")
    @Expose
    var description: String = ""

    @SerializedName("Order")
    @Expose
    var order: Int = 0

    @SerializedName("CoverUrl")
    @Expose
    var coverUrl: String = ""

    /**
     * The "" default is kept only when the key is absent; a JSON null stores null.
     */
    @SerializedName("BgCoverUrl")
    @Expose
    var bgCoverUrl: String? = ""

    @SerializedName("CoverJson")
    @Expose
    var coverJson: String? = ""

    @SerializedName("BackgroundImage")
    @Expose
    var backgroundImage: String = ""

    @SerializedName("BeforeVideo")
    @Expose
    var beforeVideo: String = ""

    @SerializedName("BarColor")
    @Expose
    var barColor: String = ""

    @SerializedName("BarFontColor")
    @Expose
    var barFontColor: String = ""

    @SerializedName("Share")
    @Expose
    var share: String? = null

    @SerializedName("Tags")
    @Expose
    var tags: String? = null

    @SerializedName("Event")
    @Expose
    var event: String = ""

    @SerializedName("EventData")
    @Expose
    var eventData: String = ""

    @SerializedName("PercentWidth")
    @Expose
    var percentWidth: String = ""

    @SerializedName("TileImageWidth")
    @Expose
    var tileImageWidth: Int = 0

    @SerializedName("TileImageHeight")
    @Expose
    var tileImageHeight: Int = 0

    @SerializedName("PriceActive")
    @Expose
    var priceActive: Boolean = false

    @SerializedName("ShowBar")
    @Expose
    var showBar: Boolean = false

    @SerializedName("Price")
    @Expose
    var price: Long = 0

    /**
     * These counters and the liked flag start at 0 and false after every parse.
     */
    @Expose(deserialize = false, serialize = false)
    var cmCount: Int = 0

    @Expose(deserialize = false, serialize = false)
    var viewCount: Int = 0

    @Expose(deserialize = false, serialize = false)
    var comments: Int = 0

    @Expose(deserialize = false, serialize = false)
    var liked: Boolean = false

    @Expose(deserialize = false, serialize = false)
    var likeCount: Int = 0
}
