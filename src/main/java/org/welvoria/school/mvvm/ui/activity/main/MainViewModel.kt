/*
 * Backs the main screen by handing out repository LiveData for the profile, drawer, tiles and
 * unread count, and by running coroutine jobs that call MainRepository and publish Resource values
 * (Loading, Success, Error) on MutableLiveData fields the UI observes. Chat creation runs through
 * four flows: mobile, private, and two group variants. Each flow checks connectivity, calls the
 * repository and maps the Retrofit response through a handler that attaches the tapped tile; the
 * mobile flow and the first group flow share createChat. The group flows first read a stored
 * group-to-chat id mapping and save it after a successful server call. The class also rebuilds the
 * SignalR connection while keeping its queued invocations and last position, stores incoming chat
 * messages with a vibration for other users' messages, and turns drawer selections into tile
 * clicks.
 */
package org.welvoria.school.mvvm.ui.activity.main

import android.app.Application
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.JsonObject
import ir.mivaTo.lib.Utils
import kotlinx.coroutines.launch
import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.extention.eventClick
import org.welvoria.school.controller.extention.getMobile
import org.welvoria.school.controller.extention.replaceJsonValuesInString
import org.welvoria.school.controller.service.SignalRWebSocket
import org.welvoria.school.model.Drawer
import org.welvoria.school.model.FullTiles
import org.welvoria.school.model.KeyData
import org.welvoria.school.model.Profile
import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.model.signalr.SignalRSetPosition
import org.welvoria.school.model.themeBuilder.DynamicApiResult
import org.welvoria.school.mvvm.data.models.db.chat.MChatMessage
import org.welvoria.school.mvvm.data.models.local.discusscomment.GroupChatIDs
import org.welvoria.school.mvvm.data.models.local.eventdata.RequestEventData
import org.welvoria.school.mvvm.data.models.remote.response.chat.ChatData
import org.welvoria.school.mvvm.data.models.remote.response.chat.GroupChatCreationResponse
import org.welvoria.school.mvvm.data.models.remote.response.chat.PrivateChatCreationResponse
import org.welvoria.school.mvvm.data.models.requests.chat.SendChatMessage
import org.welvoria.school.mvvm.data.repository.discuss.ChatCreationResponse
import org.welvoria.school.mvvm.data.repository.main.MainRepository
import org.welvoria.school.mvvm.ui.fragment.chat.ChatEntry
import org.welvoria.school.mvvm.ui.fragment.chat.ChatEntryResponse
import org.welvoria.school.mvvm.ui.fragment.discuss.GroupChatEventData
import org.welvoria.school.mvvm.util.BaseViewModel
import org.welvoria.school.mvvm.util.ErrorType
import org.welvoria.school.mvvm.util.Resource
import retrofit2.Response

/**
 * Every launch below runs in viewModelScope, so unfinished work is cancelled when the ViewModel is
 * cleared, and each launching method returns its Job.
 */
class MainViewModel(
    app: Application,
    val mainRepository: MainRepository
) : BaseViewModel(app, mainRepository) {
    /**
     * Passed to connectToHub in reCreateSignalR; it stays 0 until a caller assigns it.
     */
    var serverDeviceId = 0
    /**
     * Starts false; postValue lets callers on any thread update it, and the value reaches
     * observers later on the main thread.
     */
    var signalRConnectionStatus = MutableLiveData(false)
    fun setSignalRConnectionStatus(status : Boolean) {
        signalRConnectionStatus.postValue(status)
    }

    var profileData = MutableLiveData<Profile>()
    fun getProfileData() : LiveData<Profile> {
        // Returns the repository's LiveData as it is; the profileData field above is not written
        // by this method.
        val liveData = mainRepository.getProfileData()
        return liveData
    }

    fun getLiveDrawerData() : LiveData<List<Drawer>>{
        val liveData = mainRepository.getLiveDrawerData()
        return liveData
    }

    /**
     * The emitted value is nullable, so observers must handle the case where no tile is found for
     * serverId.
     */
    fun getTileInfo(serverId: Int) : LiveData<FullTiles?>{
        return mainRepository.getTileInfo(serverId)
    }
    fun getUnreadMessageCount() : LiveData<Int>{
        return mainRepository.getAllUnreadMessageCount()
    }

    var musicObserver: Observer<FullTiles>? = null
    var lastRunMusicId = 0
    var lastRunMusicUrl : String = ""

    var barColor = MutableLiveData<String>()
    /**
     * The color arrives asynchronously through barColor, so reading barColor right after this call
     * may still give the previous value.
     */
    fun getBarColor() = viewModelScope.launch {
        barColor.postValue(mainRepository.getSetting().barColor)
    }

    /**
     * These two fields hold SignalRWebSocket state. reCreateSignalR refreshes them just before the
     * old instance is torn down.
     */
    var invokeQueue: MutableList<KeyData> = ArrayList()
    var signalRLastPosition: SignalRSetPosition = SignalRSetPosition(0, 0)
    fun reCreateSignalR() {
        // Both reads happen before destroyInstance, so the pending queue and last position are
        // kept on this ViewModel across the rebuild, and this ViewModel is then passed to the new
        // instance.
        invokeQueue = SignalRWebSocket.getSignalQueueData()
        signalRLastPosition = SignalRWebSocket.getSignalRLastPosition()
        // the old connection ends first, or it stays open and answers the hub's calls a second time
        SignalRWebSocket.instance(app).destroyConnection()
        SignalRWebSocket.destroyInstance()
        // A token is built from app.getMobile() and the app key on every reconnect and sent
        // together with serverDeviceId.
        SignalRWebSocket.instance(context = app, this).connectToHub(
            Utils.instance.getuserToken(
                app.getMobile(),
                MApp.dataParser.appKey
            ), serverDeviceId
        )
    }

    /**
     * Result channel for sendRequest; its network and server Errors carry an empty message, so
     * observers must choose their own text.
     */
    var sendRequestStatus = MutableLiveData<Resource<String>>()


    /**
     * Loading is posted before the connectivity check. Because postValue keeps only the last value
     * when several posts arrive before the main thread runs, a fast Error can replace Loading
     * before anyone sees it.
     */
    fun getAllChats() = viewModelScope.launch {
        chatEntries.postValue(Resource.Loading())
        if (!hasInternetConnection()) {
            chatEntries.postValue(
                Resource.Error(
                    app.getString(R.string.network_error),
                    null,
                    ErrorType.NETWORK_ERROR
                )
            )
        } else {
            val response = mainRepository.getAllChatsApi()
            chatEntries.postValue(handleChatsResponse(response))
        }
    }

    /**
     * Success needs an HTTP 2xx and a body result that compares >= "1" as a string, so "1", "2" or
     * "15" pass while "0" or "-1" fail. A 2xx with a null body or null result throws from the !!
     * and does not become an Error.
     */
    private fun handleChatsResponse(response: Response<ChatEntryResponse>): Resource<ChatEntryResponse> {
        if (response.isSuccessful) {
            if (response.body()!!.result!! >= "1") return Resource.Success(response.body()!!)
            else return Resource.Error(getMessage(response), null, ErrorType.SERVER_ERROR)
        } else {
            return Resource.Error(getMessage(response), null, ErrorType.SERVER_ERROR)
        }
    }




    /**
     * Fire-and-forget write; the returned Job is the only way to know when it has finished.
     */
    fun upsertListChatEntry(chatEntry: List<ChatEntry>) = viewModelScope.launch {
        mainRepository.upsertListChatEntry(chatEntry)
    }
    fun setLike(id : Int , liked: Boolean) = viewModelScope.launch {
        mainRepository.setLike(id,liked)
    }

    /**
     * Unlike getAllChats, Loading is posted only after the connectivity check passes.
     */
    fun sendRequest(requestEventData: RequestEventData) = viewModelScope.launch {
        if (!hasInternetConnection()) {
            sendRequestStatus.postValue(Resource.Error("", null, ErrorType.NETWORK_ERROR))
        } else {
            sendRequestStatus.postValue(Resource.Loading())
            // A stored DynamicApiResult with the same apiAddress means this request was already
            // sent, so a fixed Success message is posted and no network call is made.
            val result = mainRepository.checkApiResult(requestEventData.apiAddress)
            if (result != null && result.apiAddress == requestEventData.apiAddress) {
                sendRequestStatus.postValue(Resource.Success("شما قبلا درخواست ارسال کرده اید."))
                return@launch
            }

            // baseProfile must already hold a value; the !! throws otherwise.
            val response = mainRepository.sendRequest(requestEventData, this@MainViewModel.baseProfile.value!!)
            if (!response.isSuccessful) {
                sendRequestStatus.postValue(Resource.Error("", null, ErrorType.SERVER_ERROR))
                return@launch
            }else{
                // Only single-shot requests are recorded, with the response body stored as JSON,
                // and that record is what the apiAddress check above matches on later calls.
                if (requestEventData.isSingle){
                    val apiResult = DynamicApiResult()
                    apiResult.apiAddress= requestEventData.apiAddress
                    apiResult.result = Gson().toJson(response.body()!!)
                    mainRepository.insertToApiResult(apiResult)
                }
                sendRequestStatus.postValue(Resource.Success(requestEventData.msg))
            }

        }
    }

    /**
     * Rebuilds each locally stored message as a SendChatMessage and sends the whole list in one
     * repository call, which is made even when there are no messages. A message with a null
     * localKey throws.
     */
    fun sendPendingMessages() = viewModelScope.launch {
        val msgs = mainRepository.getLocalMessages()
        val newList = ArrayList<SendChatMessage>()
        msgs.forEach {
            val newMsg = SendChatMessage()
            newMsg.localKey = it.localKey!!
            newMsg.reply = it.replyId
            newMsg.type = it.messageType
            newMsg.content = it.content
            newMsg.chatId = it.chatId
            newList.add(newMsg)
        }
        mainRepository.sendMessage(newList)
    }

    // STARTING OF CHAT MANAGEMENT
    val createChat = MutableLiveData<Resource<ChatCreationResponse>>()
    val createPrivateChat = MutableLiveData<Resource<PrivateChatCreationResponse>>()
    val createGroupChat = MutableLiveData<Resource<GroupChatCreationResponse>>()

    /**
     * Filled by getAllChats through handleChatsResponse.
     */
    val chatEntries = MutableLiveData<Resource<ChatEntryResponse>>()
    var createMobileChatId: String = "0"
    var createPrivateChatId: String = "0"
    var createGroupChtId: String = "0"


    /**
     * createMobileData must be a JSON object whose "mobile" string is sent to the repository. If
     * the key is absent, the method returns without posting again, so createChat is left at
     * Loading.
     */
    fun createMobileChat(createMobileData: String, tile: TileAdapterModel) = viewModelScope.launch {
        createChat.postValue(Resource.Loading())
        if (!hasInternetConnection()) {
            createChat.postValue(
                Resource.Error(
                    app.getString(R.string.network_error),
                    null,
                    ErrorType.NETWORK_ERROR
                )
            )
        } else {
            // Any exception, such as malformed JSON or a non-string "mobile" value, is reported
            // to createChat as an error.
            try {
                // Gson returns null for an empty input string, and that case is reported below as
                // data still loading.
                val chatList = Gson().fromJson(createMobileData, JsonObject::class.java)
                if (chatList == null) {
                    createChat.postValue(
                        Resource.Error(
                            app.getString(R.string.loading_data),
                            null,
                            ErrorType.NETWORK_ERROR
                        )
                    )
                    return@launch
                }
                chatList.let {
                    var url : String? = ""
                    var createMobile = true
                    if (it.has("mobile")) {
                        url = it.get("mobile").asString
                        if (url!!.contains("ref_")) {
                            // unresolved references mean the referenced data is not loaded yet
                            url = url.replaceJsonValuesInString(null,false)

                            // After substitution, a value that still contains "ref_" or is empty
                            // stops the flow with a loading_data error and the server is not
                            // called.
                            if (url!!.contains("ref_") || url.isEmpty() ) {
                                createMobile = false
                                createChat.postValue(
                                    Resource.Error(
                                        app.getString(R.string.loading_data),
                                        null,
                                        ErrorType.NETWORK_ERROR
                                    )
                                )
                            }
                        }
                    }else{
                        createMobile = false
                    }
                    if (!createMobile)  return@launch

                    // A value without "ref_" reaches this call unchanged.
                    val response = mainRepository.createMobileChat(url!!)
                    createChat.postValue(handleChatCreationResponse(response, tile))
                }
            } catch (e: Exception) {
                createChat.postValue(Resource.Error(app.getString(R.string.server_error), null, ErrorType.SERVER_ERROR))
            }
        }
    }

    /**
     * Same success rule as handleChatsResponse; on success the tapped tile is attached to the
     * response so the observer knows which tile opened the chat.
     */
    private fun handleChatCreationResponse(response: Response<ChatCreationResponse>, tile : TileAdapterModel? = null): Resource<ChatCreationResponse> {
        if (response.isSuccessful)
            if (response.body()!!.result!! >= "1"){
                val resultData = response.body()!!
                resultData.tileData = tile
                return Resource.Success(resultData)
            }
            else return Resource.Error(getMessage(response), null, ErrorType.SERVER_ERROR)
        else
            return Resource.Error(getMessage(response), null, ErrorType.SERVER_ERROR)
    }

    /**
     * Requires baseProfile with a non-null appUserId. The insert finishes before the vibration
     * check because both run in order inside the same coroutine.
     */
    fun addChatMessage(messages: List<MChatMessage>) {
        viewModelScope.launch {
            val myAppUserId = baseProfile.value!!.appUserId
            mainRepository.insertChatMessages(messages, myAppUserId!!)
            // vibrate when a message from another user arrives
            if (messages.any { it.senderId != myAppUserId }) {
                val vibrator =
                    MApp.applicationContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                // VibrationEffect exists from API 26, and -1 is VibrationEffect.DEFAULT_AMPLITUDE;
                // older devices use the long-only vibrate call for the same 200 ms.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(200, -1))
                } else {
                    vibrator.vibrate(200)
                }
            }
        }
    }
    /**
     * Mirrors createMobileChat step for step, including the silent return when "mobile" is absent,
     * but calls the private-chat endpoint and reports on createPrivateChat.
     */
    fun createPrivateChat(createPrivateData: String, tile: TileAdapterModel) = viewModelScope.launch {
        createPrivateChat.postValue(Resource.Loading())
        if (!hasInternetConnection()) {
            createPrivateChat.postValue(
                Resource.Error(
                    app.getString(R.string.network_error),
                    null,
                    ErrorType.NETWORK_ERROR
                )
            )
        } else {
            try {
                val chatList = Gson().fromJson(createPrivateData, JsonObject::class.java)
                if (chatList == null) {
                    createPrivateChat.postValue(
                        Resource.Error(
                            app.getString(R.string.loading_data),
                            null,
                            ErrorType.NETWORK_ERROR
                        )
                    )
                    return@launch
                }
                chatList.let {
                    var url : String? = ""
                    var createMobile = true
                    if (it.has("mobile")) {
                        url = it.get("mobile").asString
                        if (url!!.contains("ref_")) {
                            url = url.replaceJsonValuesInString(null,false)

                            // As in the mobile flow, this error is posted to createPrivateChat
                            // when the reference is unresolved.
                            if (url!!.contains("ref_") || url.isEmpty()) {
                                createMobile = false
                                createPrivateChat.postValue(
                                    Resource.Error(
                                        app.getString(R.string.loading_data),
                                        null,
                                        ErrorType.NETWORK_ERROR
                                    )
                                )
                            }
                        }
                    }else{
                        createMobile = false
                    }
                    if (!createMobile)  return@launch

                    val response = mainRepository.createPrivateChat(url!!)
                    createPrivateChat.postValue(handlePrivateChatCreationResponse(response, tile))
                }
            } catch (e: Exception) {
                createPrivateChat.postValue(Resource.Error(app.getString(R.string.server_error), null, ErrorType.SERVER_ERROR))
            }
        }
    }
    /**
     * On success the passed tile is changed in place: its title becomes the response's
     * keyValue.value, so the caller's own TileAdapterModel shows the new title as well.
     */
    private fun handlePrivateChatCreationResponse(response: Response<PrivateChatCreationResponse>, tile: TileAdapterModel? = null): Resource<PrivateChatCreationResponse> {
        if (response.isSuccessful)
            if (response.body()!!.result!! >= "1"){
                val dataResponse = response.body()!!
                if (tile!=null) tile.title = dataResponse.keyValue.value
                dataResponse.tileData = tile
                return Resource.Success(dataResponse)
            }
            else return Resource.Error(getMessage(response), null, ErrorType.SERVER_ERROR)
        else
            return Resource.Error(getMessage(response), null, ErrorType.SERVER_ERROR)
    }
    /**
     * A stored entry with a non-empty groupChatId gives an immediate Success built from its
     * forumId, with no connectivity check and no Loading. Only a cache miss goes on to the network
     * path below.
     */
    fun createGroupChat(eventData: String, groupChatId : String, tile : TileAdapterModel) = viewModelScope.launch {
        val groupChat = mainRepository.getGroupChatId(groupChatId)
        if (groupChat != null && groupChat.groupChatId != "") {
            val response =
                ChatCreationResponse(groupChat.forumId, tile)
            createChat.postValue(Resource.Success(response))
            return@launch
        }
        if (!hasInternetConnection()) {
            createChat.postValue(
                Resource.Error(
                    app.getString(R.string.network_error),
                    null,
                    ErrorType.NETWORK_ERROR
                )
            )
            return@launch
        }
        createChat.postValue(Resource.Loading())
        // eventData is parsed outside any try, so malformed JSON throws from this coroutine and no
        // Error is posted.
        val eventDataObj = Gson().fromJson(eventData, GroupChatEventData::class.java)
        val response = mainRepository.createGroupChat(eventDataObj)
        // A missing body or a null result counts as a server error. After that only an exact "-1"
        // is rejected, so any other value, including "0", goes on to the success path.
        if (!response.isSuccessful || response.body()?.result == null) {
            createChat.postValue(Resource.Error(getMessage(response), null, ErrorType.SERVER_ERROR))
            return@launch
        }
        if (response.body()!!.result == "-1") {

            createChat.postValue(Resource.Error("متاسفانه ورود به این گروه امکان پذیر نمی باشد.", null, ErrorType.SERVER_ERROR))
            return@launch
        }
        // Saving the groupChatId-to-chatId mapping makes the next call for the same group take the
        // cached path at the top.
        val groupChatIDs =
            GroupChatIDs(
                groupChatId,
                response.body()!!.chatId
            )
        mainRepository.insertGroupChatId(groupChatIDs)
        response.body()!!.tileData = tile
        createChat.postValue(Resource.Success(response.body()!!))
    }

    /**
     * Same flow as createGroupChat, but it uses the createMGroupChat endpoint and reports on
     * createGroupChat; a cached hit wraps forumId in ChatData.
     */
    fun createMGroupChat(eventData: String, groupChatId : String, tile : TileAdapterModel) = viewModelScope.launch {
        val groupChat = mainRepository.getGroupChatId(groupChatId)
        if (groupChat != null && groupChat.groupChatId != "") {
            val response =
                GroupChatCreationResponse(ChatData(groupChat.forumId), tile)
            createGroupChat.postValue(Resource.Success(response))
            return@launch
        }
        if (!hasInternetConnection()) {
            createGroupChat.postValue(
                Resource.Error(
                    app.getString(R.string.network_error),
                    null,
                    ErrorType.NETWORK_ERROR
                )
            )
            return@launch
        }
        createGroupChat.postValue(Resource.Loading())
        val eventDataObj = Gson().fromJson(eventData, GroupChatEventData::class.java)
        val response = mainRepository.createMGroupChat(eventDataObj)
        if (!response.isSuccessful || response.body()?.result == null) {
            createGroupChat.postValue(Resource.Error(getMessage(response), null, ErrorType.SERVER_ERROR))
            return@launch
        }
        if (response.body()!!.result == "-1") {

            createGroupChat.postValue(Resource.Error("متاسفانه ورود به این گروه امکان پذیر نمی باشد.", null, ErrorType.SERVER_ERROR))
            return@launch
        }
        // Here the stored id comes from result itself, which must parse as an Int: "57" stores 57,
        // while a non-numeric result throws NumberFormatException.
        val groupChatIDs =
            GroupChatIDs(
                groupChatId,
                response.body()!!.result!!.toInt()
            )
        mainRepository.insertGroupChatId(groupChatIDs)
        response.body()!!.tileData = tile
        createGroupChat.postValue(Resource.Success(response.body()!!))
    }

    /**
     * Copies serverId, event, eventData and title from the found tile into a new TileAdapterModel
     * and runs eventClick, so picking a drawer item acts like tapping that tile. Other fields keep
     * their defaults, and an id that matches no tile does nothing.
     */
    fun throwDrawerItemSelectToTileClick(serverId: Int) = viewModelScope.launch {
        val selectedTile = mainRepository.findTileById(serverId)
        selectedTile?.let {
            val adapterModel = TileAdapterModel()
            adapterModel.serverId = it.serverId
            adapterModel.event = it.event
            adapterModel.eventData = it.eventData
            adapterModel.title = it.title
            adapterModel.eventClick()
        }
    }
}
