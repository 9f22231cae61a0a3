/*
 * An event carrying a message name plus one of three payloads: text contents, a single tile or a
 * list of tiles. It is Java-serializable, and every field is marked @Expose with a fixed JSON
 * name, so Gson includes it even when set to skip unannotated fields.
 */
package org.welvoria.school.model.eventBus

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

import org.welvoria.school.model.TileAdapterModel

class Event : Serializable {

    @Expose
    @SerializedName("message")
    var message: String? = ""

    @Expose
    @SerializedName("contents")
    var contents: String? = ""

    @Expose
    @SerializedName("TileAdapterModel")
    var item: TileAdapterModel = TileAdapterModel()

    @Expose
    @SerializedName("TileArrayList")
    var tileArrayList: ArrayList<TileAdapterModel> = ArrayList<TileAdapterModel>()


    /**
     * Fields a constructor does not set keep their defaults: contents stays "", item a new
     * TileAdapterModel and the list empty, so they are non-null unless a nullable argument puts
     * null there.
     */
    constructor(message: String) {
        this.message = message
    }


    constructor(message: String, contents: String) {
        this.message = message
        this.contents = contents
    }


    constructor(message: String?, tileArrayList: ArrayList<TileAdapterModel>) {
        this.message = message
        this.tileArrayList = tileArrayList
    }


    constructor(message: String?, item: TileAdapterModel) {
        this.message = message
        this.item = item
    }


    /**
     * The only constructor that sets item and contents together; passing null contents replaces
     * the "" default with null.
     */
    constructor(message: String?, item: TileAdapterModel, contents: String?) {
        this.message = message
        this.item = item
        this.contents = contents
    }
}
