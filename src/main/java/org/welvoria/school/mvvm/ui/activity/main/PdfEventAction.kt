/*
 * Opens a PDF event by turning the parent's tile into a file event: its data becomes a one-element
 * list of FileEventData JSON, named from the URL and tagged with the pdf content type.
 */
package org.welvoria.school.mvvm.ui.activity.main

import com.google.gson.Gson
import ir.mivaTo.lib.AppSchema
import org.welvoria.school.controller.extention.eventClick
import org.welvoria.school.controller.extention.getFileNameFormUrl
import org.welvoria.school.model.eventDataModels.FileEventData

class PdfEventAction(
    private val parent: EventOnClickSecond,
    private val url: String
) :()->Unit {
    override fun invoke() {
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
                    contentType = AppSchema.instance.pdfExtension
                )
            )
        )
        // itemEvent is changed in place, so the parent keeps the file event afterwards.
        parent.itemEvent.event = AppSchema.instance.file
        parent.itemEvent.eventData = event.toString()
        eventClick(parent.itemEvent)
    }
}
