/*
 * Puts the chat screens' local storage and network calls behind one object. Reads and writes of
 * messages, members, delivery states and group chat ids go to the chat DAO of the database handed
 * to BaseRepository. Message diffs, member lists, file uploads and chat creation go through the
 * Retrofit API. Outgoing messages are not sent over HTTP: sendMessage pushes them through the
 * SignalR socket. No state is kept here apart from the database reference, so calls can be made in
 * any order.
 */
package org.welvoria.school.mvvm.ui.fragment.masterchat

import androidx.lifecycle.LiveData
import java.io.File
import java.net.URLEncoder
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.core.AppDatabase
import org.welvoria.school.controller.myclasses.UploadRequestBody
import org.welvoria.school.controller.service.SignalRWebSocket
import org.welvoria.school.mvvm.data.api.RetrofitInstance
import org.welvoria.school.mvvm.data.models.db.chat.MChatMember
import org.welvoria.school.mvvm.data.models.db.chat.MChatMessage
import org.welvoria.school.mvvm.data.models.db.chat.MembersInChat
import org.welvoria.school.mvvm.data.models.db.chat.VChatMessages
import org.welvoria.school.mvvm.data.models.local.discusscomment.GroupChatIDs
import org.welvoria.school.mvvm.data.models.remote.response.chat.DeliveryChatMessageResponse
import org.welvoria.school.mvvm.data.models.remote.response.chat.PrivateChatCreationResponse
import org.welvoria.school.mvvm.data.models.remote.response.fileupload.FileUploadResponse
import org.welvoria.school.mvvm.data.models.requests.chat.CreatePrivateChatReq
import org.welvoria.school.mvvm.data.models.requests.chat.GetChatMessage
import org.welvoria.school.mvvm.data.models.requests.chat.SendChatMessage
import org.welvoria.school.mvvm.data.repository.BaseRepository
import org.welvoria.school.mvvm.other.enums.MessageType
import org.welvoria.school.mvvm.ui.fragment.discuss.GroupChatEventData
import retrofit2.Response

class MChatMessageRepository(
    db: AppDatabase
) : BaseRepository(db) {

    suspend fun getLastMessageByChatId(chatId: Int): MChatMessage {
        return db.getMChatDao().getLastMessage(chatId)
    }

    /**
     * Not suspend, unlike the other DAO reads: it returns LiveData, which the caller observes
     * instead of awaiting.
     */
    fun getChatMessages(chatId: Int): LiveData<List<VChatMessages>> {
        return db.getMChatDao().getChatMessages(chatId)
    }

    suspend fun getDiffChatMessages(getChatMessage: GetChatMessage)=RetrofitInstance.getApi()
        .getDiffMessages(getChatMessage)

    suspend fun getChatMembers(chatId: Int)=RetrofitInstance.getApi()
        .getChatMembers(chatId)

    suspend fun insertLocalMessage(mChatMessage: MChatMessage,deviceId: String)=db.getMChatDao().insertLocalChatMessage(
        mChatMessage,deviceId)

    suspend fun insertChatMessages(chatMessages: List<MChatMessage>,appUserId:Int)=db.getMChatDao()
        .insertListChatMessages(chatMessages,appUserId)

    suspend fun updateToSeenChatMessageStatus(id: Int, status: String)=db.getMChatDao().updateToSeenChatMessageStatus(
        id, status)

    /**
     * Two separate DAO calls, not one transaction here. The member rows are stored first, then the
     * same list is linked to chatId. If the second call fails, the members stay stored without
     * being linked to this chat.
     */
    suspend fun insertChatMembers(chatMembers: List<MChatMember>,chatId:Int) {
        db.getMChatDao().insertChatMembers(chatMembers)
        db.getMChatDao().memberAddToChat(chatMembers,chatId)
    }

    suspend fun insertMember(appMember: MChatMember)=db.getMChatDao().insertChatMember(
        appMember)

    suspend fun insertMemberToChat(chatMember: MembersInChat)=db.getMChatDao().insertMemberInChat(
        chatMember)

    fun getChatMembersCount(chatId:Int)=db.getMChatDao().getChatMembersCount(chatId)

    fun getMembersInChat(chatId: Int)=db.getMChatDao().getMembersInChat(chatId)

    suspend fun getLocalMessages()=db.getMChatDao().getLocalMessages()

    /**
     * Passes the enum's value to the DAO, while getLocalFileMessage below takes the raw Int
     * directly.
     */
    suspend fun getLocalMessage(messageType: MessageType)=db.getMChatDao().getLocalMessage(messageType = messageType.value)

    suspend fun getLocalFileMessage(messageType:Int)=db.getMChatDao().getLocalFileMessage(messageType = messageType)

    suspend fun updateFileMessageContent(fileContent:String,sendStatus:String,localKey:String)=db.getMChatDao().updateFileMessageContent(fileContent,sendStatus,localKey)

    /**
     * Fire-and-forget: the whole list goes to the hub method "SendChatMessage" in one invocation,
     * and nothing is returned to the caller.
     */
    fun sendMessage(sendChatMessage: List<SendChatMessage>
    ) {
        val instance = SignalRWebSocket.instance(MApp.applicationContext())
        instance.invokeMethod("SendChatMessage", sendChatMessage)
    }

    suspend fun sendFile(file: File,uploadCallback: UploadRequestBody.UploadCallback
    ): Response<FileUploadResponse> {
        // Only the file's name, not its path, despite the variable name. It is used both as the
        // plain-text description part and as the multipart file name.
        val filePath = file.name
        val description = RequestBody.create(MediaType.parse("text/plain"), filePath)
        // The upload callback is handed to UploadRequestBody together with the file and the
        // multipart content type.
        val body = UploadRequestBody(file, "multipart/form-data",  uploadCallback)
        // The name is URL-encoded as UTF-8 before going into the "file" form field, so "my
        // file.jpg" is sent as "my+file.jpg" because URLEncoder turns spaces into plus signs.
        val fileToUpload =
            MultipartBody.Part.createFormData("file", URLEncoder.encode(filePath,"utf-8"), body)
        return RetrofitInstance.getApi().uploadFormFieldFile(description, fileToUpload)
    }

    suspend fun updateDeliveryMessages(deliveryChatMessageResponse: List<DeliveryChatMessageResponse>)=db.getMChatDao().updateDeliveryMessages(deliveryChatMessageResponse)

    suspend fun getChatId(chatKey:String)=db.getMChatDao().getGroupChatId(chatKey)

    suspend fun insertGroupChatId(groupChatIDs: GroupChatIDs)=db.getMChatDao().insertGroupChatId(groupChatIDs)

    suspend fun createPrivateChat(data: String): Response<PrivateChatCreationResponse> {
        val req = CreatePrivateChatReq()
        // A leading zero marks a mobile number, anything else is an app user id
        if (data.startsWith("0")) {
            req.mobile = data
        } else {
            // For example, "0912" becomes req.mobile, while "42" becomes appUserId 42. Any other
            // input that is not an integer, including an empty string, makes toInt throw
            // NumberFormatException before any request is made.
            req.appUserId = data.toInt()
        }
        return RetrofitInstance.getApi().createPrivateChat(req)
    }

    suspend fun createMGroupChat(eventData: GroupChatEventData)=RetrofitInstance.getApi().createMGroupChat(eventData)
}
