/*
 * Maps one log record for Gson: id, type text, tile id, an optional position code and an optional
 * description.
 */
package org.welvoria.school.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LogTiles {

    @SerializedName("Id")
    @Expose
    var Id: Int = 0

    @SerializedName("Type")
    @Expose
    var type: String = ""

    @SerializedName("TileId")
    @Expose
    var tileId: Int = 0

    /**
     * Nullable, so Gson's default output leaves out "position" when this is null.
     */
    @SerializedName("position")
    @Expose
    var logPosition: Int? = null

    @SerializedName("desc")
    @Expose
    var description: String? = null
}
