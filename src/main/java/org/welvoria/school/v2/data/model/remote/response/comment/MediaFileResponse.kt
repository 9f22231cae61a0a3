/*
 * Gson model whose "data" object maps to one EventData in the mutable mediaFilePath property,
 * alongside the BaseResponses fields.
 */
package org.welvoria.school.v2.data.model.remote.response.comment

import com.google.gson.annotations.SerializedName
import org.welvoria.school.mvvm.data.models.local.discusscomment.EventData
import org.welvoria.school.mvvm.data.models.remote.response.base.BaseResponses

data class MediaFileResponse(@SerializedName("data") var mediaFilePath: EventData) : BaseResponses()
