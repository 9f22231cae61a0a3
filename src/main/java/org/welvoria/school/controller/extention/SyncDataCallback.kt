/*
 * Handles the asynchronous sync-data reply and decides the app's next step. A reply whose status
 * equals AppSchema's one is unpacked. Its accessId and fileName are written back into the refs
 * shared with the request builder, app data is saved on a background coroutine, and then either a
 * zip download starts or loading ends. Status -2 posts a forced logout. Every other outcome,
 * including transport failure and thrown exceptions, stops the access switch, clears
 * loadingHomeData and disables refreshing.
 */
package org.welvoria.school.controller.extention

import android.os.Handler
import android.os.Looper
import android.util.Log

import com.google.gson.Gson
import com.google.gson.JsonObject

import ir.mivaTo.lib.AppSchema

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.welvoria.school.controller.MApp
import org.welvoria.school.model.AccessGroups
import org.welvoria.school.model.BookmarkTiles
import org.welvoria.school.model.Drawer
import org.welvoria.school.model.FavTiles
import org.welvoria.school.model.Update
import org.welvoria.school.model.eventBus.LoadAppEvent
import org.welvoria.school.model.eventBus.PushEvent
import org.greenrobot.eventbus.EventBus

import kotlin.collections.toList

import kotlin.jvm.internal.Ref

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class SyncDataCallback(
    private val accessId: Ref.IntRef,
    private val fileName: Ref.ObjectRef<String>
) : Callback<JsonObject> {
    /**
     * No body is read on failure, so the shared refs keep their current values.
     */
    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        stopAccessSwitchProcess()
        Log.d("HomeLogs", "خطا در دانلود ${fileName.element}")

        setHeaderTitle("خطا در دریافت اطلاعات")
        // Runs ResetHeaderTitleRunnable on the main thread two seconds after the error title is shown.
        Handler(Looper.getMainLooper()).postDelayed(ResetHeaderTitleRunnable(), 2000)

        AppSchema.getInstance().loadingHomeData = false
        disableRefreshing()

    }

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        if (response.isSuccessful && response.body() != null) {
            try {

                // AppSchema one means success and -2 means forced logout; any other status only
                // ends loading.
                if (getStatus(response.body()!!).result == AppSchema.getInstance().one) {

                    // بروزرسانی بانک در صورت نیاز
                    resetSchemaData()

                    val info = Gson().fromJson(
                        response.body()!!["data"].asJsonObject,
                        Update::class.java
                    )

                    // The value goes through its JSON text, so a number 7 becomes 7. A quoted "7"
                    // keeps its quotes as text, so toInt throws and control lands in the catch
                    // below.
                    if (response.body()!!["data"].asJsonObject.has("accessId")) {
                        accessId.element =
                            response.body()!!["data"].asJsonObject["accessId"].toString()
                                .toInt()
                    }
                    // score, fileName and folder are required, because asString on a missing key
                    // throws into the catch. fileName is assigned before folder is read, so a
                    // missing folder still leaves fileName updated.
                    val version: String = response.body()!!["data"].asJsonObject["score"].asString
                    fileName.element = response.body()!!["data"].asJsonObject["fileName"].asString
                    val folder: String = response.body()!!["data"].asJsonObject["folder"].asString
                    // menus is parsed from its JSON text into a Drawer array and then copied into
                    // a list.
                    val tmp = Gson().fromJson(
                        response.body()!!["data"].asJsonObject["menus"].toString(),
                        Array<Drawer>::class.java
                    )
                    val menus = tmp.toList()
                    AppSchema.getInstance().dbVersion =
                        response.body()!!["data"].asJsonObject["updateTips"].asString

                    // favs and bookmarks are optional, and missing keys give empty lists; each
                    // entry must be readable as an integer id.
                    val favs = ArrayList<FavTiles>()
                    if (response.body()!!["data"].asJsonObject.has("favs"))
                        for (fav in response.body()!!["data"].asJsonObject["favs"].asJsonArray)
                            favs.add(FavTiles(fav.asInt))

                    val bookmarks = ArrayList<BookmarkTiles>()
                    if (response.body()!!["data"].asJsonObject.has("bookmarks"))
                        for (fav in response.body()!!["data"].asJsonObject["bookmarks"].asJsonArray)
                            bookmarks.add(BookmarkTiles(fav.asInt))

                    // Without an access key, an empty group list is saved.
                    var groupSource: List<AccessGroups> = ArrayList()
                    if (response.body()!!["data"].asJsonObject.has("access")) {
                        val tmpgroup = Gson().fromJson(
                            response.body()!!["data"].asJsonObject["access"].asJsonArray,
                            Array<AccessGroups>::class.java
                        )
                        groupSource = tmpgroup.toList()
                    }

                    // Saving runs on IO without being awaited, so the update check and download
                    // decision below proceed at once. It receives accessId as it is at this
                    // moment, wrapped in a fresh ref.
                    GlobalScope.launch(Dispatchers.IO) {
                        saveAppData(
                            accessId.element,
                            favs,
                            bookmarks,
                            Ref.ObjectRef<List<AccessGroups>>().apply { element = groupSource },
                            response,
                            menus,
                            version
                        )
                    }

                    // Only a strictly higher server versionCode stores the update and posts the
                    // upgrade event, for example 12 against a local 11.
                    if (info.versionCode > getVersionCode()) {
                        AppSchema.getInstance().appUpdate = info
                        EventBus.getDefault()
                            .post(LoadAppEvent(AppSchema.getInstance().checkUpgrade))
                    }

                    // A download needs both DbUpdate and an available network; getZip then takes
                    // over, so loading is not ended here.
                    if (
                        info.DbUpdate &&
                        isNetworkAvailable(MApp.applicationContext())
                    ) {
                        Log.d("HomeLogs", "نیاز به دانلود  ")
                        getZip(fileName.element, folder, true, accessId.element)
                    } else {
                        stopAccessSwitchProcess()
                        Log.d("HomeLogs", "نیاز به ثبت فایل های باقیمانده ")

                        AppSchema.getInstance().loadingHomeData = false
                        disableRefreshing()
                    }

                    // در حالتی که باید از برنامه خارج شویم
                } else if (getStatus(response.body()!!).result == -2)
                    // A forced logout only posts the event; loadingHomeData and refreshing are
                    // left unchanged here.
                    EventBus.getDefault().post(PushEvent(AppSchema.getInstance().forceLogOut))
                else {
                    stopAccessSwitchProcess()
                    AppSchema.getInstance().loadingHomeData = false
                    disableRefreshing()
                }

            } catch (ex: java.lang.Exception) {
                // Any exception from parsing or from the calls above ends loading the same way a
                // failed status does.
                stopAccessSwitchProcess()

                AppSchema.getInstance().loadingHomeData = false
                disableRefreshing()
            }
        } else {
            // A non-2xx reply or a null body ends loading without touching the shared refs.
            stopAccessSwitchProcess()
            AppSchema.getInstance().loadingHomeData = false
            disableRefreshing()
        }
    }

}
