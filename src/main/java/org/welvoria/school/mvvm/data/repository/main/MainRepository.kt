/*
 * Reads app data and talks to the server. LiveData getters return DAO queries from the AppDatabase
 * held by BaseRepository, so observers see later database writes. Suspend methods either call the
 * Retrofit API singleton or read and write through DAOs. The two like methods do both: setLike
 * writes the tile locally before calling the API, while setExLike invokes the SignalR socket first
 * and then adjusts the stored file info. No state is kept here apart from the database passed in.
 */
package org.welvoria.school.mvvm.data.repository.main

import androidx.lifecycle.LiveData

import com.google.gson.JsonObject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.MediaType
import okhttp3.RequestBody

import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.core.AppDatabase
import org.welvoria.school.controller.extention.createTemplateApi
import org.welvoria.school.controller.service.SignalRWebSocket
import org.welvoria.school.model.Drawer
import org.welvoria.school.model.FullTiles
import org.welvoria.school.model.Profile
import org.welvoria.school.model.Settings
import org.welvoria.school.model.signalr.SignalMethods
import org.welvoria.school.model.themeBuilder.DynamicApiResult
import org.welvoria.school.mvvm.data.api.RetrofitInstance
import org.welvoria.school.mvvm.data.models.db.chat.MChatMessage
import org.welvoria.school.mvvm.data.models.local.discusscomment.GroupChatIDs
import org.welvoria.school.mvvm.data.models.local.enums.ApiMethod
import org.welvoria.school.mvvm.data.models.local.eventdata.RequestEventData
import org.welvoria.school.mvvm.data.models.remote.response.base.BaseResponses
import org.welvoria.school.mvvm.data.models.remote.response.chat.GroupChatCreationResponse
import org.welvoria.school.mvvm.data.models.remote.response.chat.PrivateChatCreationResponse
import org.welvoria.school.mvvm.data.models.requests.chat.CreatePrivateChatReq
import org.welvoria.school.mvvm.data.models.requests.chat.SendChatMessage
import org.welvoria.school.mvvm.data.repository.BaseRepository
import org.welvoria.school.mvvm.data.repository.discuss.ChatCreationResponse
import org.welvoria.school.mvvm.ui.fragment.chat.ChatEntry
import org.welvoria.school.mvvm.ui.fragment.chat.ChatEntryResponse
import org.welvoria.school.mvvm.ui.fragment.discuss.GroupChatEventData

import retrofit2.Response

/**
 * Every DAO call goes through the db handed to BaseRepository, so all methods share that one
 * database instance.
 */
class MainRepository(db : AppDatabase) : BaseRepository(db) {


    fun getProfileData(): LiveData<Profile> {
        return db.profileDao.getLiveProfileData()
    }

    fun getLiveDrawerData(): LiveData<List<Drawer>> {
        return db.getAppDao().getLiveDrawersData()
    }

    /**
     * Both values are wrapped as text/plain request bodies, so the server receives them as raw
     * strings rather than as JSON.
     */
    suspend fun getDeviceId(appId: String, mobile: String) : Response<BaseResponses> {
        return RetrofitInstance.api.getDeviceId(
            RequestBody.create(MediaType.parse("text/plain"), appId),
            RequestBody.create(MediaType.parse("text/plain"), mobile)
        )
    }

    suspend fun getAllChatsApi() = RetrofitInstance.api.getChats()

    suspend fun upsertListChatEntry(chatEntry : List<ChatEntry>) = db.getChatDao().upsertListChatEntry(chatEntry)

    fun getTileInfo(serverId: Int): LiveData<FullTiles?> {
        return db.getFullTilesDao().getTileInfo(serverId)
    }

    fun getAllUnreadMessageCount(): LiveData<Int> {
        return db.getMChatDao().getAllUnreadChatMessage()
    }

    suspend fun insertChatMessages(chatMessages: List<MChatMessage>, appUserId: Int) {
        db.getMChatDao().insertListChatMessages(chatMessages, appUserId)
    }
    // liked is the state before the toggle; the tile is updated locally, then the server is told
    suspend fun setLike(id: Int, liked: Boolean) {
        val tile = db.getFullTilesDao().getTile(id)
        tile.liked = !liked
        // For example, liked=true with likeCount=1 stores liked=false and a count of 0, while
        // liked=false with a count of 4 stores liked=true and 5.
        if (liked)
            tile.likeCount--
        else
            tile.likeCount++
        if (tile.likeCount < 0)
            tile.likeCount = 0
        // The database write finishes before the request is made, so the local tile keeps its new
        // state even if the API call then throws.
        db.getFullTilesDao().updateTileInfo(tile)
        // Sends the new state, the flag after the toggle.
        RetrofitInstance.api.setLike(
            RequestBody.create(MediaType.parse("text/plain"), id.toString()),
            RequestBody.create(MediaType.parse("text/plain"), tile.liked.toString())
        )
    }


    suspend fun setExLike(link: String){
        // The socket call is made on the caller's dispatcher, before the switch to IO, so the
        // server is told even when no local row matches the link.
        SignalRWebSocket.instance(MApp.applicationContext()).invokeMethod(
            SignalMethods.SET_EX_FILE_LIKE.value,
            link
        )
        withContext(Dispatchers.IO) {
            val info = db.getExFileInfoDao().getExFileInfoByLink(link)
            // If no row exists for the link, no local count is changed.
            if (info != null){
                var newLikeCount = info.likeCount
                // isLiked and the counts are unwrapped with !!, so a row with any of them null
                // throws here. For example, isLiked=true with a count of 3 gives 2, and the row is
                // then stored with isLiked=false.
                newLikeCount = if (info.isLiked!!) info.likeCount!! - 1 else info.likeCount!! + 1
                if (newLikeCount < 0)
                    newLikeCount = 0
                // The comment and view counts are written back unchanged, because this update call
                // takes every field at once.
                db.getExFileInfoDao().updateExFileInfoByLink(info.commentCount!!, info.viewedCount!!, newLikeCount, !info.isLiked!!, link)
            }
        }
    }


    suspend fun sendRequest(requestEventData: RequestEventData, profile: Profile): Response<JsonObject> {
        val hashMap: HashMap<String, String> = HashMap()
        // Each value is run through createTemplateApi with the current profile before it is sent.
        // If a key appears twice, the later value replaces the earlier one in the map.
        for (keyValue in requestEventData.data)
            hashMap[keyValue.key] = keyValue.value.createTemplateApi(0, "", profile)
        // Any apiMethod that is not the POST value is sent as a GET request with the same
        // parameter map.
        return if (requestEventData.apiMethod == ApiMethod.POST.value)
            RetrofitInstance.api.sendDynamicPostApi(
                requestEventData.apiAddress,
                hashMap
            )
        else
            RetrofitInstance.api.sendDynamicGetApi(
                requestEventData.apiAddress,
                hashMap
            )
    }

    suspend fun createMobileChat(mobile: String): Response<ChatCreationResponse> {
        return RetrofitInstance.api.createMobileChat(
            RequestBody.create(MediaType.parse("text/plain"), mobile)
        )
    }

    suspend fun createPrivateChat(data: String): Response<PrivateChatCreationResponse> {
        val request = CreatePrivateChatReq()
        // A leading "0" is taken as a mobile number, for example "0912…", and anything else is
        // parsed as a user id, so "42" sets appUserId to 42. A value that is not numeric makes
        // toInt throw NumberFormatException.
        if (data.startsWith("0"))
            request.mobile = data
        else
            request.appUserId = data.toInt()
        return RetrofitInstance.api.createPrivateChat(request)
    }

    suspend fun insertToApiResult(apiResult: DynamicApiResult) {
        db.getTemplateBuilderDao().insertResult(apiResult)
    }

    /**
     * Results are cached under the API address, and this returns null when nothing has been stored
     * for it.
     */
    suspend fun checkApiResult(apiAddress: String): DynamicApiResult? {
        return db.getTemplateBuilderDao().getTemplateResultById(apiAddress)
    }

    suspend fun getGroupChatId(groupChatId: String): GroupChatIDs? {
        return db.getDiscussDao().getGroupChatId(groupChatId)
    }

    suspend fun insertGroupChatId(groupChatIds: GroupChatIDs) {
        db.getDiscussDao().insertGroupChatId(groupChatIds)
    }

    suspend fun createGroupChat(eventData: GroupChatEventData) =
        RetrofitInstance.api.createGroupChat(eventData)

    suspend fun createMGroupChat(eventData: GroupChatEventData) =
        RetrofitInstance.api.createMGroupChat(eventData)

    suspend fun getLocalMessages() = db.getMChatDao().getLocalMessages()

    /**
     * This method does not suspend. The whole list goes to the hub's "SendChatMessage" method in a
     * single invocation.
     */
    fun sendMessage(sendChatMessage: List<SendChatMessage>) {
        SignalRWebSocket.instance(MApp.applicationContext())
            .invokeMethod("SendChatMessage", sendChatMessage)
    }

    /**
     * This is the same DAO lookup that setLike uses to load the tile it changes.
     */
    suspend fun findTileById(serverId : Int) = db.getFullTilesDao().getTile(serverId)

    suspend fun getSetting() = db.getAppDao().getSettings()

}
