/*
 * Holds one live stream entry for Gson, keyed by url, title, id and serverId; the constructor sets
 * url, title and serverId, and it can travel as Serializable.
 */
package org.welvoria.school.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class CurrentLive(url: String, serverId: Int, title: String) : Serializable {
    @SerializedName("url")
    @Expose
    var url: String = url
    @SerializedName("title")
    @Expose
    var title: String = title
    /**
     * The constructor leaves this at 0, so it only gets a value from JSON or by assignment.
     */
    @SerializedName("id")
    @Expose
    var Id: Int = 0
    @SerializedName("serverId")
    @Expose
    var serverId: Int = serverId

}
