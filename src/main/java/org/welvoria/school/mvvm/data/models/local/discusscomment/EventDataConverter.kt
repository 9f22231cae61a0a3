/*
 * Serializes EventData to a JSON string with Gson and parses it back, keeping its JSON key names.
 */
package org.welvoria.school.mvvm.data.models.local.discusscomment

import com.google.gson.Gson

class EventDataConverter {
    fun toDataBase(media: EventData): String {
        return Gson().toJson(media)
    }

    fun fromDataBase(media: String): EventData {
        return Gson().fromJson(media, EventData::class.java)
    }
}
