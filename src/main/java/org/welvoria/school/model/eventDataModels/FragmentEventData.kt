/*
 * Pairs an event name with a list of raw JSON objects, which Gson maps from the EventName and
 * EventData keys.
 */
package org.welvoria.school.model.eventDataModels

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class FragmentEventData(
    @SerializedName("EventName")
    var frgName : String? = "",
    @SerializedName("EventData")
    var eventData : List<JsonObject>?
): Serializable
