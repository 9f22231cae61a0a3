package org.welvoria.school.mvvm.data.models.local.onlineGallery

/**
 * A TemplateGallery tile's event data: the address and method of the gallery API and the
 * element (imgEl) of each result item that holds the image address.
 */
data class OnlineGalleryEventData(
    var method: String = "",
    var imgEl: Int = 0,
    var api: String = ""
)
