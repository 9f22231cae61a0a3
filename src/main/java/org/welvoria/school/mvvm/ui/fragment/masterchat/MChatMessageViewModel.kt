/*
 * Backs a chat screen by exposing each operation's state as LiveData, usually wrapped in Resource
 * as Loading, Success or Error. Outgoing text and file messages are first written locally with a
 * status. Every local message the repository returns is then mapped to a SendChatMessage and
 * handed to repository.sendMessage. File messages upload first, report progress through
 * fileUploadingProcess keyed by the row's localKey, and swap the local path for the server file
 * name before sending. Private and group chat creation parse JSON input and post to their own
 * LiveData, and group chat ids are cached through the repository so a known group skips the
 * network.
 */
package org.welvoria.school.mvvm.ui.fragment.masterchat

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.JsonObject
import ir.mivaTo.lib.Utils
import java.io.File
import kotlinx.coroutines.launch
import org.welvoria.school.R
import org.welvoria.school.controller.extention.replaceJsonValuesInString
import org.welvoria.school.controller.myclasses.UploadRequestBody
import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.mvvm.data.models.db.chat.MChatMember
import org.welvoria.school.mvvm.data.models.db.chat.MChatMessage
import org.welvoria.school.mvvm.data.models.db.chat.VChatMessages
import org.welvoria.school.mvvm.data.models.local.discusscomment.GroupChatIDs
import org.welvoria.school.mvvm.data.models.remote.response.chat.ChatData
import org.welvoria.school.mvvm.data.models.remote.response.chat.ChatMembersResponse
import org.welvoria.school.mvvm.data.models.remote.response.chat.ChatMessagesResponse
import org.welvoria.school.mvvm.data.models.remote.response.chat.DeliveryChatMessageResponse
import org.welvoria.school.mvvm.data.models.remote.response.chat.GroupChatCreationResponse
import org.welvoria.school.mvvm.data.models.remote.response.chat.PrivateChatCreationResponse
import org.welvoria.school.mvvm.data.models.requests.chat.GetChatMessage
import org.welvoria.school.mvvm.data.models.requests.chat.SendChatMessage
import org.welvoria.school.mvvm.data.repository.discuss.ChatCreationResponse
import org.welvoria.school.mvvm.ui.fragment.discuss.GroupChatEventData
import org.welvoria.school.mvvm.util.BaseViewModel
import org.welvoria.school.mvvm.util.ErrorType
import org.welvoria.school.mvvm.util.Resource
import org.joda.time.DateTime
import retrofit2.Response

/**
 * The LiveData fields are public mutable holders that fragments observe. Every write below goes
 * through postValue, which works from any thread and delivers on the main thread, so if two values
 * are posted before delivery, observers see only the last one.
 */
class MChatMessageViewModel(app: Application, var repository: MChatMessageRepository) :
    BaseViewModel(app, repository) {
    /**
     * Filled only by getLastMessageByChatId; it stays empty until that has run once.
     */
    var lastChatMessage = MutableLiveData<MChatMessage>()
    var chatMessagesResponse: MutableLiveData<Resource<ChatMessagesResponse>> = MutableLiveData()
    var chatMembersResponse: MutableLiveData<Resource<ChatMembersResponse>> = MutableLiveData()
    val createChat: MutableLiveData<Resource<ChatCreationResponse>> = MutableLiveData()
    val createPrivateChat: MutableLiveData<Resource<PrivateChatCreationResponse>> = MutableLiveData()
    val createGroupChat: MutableLiveData<Resource<GroupChatCreationResponse>> = MutableLiveData()
    var playingVoiceMessageId = MutableLiveData<VChatMessages>()
    /**
     * Maps a message's localKey to its upload progress in percent, where 100 means complete. An
     * entry must exist before sendFile starts, because the upload callbacks look it up with !! and
     * would throw on a missing key; entries are never removed here.
     */
    var fileUploadingProcess: MutableMap<String, MutableLiveData<Int>> = HashMap()

    /**
     * Reads the newest stored message for the chat and publishes it through lastChatMessage.
     */
    fun getLastMessageByChatId(chatId: Int) = viewModelScope.launch {
        lastChatMessage.postValue(repository.getLastMessageByChatId(chatId))
    }

    /**
     * Returned without launching a coroutine, so the repository call here is not a suspend
     * function; the same holds for getChatMembersCount and getMembersInChat.
     */
    fun getChatMessages(chatId: Int) = repository.getChatMessages(chatId)

    fun getDiffChatMessages(getChatMessage: GetChatMessage) = viewModelScope.launch {

        if (!hasInternetConnection()) {
            // The message text is empty, so an observer has to choose what to show from
            // ErrorType.NETWORK_ERROR.
            chatMessagesResponse.postValue(Resource.Error("", null, ErrorType.NETWORK_ERROR))
            return@launch
        }
        // Loading is posted only after the connectivity check, so an offline call goes straight
        // from the previous state to Error.
        chatMessagesResponse.postValue(Resource.Loading())
        val response = repository.getDiffChatMessages(getChatMessage)
        chatMessagesResponse.postValue(handleChatMessagesResponse(response))
    }

    fun getChatMembers(chatId: Int) = viewModelScope.launch {
        if (!hasInternetConnection()) {
            chatMembersResponse.postValue(Resource.Error("", null, ErrorType.SERVER_ERROR))
            return@launch
        }
        chatMembersResponse.postValue(Resource.Loading())
        val response = repository.getChatMembers(chatId)
        if (response.isSuccessful) {
            // A successful response is expected to carry a body; if it is null, !! throws inside
            // the coroutine.
            chatMembersResponse.postValue(Resource.Success(response.body()!!))
        } else
            chatMembersResponse.postValue(Resource.Error(getMessage(response), null, ErrorType.SERVER_ERROR))
    }

    fun getChatMembersCount(chatId: Int) = repository.getChatMembersCount(chatId)

    fun getMembersInChat(chatId: Int) = repository.getMembersInChat(chatId)

    fun insertDiffChatMessages(chatMessages: List<MChatMessage>, appUserId: Int) =
        viewModelScope.launch {
            repository.insertChatMessages(chatMessages, appUserId)
        }

    fun insertChatMembers(chatMembers: List<MChatMember>, chatId: Int) = viewModelScope.launch {
        repository.insertChatMembers(chatMembers, chatId)
    }

    fun updateToSeenChatMessageStatus(id: Int, status: String) = viewModelScope.launch {
        repository.updateToSeenChatMessageStatus(id, status)
    }

    /**
     * The new message is stored as a pending row, and then the whole local list is sent, not just
     * this message. For example, with two earlier pending rows present, sendMessage receives three
     * items.
     */
    fun sendTextMessage(
        sendChatMessage: SendChatMessage
    ) = viewModelScope.launch {

        val mChatMessage = MChatMessage().apply {
            chatId = sendChatMessage.chatId
            messageType = sendChatMessage.type
            content = sendChatMessage.content
            replayText = ""
            replyId = 0
            // Falls back to sender 0 when the profile has not loaded yet.
            senderId = baseProfile.value?.appUserId ?: 0
            // Joda's DateTime.toString() gives an ISO-8601 timestamp with the device's zone
            // offset.
            sendDate = DateTime.now().toString()
            sendStatus = "pending"
        }
        val machine_id = Utils.getInstance().deviceID
        repository.insertLocalMessage(mChatMessage,machine_id)

        val chatMessages = repository.getLocalMessages().map {
            SendChatMessage().apply {
                // Every row returned by getLocalMessages needs a localKey, or the mapping throws
                // and nothing is sent.
                localKey = it.localKey!!
                reply = it.replyId
                type = it.messageType
                content = it.content
                chatId = it.chatId
            }
        }
        repository.sendMessage(chatMessages)
    }

    /**
     * Follows the same store-then-send-everything path as sendTextMessage. The only difference is
     * that the reply fields are neither set on the row nor copied into the outgoing items.
     */
    fun deleteMessage(
        sendChatMessage: SendChatMessage
    ) = viewModelScope.launch {

        val mChatMessage = MChatMessage().apply {
            chatId = sendChatMessage.chatId
            messageType = sendChatMessage.type
            content = sendChatMessage.content
            senderId = baseProfile.value?.appUserId ?: 0
            sendDate = DateTime.now().toString()
            sendStatus = "pending"
        }
        val machine_id = Utils.getInstance().deviceID
        repository.insertLocalMessage(mChatMessage,machine_id)

        val chatMessages = repository.getLocalMessages().map {
            SendChatMessage().apply {
                localKey = it.localKey!!
                type = it.messageType
                content = it.content
                chatId = it.chatId
            }
        }
        repository.sendMessage(chatMessages)
    }

    /**
     * Stores an "uploading" row, uploads the file with progress reporting, then either marks the
     * row failed or replaces its content with the server file name and sends it.
     */
    fun uploadFile(sendChatMessage: SendChatMessage, file: File) = viewModelScope.launch {

        val localFileMessage = MChatMessage().apply {
            chatId = sendChatMessage.chatId
            messageType = sendChatMessage.type
            // Until the upload succeeds, content holds the local path, which is the value a failed
            // row keeps.
            content = file.path
            localPath = file.path
            replayText = ""
            replyId = 0
            senderId = baseProfile.value?.appUserId ?: 0
            sendDate = DateTime.now().toString()
            sendStatus = "uploading"
        }
        val machine_id = Utils.getInstance().deviceID
        repository.insertLocalMessage(localFileMessage,machine_id)

        // The insert gave this message its id and localKey, so progress and status go to its own
        // row, also while another upload of the same type is under way.
        val localFileDbMessage = localFileMessage

        // Created before sendFile so the callbacks below find it; an observer should fetch this
        // LiveData by the same localKey.
        fileUploadingProcess[localFileDbMessage.localKey!!] = MutableLiveData()

        val sendMessageList = mutableListOf<SendChatMessage>()

        val uploadFileResponse = repository.sendFile(file,
            object : UploadRequestBody.UploadCallback{
                override fun onProgressUpdate(percentage: Int) {
                    fileUploadingProcess[localFileDbMessage.localKey!!]!!.postValue(percentage)
                }

                override fun onUploadComplete() {
                    fileUploadingProcess[localFileDbMessage.localKey!!]!!.postValue(100)
                }
            })
        // On failure the row is marked "failed" with its local-path content unchanged, and nothing
        // is sent.
        if (!uploadFileResponse.isSuccessful) {
            val chatMessage = SendChatMessage().apply {
                localKey = localFileDbMessage.localKey!!
                reply = localFileDbMessage.replyId
                type = localFileDbMessage.messageType
                content = localFileDbMessage.content
                chatId = localFileDbMessage.chatId
            }
            sendMessageList.add(chatMessage)
            repository.updateFileMessageContent(chatMessage.content, "failed", chatMessage.localKey)
        } else {
            val chatMessage = SendChatMessage().apply {
                localKey = localFileDbMessage.localKey!!
                reply = localFileDbMessage.replyId
                type = localFileDbMessage.messageType
                // The server's file name replaces the local path in what is sent.
                content = uploadFileResponse.body()!!.file.serverFileName
                chatId = localFileDbMessage.chatId
            }

            sendMessageList.add(chatMessage)
            // The row goes back to "pending" with the new content. Only this one message is sent
            // here, unlike the text path, which sends the whole local list.
            repository.updateFileMessageContent(chatMessage.content, "pending", chatMessage.localKey)
            repository.sendMessage(sendMessageList)
        }
    }

    /**
     * Retries an upload for an existing row identified by sendChatMessage.localKey, moving it
     * through uploading, then failed or pending, as in uploadFile.
     */
    fun resendUploadFile(sendChatMessage: SendChatMessage, file: File) = viewModelScope.launch {

        repository.updateFileMessageContent(sendChatMessage.content, "uploading", sendChatMessage.localKey)

        // Replaces any earlier LiveData for this key, so observers still holding the old one get
        // no more progress and must read the map again.
        fileUploadingProcess[sendChatMessage.localKey!!] = MutableLiveData()

        val uploadFileResponse = repository.sendFile(file,
            object : UploadRequestBody.UploadCallback{
                override fun onProgressUpdate(percentage: Int) {
                    fileUploadingProcess[sendChatMessage.localKey!!]!!.postValue(percentage)
                }

                override fun onUploadComplete() {
                    fileUploadingProcess[sendChatMessage.localKey!!]!!.postValue(100)
                }
            })

        val sendMessageList = mutableListOf<SendChatMessage>()
        if (!uploadFileResponse.isSuccessful) {
            repository.updateFileMessageContent(sendChatMessage.content,"failed",sendChatMessage.localKey)
        } else {
            // Overwrites the caller's object, so after success the caller's content is the server
            // file name.
            sendChatMessage.content = uploadFileResponse.body()!!.file.serverFileName
            sendMessageList.add(sendChatMessage)
            repository.updateFileMessageContent(sendChatMessage.content,"pending",sendChatMessage.localKey)
            repository.sendMessage(sendMessageList)
        }
    }

    /**
     * Passes server delivery receipts to the repository for storage.
     */
    fun updateDeliveryMessages(deliveryChatMessageResponseList: List<DeliveryChatMessageResponse>) = viewModelScope.launch {
        repository.updateDeliveryMessages(deliveryChatMessageResponseList)
    }

    fun createPrivateChat(
        createPrivateData: String,
        tile: TileAdapterModel
    ) = viewModelScope.launch {

        // Unlike the other network calls, Loading is posted before the connectivity check.
        createPrivateChat.postValue(Resource.Loading())

        if (!hasInternetConnection()) {
            createPrivateChat.postValue(
                Resource.Error(
                    app.getString(R.string.network_error),
                    null,
                    ErrorType.NETWORK_ERROR
                )
            )
            return@launch
        }
        try {

            // A null or blank string makes Gson return null, handled below; malformed JSON throws
            // and the outer catch posts an error.
            val json = Gson().fromJson(createPrivateData, JsonObject::class.java)
            if (json == null) {
                createPrivateChat.postValue(
                    Resource.Error(
                        app.getString(R.string.loading_data),
                        null,
                        ErrorType.NETWORK_ERROR
                    )
                )
                return@launch
            } else if (!json.has("mobile"))
                // A JSON object without "mobile" ends the call silently, leaving Loading as the
                // last posted value.
                return@launch
            // asString throws if "mobile" is not a JSON primitive, and the outer catch turns that
            // into an error.
            var stringJson = json.get("mobile").asString

            // "ref_" marks a placeholder that must be resolved before the chat can be created
            if (stringJson.contains("ref_")) {
                stringJson = replaceJsonValuesInString(stringJson, null, false)

                // Resolution can leave the marker in place or yield an empty string; either way no
                // request is made. This error is posted to createPrivateChat.
                if (stringJson.contains("ref_") || stringJson.isEmpty()) {
                    createPrivateChat.postValue(
                        Resource.Error(
                            app.getString(R.string.loading_data),
                            null,
                            ErrorType.NETWORK_ERROR
                        )
                    )
                    return@launch
                }
            }

            // Exceptions thrown by the request itself also land in the outer catch and post a
            // SERVER_ERROR with the loading_data text.
            val response = repository.createPrivateChat(stringJson)
            // A failure while building the result is posted as an error.
            try {
                createPrivateChat.postValue(
                    handlePrivateChatCreationResponse(
                        response,
                        tile
                    )
                )
            } catch (e: Exception) {
                createPrivateChat.postValue(Resource.Error(app.getString(R.string.loading_data), null, ErrorType.SERVER_ERROR))
            }

        } catch (e: Exception) {
            createPrivateChat.postValue(Resource.Error(app.getString(R.string.loading_data), null, ErrorType.SERVER_ERROR))
        }
    }

    /**
     * Checks the stored mapping for groupChatId first and, on a hit, posts Success built from the
     * stored forumId without any network call or Loading state.
     */
    fun createMGroupChat(
        eventData: String,
        groupChatId: String,
        tile: TileAdapterModel
    ) = viewModelScope.launch {

        val groupChatIds = repository.getChatId(groupChatId)
        // A null result or an empty groupChatId counts as a cache miss.
        if (groupChatIds != null && groupChatIds.groupChatId != "") {
            val response = GroupChatCreationResponse(ChatData(groupChatIds.forumId),tile)
            createGroupChat.postValue(Resource.Success(response))
            return@launch
        }

        if (!hasInternetConnection()) {
            createGroupChat.postValue(Resource.Error(app.getString(R.string.network_error), null, ErrorType.NETWORK_ERROR))
            return@launch
        }

        // Loading is posted only after a cache miss and a passed connectivity check.
        createGroupChat.postValue(Resource.Loading())

        var response = repository.createMGroupChat(Gson().fromJson(eventData,
            GroupChatEventData::class.java
        ))

        if (!response.isSuccessful) {
            createGroupChat.postValue(Resource.Error(getMessage(response), null, ErrorType.SERVER_ERROR))
            return@launch
        }
        // A result of "-1" in a successful response is treated as a refusal and shown with the
        // fixed message below.
        if (response.body()!!.result == "-1") {
            createGroupChat.postValue(
                Resource.Error(
                    "\u0645\u062a\u0627\u0633\u0641\u0627\u0646\u0647 \u0648\u0631\u0648\u062f \u0628\u0647 \u0627\u06cc\u0646 \u06af\u0631\u0648\u0647 \u0627\u0645\u06a9\u0627\u0646 \u067e\u0630\u06cc\u0631 \u0646\u0645\u06cc \u0628\u0627\u0634\u062f.",
                    null,
                    ErrorType.SERVER_ERROR
                )
            )
            return@launch
        }

        // Saves the server's chat id under groupChatId so the next call for this group returns at
        // the cache check above.
        repository.insertGroupChatId(GroupChatIDs(
            groupChatId = groupChatId,
            forumId = response.body()!!.chatData.chatId
        ))

        // The tile is attached to the response body before it is posted, so observers receive both
        // together.
        response.body()!!.tileData = tile
        createGroupChat.postValue(Resource.Success(response.body()!!))
    }

    /**
     * Turns the creation response into a Resource and, on success, copies the chat's display value
     * into the tile.
     */
    private fun handlePrivateChatCreationResponse(
        response: Response<PrivateChatCreationResponse>,
        tile: TileAdapterModel? = null
    ): Resource<PrivateChatCreationResponse> {
        if (response.isSuccessful) {
            val result = response.body()?.result
            // The comparison is on strings, so it is lexicographic: "1", "2" and "10" pass, while
            // "0" and "-1" fail because '0' and '-' sort before '1'. A successful response with a
            // null result throws at !!, which the caller's inner catch reports.
            if (result!! >= "1") {
                val data = response.body()!!
                // also returns the tile itself after setting its title, so a null tile leaves
                // tileData null.
                data.tileData = tile?.also { tile.title = data.keyValue.value  }
                return Resource.Success(data)
            }
            return Resource.Error(getMessage(response), null, ErrorType.SERVER_ERROR)
        }

        return Resource.Error(getMessage(response), null, ErrorType.SERVER_ERROR)
    }

    /**
     * Wraps a successful body as Success and anything else as a SERVER_ERROR carrying getMessage's
     * text.
     */
    private fun handleChatMessagesResponse(response: Response<ChatMessagesResponse>): Resource<ChatMessagesResponse> {
        if (response.isSuccessful) {
            return Resource.Success(response.body()!!)
        }
        return Resource.Error(getMessage(response), null, ErrorType.SERVER_ERROR)
    }

    /**
     * Sends every row getLocalMessages returns, mapped the same way as in sendTextMessage, without
     * adding a new message first.
     */
    fun sendPendingMessages() = viewModelScope.launch {
        val chatMessages = repository.getLocalMessages().map {
            SendChatMessage().apply {
                localKey = it.localKey!!
                reply = it.replyId
                type = it.messageType
                content = it.content
                chatId = it.chatId
            }
        }
        repository.sendMessage(chatMessages)
    }

    /**
     * Kept on the ViewModel, so values set here survive the fragment being recreated on
     * configuration changes.
     */
    var replyId = 0
    var messageType = 0
}
