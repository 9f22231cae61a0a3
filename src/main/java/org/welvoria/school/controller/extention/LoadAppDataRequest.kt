/*
 * Builds the text fields for a sync-data request and enqueues the call, handing the two shared
 * refs to SyncDataCallback. The access group is loaded on the IO dispatcher first. Device, app and
 * version values are then wrapped as text/plain bodies. The call runs asynchronously, so this
 * function returns before any reply arrives, and callers see the results only through accessId and
 * fileName.
 */
package org.welvoria.school.controller.extention

import android.os.Build

import com.google.gson.JsonObject

import ir.mivaTo.lib.AppSchema
import ir.mivaTo.lib.Utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.MediaType
import okhttp3.RequestBody

import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.api.ApiService
import org.welvoria.school.controller.core.MSharePk
import org.welvoria.school.model.AccessGroups

import kotlin.jvm.internal.Ref

import retrofit2.Call

/**
 * accessId is read once, when the request is built, and the callback may later overwrite it, as it
 * may fileName.
 */
@Suppress("DEPRECATION")
internal suspend fun loadAppDataRequest(
    preDbVersion: String?,
    accessId: Ref.IntRef,
    fileName: Ref.ObjectRef<String>
) {

    // Starts from an empty AccessGroups, which loadCheckedAccessGroup fills on the IO dispatcher before
    // the request is built.
    val groupSource = Ref.ObjectRef<AccessGroups>()
    groupSource.element = AccessGroups()

    withContext(Dispatchers.IO) {
        groupSource.element = loadCheckedAccessGroup()
    }

    // Defaults to the stored server database version, or "0" when nothing is stored under that
    // key; the !! throws if getString still returns null.
    var lastVersion: RequestBody =
        RequestBody.create(
            MediaType.parse("text/plain"),
            MSharePk.getString(
                MApp.applicationContext(),
                AppSchema.getInstance().serverDbVersion, "0"
            )!!
        )
    // Any non-null preDbVersion forces "0" to be sent, and its own value is never sent.
    if (preDbVersion != null)
        lastVersion = RequestBody.create(
            MediaType.parse("text/plain"), "0"
        )

    val versionCode: RequestBody = RequestBody.create(
        MediaType.parse("text/plain"), getVersionCode().toString()
    )
    // Sent as the SDK level and the release name joined by a space.
    val android: RequestBody = RequestBody.create(
        MediaType.parse("text/plain"),
        Build.VERSION.SDK_INT.toString() + " " + Build.VERSION.RELEASE.toString()
    )
    val model: RequestBody =
        RequestBody.create(
            MediaType.parse("text/plain"),
            Build.MANUFACTURER + " " + Build.MODEL
        )
    val deviceId: RequestBody =
        RequestBody.create(
            MediaType.parse("text/plain"),
            Utils.getInstance().deviceID
        )
    val accesId: RequestBody = RequestBody.create(
        MediaType.parse("text/plain"), accessId.element.toString()
    )

    val call: Call<JsonObject> = ApiService.getApiInterface().getSyncData(
        Utils.getInstance().getuserToken(
            MApp.applicationContext().getMobile(),
            MApp.dataParser.appKey
        ),
        lastVersion, versionCode, android, model, deviceId, accesId
    )

    call.enqueue(SyncDataCallback(accessId, fileName))

}
