/*
 * Routes a file tile click using the first entry of the tile's JSON eventData. Video content is
 * posted as an event even without a network connection. Offline, every other type produces an
 * internet-error PushEvent instead. Online, audio is posted as an event and the remaining types go
 * to checkFileDownloadPermission with a file-kind key. Any exception is only logged.
 */
package org.welvoria.school.controller.extention

import com.google.gson.Gson

import ir.mivaTo.lib.AppSchema

import android.util.Log

import org.welvoria.school.controller.MApp
import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.model.eventBus.Event
import org.welvoria.school.model.eventBus.PushEvent
import org.welvoria.school.model.eventDataModels.FileEventData
import org.welvoria.school.R
import org.greenrobot.eventbus.EventBus

internal class FileEventClick(private val item: TileAdapterModel) : () -> Unit {

    override fun invoke() {
        try {
            // Parses eventData as a JSON array; a null eventData or an empty array makes the
            // following lines throw, which ends in the catch.
            val json = Gson().fromJson(
                item.eventData,
                Array<FileEventData>::class.java
            ).toList()
            // Only the first entry is read; with two entries the second is ignored.
            val contentType = json[0].contentType
            val fileName = json[0].fileName

            // A missing or empty file name ends the click silently, before any network check or
            // event.
            if (fileName.isNullOrEmpty()) return

            // Branches are tried top to bottom and the first match wins, so a type that matches
            // both the pdf and the image keys is handled as pdf.
            when {
                contentType.contains(AppSchema.instance.videosExtension) -> EventBus.getDefault().post(
                    Event(
                        AppSchema.instance.videoExtension,
                        item
                    )
                )

                // Connectivity is checked at click time and after the video test, so only
                // non-video files need a network.
                isNetworkAvailable(MApp.applicationContext()) -> when {
                    contentType.contains(AppSchema.instance.audioExtension) -> EventBus.getDefault()
                        .post(
                            Event(
                                AppSchema.instance.audioExtension,
                                item
                            )
                        )

                    contentType.contains(AppSchema.instance.pdfExtension) -> checkFileDownloadPermission(
                        MApp.applicationContext(),
                        item,
                        AppSchema.instance.pdfFile
                    )

                    contentType.contains(AppSchema.instance.imageExtention) -> checkFileDownloadPermission(
                        MApp.applicationContext(),
                        item,
                        AppSchema.instance.imageFile
                    )

                    contentType.contains(AppSchema.instance.epubExtension) -> checkFileDownloadPermission(
                        MApp.applicationContext(),
                        item,
                        AppSchema.instance.epubExtension
                    )

                    // Fallback for any other content type: the raw contentType is passed as the
                    // file kind.
                    !fileName.isNullOrEmpty() -> checkFileDownloadPermission(
                        MApp.applicationContext(),
                        item,
                        contentType
                    )
                }

                else -> EventBus.getDefault().post(
                    PushEvent(
                        AppSchema.instance.showMessage,
                        MApp.applicationContext().getString(R.string.internet_error)
                    )
                )
            }
        } catch (e: Exception) {
            // The failure is only logged; the user sees no message.
            Log.d("error_Ss", "${e.message}")
        }
    }
}
