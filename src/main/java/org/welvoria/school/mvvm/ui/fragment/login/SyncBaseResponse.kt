/*
 * Sync reply that keeps the JSON data object as a raw Gson JsonObject tree instead of mapping it
 * to typed fields.
 */
package org.welvoria.school.mvvm.ui.fragment.login

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

import org.welvoria.school.mvvm.data.models.remote.response.base.BaseResponses

data class SyncBaseResponse(
        @SerializedName("data")
        var jsonData: JsonObject
) :
        BaseResponses()
