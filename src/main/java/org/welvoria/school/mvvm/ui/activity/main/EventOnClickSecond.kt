/*
 * Dispatches a tile click whose eventData is a JSON object with url and type: video, audio and pdf
 * go to their own action classes through consume, and any other type becomes a generic file event
 * sent to eventClick. The actions read activity and itemEvent back from this object.
 */
package org.welvoria.school.mvvm.ui.activity.main

import com.google.gson.Gson
import com.google.gson.JsonObject
import ir.mivaTo.lib.AppSchema
import org.welvoria.school.controller.extention.consume
import org.welvoria.school.controller.extention.eventClick
import org.welvoria.school.controller.extention.getFileNameFormUrl
import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.model.enums.EventDataContentType
import org.welvoria.school.model.eventDataModels.FileEventData

class EventOnClickSecond(
    val activity: MainActivity,
    val itemEvent: TileAdapterModel
) : ()->Unit {

    override fun invoke() {
        try {
            val eventDataJson: JsonObject = Gson().fromJson(itemEvent.eventData, JsonObject::class.java)
            // A missing url or type field makes the lookup null and asString throw; the catch
            // below then ends the click with no action.
            val url = eventDataJson["url"].asString
            val type = eventDataJson["type"].asString
            when  {
                type == EventDataContentType.video.name -> {
                    consume(VideoEventAction(this, eventDataJson, url))
                }
                type == EventDataContentType.audio.name -> {
                    consume(AudioEventAction(this, url))
                }
                type == EventDataContentType.pdf.name -> {
                    consume(PdfEventAction(this, url))
                }
                else -> {
                    // The file data is a one-element list whose toString wraps the FileEventData
                    // JSON in brackets, giving text like [{...}] that eventClick receives.
                    val event = ArrayList<String>()
                    val g = Gson()
                    event.add(
                        g.toJson(
                            FileEventData(
                                getFileNameFormUrl(url),
                                size = 0,
                                width = 0,
                                height = 0,
                                extension = "",
                                contentType = ""
                            )
                        )
                    )
                    itemEvent.event = AppSchema.instance.file
                    itemEvent.eventData = event.toString()
                    eventClick(itemEvent)
                }
            }
        } catch (e: Exception) {

        }

    }
}
