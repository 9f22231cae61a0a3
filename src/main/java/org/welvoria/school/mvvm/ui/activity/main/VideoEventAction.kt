/*
 * Builds FileEventData for a video tile from its event JSON, using defaults for missing fields,
 * then records the tile in page history, rewrites it as a file event and opens a VideoFragment
 * with the tile and URL in its arguments.
 */
package org.welvoria.school.mvvm.ui.activity.main

import android.os.Bundle
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import ir.mivaTo.lib.AppSchema
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.extention.getFileNameFormUrl
import org.welvoria.school.controller.utils.createTileForHistory
import org.welvoria.school.model.eventDataModels.FileEventData
import org.welvoria.school.model.eventDataModels.FileSource
import org.welvoria.school.mvvm.ui.fragment.video.VideoFragment

/**
 * Opens a video event in [VideoFragment], filling missing metadata with defaults.
 */
class VideoEventAction(
    private val parent: EventOnClickSecond,
    private val eventDataJson: JsonObject,
    private val url: String
) :()->Unit {
    override fun invoke() {
        // Orientation defaults to AppSchema's portrait value.
        val orientation =
            if (eventDataJson.has("orientation")) eventDataJson["orientation"].asString else AppSchema.instance.portrait
        val fileName =
            if (eventDataJson.has("fileName")) eventDataJson["fileName"].asString else getFileNameFormUrl(
                url
            )
        // asString accepts both JSON strings and numbers, so "size": "1280" or 1280 gives 1280; a
        // missing key gives 0, and non-numeric text throws NumberFormatException.
        val size = if (eventDataJson.has("size")) eventDataJson["size"].asString.toInt() else 0
        val width = if (eventDataJson.has("width")) eventDataJson["width"].asString.toInt() else 0
        val height = if (eventDataJson.has("height")) eventDataJson["height"].asString.toInt() else 0
        // Without extension or contentType fields the file is taken as MP4, so a bare {url, type}
        // object yields .mp4 and ContentType:video/mp4.
        val extension =
            if (eventDataJson.has("extension")) eventDataJson["extension"].asString else ".mp4"
        val contentType =
            if (eventDataJson.has("contentType")) eventDataJson["contentType"].asString else "ContentType:video/mp4"

        val fileEventData = FileEventData(
            fileName,
            size,
            width,
            height,
            extension,
            contentType,
            url,
            orientation,
            FileSource.EXTERNAL
        )

        // Unlike the pdf path, the data here is a real JsonArray holding one element.
        val jArray = JsonArray()
        jArray.add(Gson().toJsonTree(fileEventData))

        parent.activity.setHeaderTitle(parent.itemEvent.title)
        AppSchema.instance.homeId =
            parent.itemEvent.serverId.toString()
        // pageHistory must already exist, since !! throws on null.
        MApp.dataParser.pageHistory!!.add(
            createTileForHistory(
                parent.itemEvent.title,
                parent.itemEvent.serverId
            )
        )

        parent.itemEvent.event = AppSchema.instance.file
        parent.itemEvent.eventData = jArray.toString()
        // VideoFragment gets the rewritten tile under tileData and the URL under videoUrl.
        val bundle = Bundle()
        bundle.putSerializable("tileData", parent.itemEvent)


        bundle.putString("videoUrl", url)
        val fragment = VideoFragment()
        fragment.arguments = bundle
        parent.activity.fragNavController.pushFragmentSaveCurrent(
            fragment
        )
    }
}
