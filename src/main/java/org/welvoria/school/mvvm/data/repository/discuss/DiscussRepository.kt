/*
 * Gathers the data access for discussion and chat screens behind one class. Real-time actions go
 * out as SignalR hub calls. Loading and posting comments, creating chats and uploading files go
 * through the Retrofit API. Comments, online members, chat entries, profile and settings are read
 * and written through the DAOs of the injected database. It also lists image and video file paths
 * from the device's MediaStore. Most methods are single delegations: the suspend ones must be
 * called from a coroutine, and the SignalR ones return nothing, so any reply arrives over the
 * socket.
 */
package org.welvoria.school.mvvm.data.repository.discuss

import android.database.Cursor
import android.provider.MediaStore
import android.util.Log

import androidx.lifecycle.LiveData

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.core.AppDatabase
import org.welvoria.school.controller.service.SignalRWebSocket
import org.welvoria.school.model.Profile
import org.welvoria.school.model.Settings
import org.welvoria.school.model.signalr.SignalMethods
import org.welvoria.school.model.signalr.SignalRPositions
import org.welvoria.school.model.signalr.SignalRSetPosition
import org.welvoria.school.mvvm.data.api.RetrofitInstance
import org.welvoria.school.mvvm.data.models.local.discusscomment.DiscussComments
import org.welvoria.school.mvvm.data.models.local.discusscomment.OnlineMembers
import org.welvoria.school.mvvm.data.models.local.discusscomment.SignalRSendComment
import org.welvoria.school.mvvm.data.models.remote.response.discusscomment.DiscussCommentResponse
import org.welvoria.school.mvvm.ui.fragment.chat.ChatEntry
import org.welvoria.school.mvvm.ui.fragment.discuss.GetDiffMessages
import org.welvoria.school.v2.data.model.remote.response.comment.MediaFileResponse

import retrofit2.Response

/**
 * db supplies every DAO used here; the SignalR and Retrofit calls go through static entry points
 * instead, so only local storage depends on the instance passed in.
 */
class DiscussRepository(
    val db: AppDatabase
) {

    /**
     * Reports to the server over SignalR that the user is in the discuss position of chat cId,
     * using the code from SignalRPositions.DISCUSS.
     */
    fun discussSetPosition(cId: Int) {
        SignalRWebSocket.instance(MApp.applicationContext())
            .setSignalPosition(SignalRSetPosition(SignalRPositions.DISCUSS.value, cId))
    }

    /**
     * Sends GetDiffMessages to the hub and returns at once; whatever the server answers comes back
     * through the socket, not through this method.
     */
    fun discussReconnectSignalR(param: GetDiffMessages) {
        SignalRWebSocket.instance(MApp.applicationContext())
            .invokeMethod(SignalMethods.GET_DIFF_MESSAGES.value, param)
    }

    /**
     * id.toInt() throws NumberFormatException for non-numeric text such as "12a", so nothing is
     * sent to the hub in that case.
     */
    fun getOnlineMembersInvoke(id: String) {
        SignalRWebSocket.instance(MApp.applicationContext())
            .invokeMethod(SignalMethods.ASK_ONLINE_MEMBERS.value, id.toInt())
    }

    fun deleteMessageInvoke(id: Int) {
        SignalRWebSocket.instance(MApp.applicationContext())
            .invokeMethod(SignalMethods.DELETE_MESSAGE.value, id)
    }

    fun requestDeleteMessageInvoke(id: Int) {
        SignalRWebSocket.instance(MApp.applicationContext())
            .invokeMethod(SignalMethods.REQUEST_DELETE_MESSAGE.value, id)
    }

    fun sendMessageInvoke(param: SignalRSendComment) {
        SignalRWebSocket.instance(MApp.applicationContext())
            .invokeMethod(SignalMethods.SEND_MESSAGE.value, param)
    }

    fun getPendingMessages(cId: String): List<DiscussComments> {
        return db.getDiscussDao().getPendingMessages(cId)
    }

    /**
     * The API takes the comment id first and the last item id second, the reverse of this method's
     * parameter order; lastItemId goes as decimal text, e.g. 57 becomes "57".
     */
    suspend fun getForums(lastItemId: Int, commentId: String): Response<DiscussCommentResponse> {

        val lRequest = RequestBody.create(MediaType.parse("text/plain"), lastItemId.toString())
        val cRequest = RequestBody.create(MediaType.parse("text/plain"), commentId)

        return RetrofitInstance.api.getForums(cRequest, lRequest)
    }

    /**
     * Sends a new comment as five text/plain parts; lastId, reply and localId are turned into
     * decimal strings, so the server receives the client-side localId alongside the text and reply
     * target.
     */
    suspend fun addComment(
        comment: String,
        commentId: String,
        lastId: Int, reply: Int, localId: Int
    ): Response<DiscussCommentResponse> {
        Log.e("localId", localId.toString())
        val cRequest = RequestBody.create(MediaType.parse("text/plain"), comment)
        val cIdRequest = RequestBody.create(MediaType.parse("text/plain"), commentId)
        val lastIdRequest = RequestBody.create(MediaType.parse("text/plain"), lastId.toString())
        val replyRequest = RequestBody.create(MediaType.parse("text/plain"), reply.toString())
        val localIdRequest =
            RequestBody.create(MediaType.parse("text/plain"), localId.toString())

        return RetrofitInstance.api.sendMessageForum(
            cRequest,
            cIdRequest,
            lastIdRequest,
            replyRequest,
            localIdRequest
        )
    }

    suspend fun updateLocalComment(newId: Int, oldId: Int, date: String) {
        db.getDiscussDao().updateLocalComment(newId, oldId, date)
    }

    /**
     * Runs the same DAO update as updateLocalComment, with the same arguments in the same order.
     */
    suspend fun deliveryLocalComment(newId: Int, oldId: Int, date: String) {
        db.getDiscussDao().updateLocalComment(newId, oldId, date)
    }

    /**
     * Unlike addComment, the caller picks the endpoint URL and builds every request body, so
     * content types and encoding are the caller's responsibility.
     */
    suspend fun addCommentDynamically(
        url: String,
        text: RequestBody,
        tileId: RequestBody,
        lastId: RequestBody,
        reply: RequestBody,
        queryParams: RequestBody
    ): Response<DiscussCommentResponse> {

        return RetrofitInstance.api.addForumDetailsDynamic(url, text, tileId, lastId, reply, queryParams)
    }

    suspend fun addCommentLocally(comment: DiscussComments) {
        db.getDiscussDao().upsertComment(comment)
    }

    suspend fun addCommentsLocally(comments: List<DiscussComments>) {
        return db.getDiscussDao().upsertListOfComments(comments)
    }

    suspend fun deleteSystemMessage() {
        return db.getDiscussDao().deleteSystemMessage()
    }

    suspend fun deleteCommentLocally(comment: DiscussComments) {
        db.getDiscussDao().deleteComment(comment)
    }

    suspend fun deleteCommentsLocally(comments: List<DiscussComments>) {
        db.getDiscussDao().deleteListOfComments(comments)
    }

    suspend fun localUpsertComment(comment: DiscussComments): Int {
        return db.getDiscussDao().localUpsertComment(comment)
    }

    fun getAllComments(): LiveData<List<DiscussComments>> {
        return db.getDiscussDao().getAllComments()
    }

    fun getCurrentComments(sId: String): LiveData<List<DiscussComments>> {
        return db.getDiscussDao().getCurrentComments(sId)
    }

    fun getSmallestId(id: String): Int {
        return db.getDiscussDao().getSmallestId(id)
    }

    fun getLastSubmittedId(id: String): Int {
        return db.getDiscussDao().getLastSubmittedId(id)
    }

    suspend fun deleteNotSyncedComments(): Void? {
        return db.getDiscussDao().deleteNotSyncedComments()
    }

    suspend fun getForumsCount(cId: String): Int {
        return db.getDiscussDao().getForumsCount(cId)
    }

    suspend fun addOnlineMember(member: OnlineMembers) {
        return db.getOnlineMembersDao().upsertMember(member)
    }

    suspend fun addListOfMembers(members: List<OnlineMembers>, cId: String) {
        return db.getOnlineMembersDao().updateListOfUser(members, cId)
    }

    suspend fun deleteOnlineMember(member: OnlineMembers) {
        return db.getOnlineMembersDao().deleteMember(member)
    }

    suspend fun deleteOnlineMemberByConnection(cId: String, id: String) {
        db.getOnlineMembersDao().deleteOnlineMemberByConnection(cId, id)
    }

    fun getOnlineMembers(cId: String): LiveData<List<OnlineMembers>> {
        return db.getOnlineMembersDao().getAllOnlineMembers(cId)
    }

    suspend fun deleteAllOnlineMembers(cId: String) {
        db.getOnlineMembersDao().deleteAllOnlineMembers(cId)
    }

    suspend fun deleteCommentById(cId: String, id: Int) {
        db.getDiscussDao().deleteCommentById(cId, id)
    }

    /**
     * Collects the file paths of all external images, newest _ID first; a null cursor yields an
     * empty list, and the cursor is closed once reading ends.
     */
    fun getImageFile(): ArrayList<String> {
        val list = ArrayList<String>()
        val columns = arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN)

        val imageCursor: Cursor? = MApp.applicationContext().contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            columns,
            null,
            null,
            MediaStore.Images.ImageColumns._ID + " DESC"
        )
        if (imageCursor != null) {
            // DATA is in the projection, so getColumnIndex finds it; DATE_TAKEN is requested but
            // never read.
            while (imageCursor.moveToNext()) {
                list.add(imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.Media.DATA)))
            }
        }

        imageCursor?.close()
        return list
    }

    /**
     * Works like getImageFile for videos, except rows are ordered by DATE_TAKEN descending rather
     * than by _ID.
     */
    fun getVideoFiles(): ArrayList<String> {
        val list = ArrayList<String>()
        val columns = arrayOf(MediaStore.Video.Media.DATA, MediaStore.Video.Media.DATE_TAKEN)

        val videoCursor: Cursor? = MApp.applicationContext().contentResolver.query(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            columns,
            null,
            null,
            MediaStore.Video.Media.DATE_TAKEN + " DESC"
        )
        if (videoCursor != null) {
            while (videoCursor.moveToNext()) {
                list.add(videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.Media.DATA)))
            }
        }

        videoCursor?.close()

        return list
    }

    suspend fun getProfileInfo(): Profile? {
        return db.profileDao.getProfile()
    }

    /**
     * Passes a ready-made path body and multipart file part straight to the API; building both is
     * left to the caller.
     */
    suspend fun uploadFile(
        path: RequestBody,
        file: MultipartBody.Part
    ): Response<MediaFileResponse> {
        return RetrofitInstance.api.uploadFile(path, file)
    }

    /**
     * Creates a chat with one member: the title goes as a text/plain body and userId as a
     * one-element list, e.g. 42 becomes [42].
     */
    suspend fun createChat(title: String, userId: Int): Response<ChatCreationResponse> {
        val titleReq = RequestBody.create(MediaType.parse("text/plain"), title)
        RequestBody.create(MediaType.parse("text/plain"), userId.toString())
        // the user id is sent as a list of ids, not as a text body
        val userIds = arrayListOf<Int>().apply { add(userId) }
        return RetrofitInstance.api.createChat(titleReq, userIds)
    }

    suspend fun upsertChatEntry(chatEntry: ChatEntry) {
        return db.getChatDao().upsertChatEntry(chatEntry)
    }

    suspend fun getChatState(id: String): ChatEntry {
        return db.getChatDao().getChatState(id)
    }

    suspend fun updateChatEntry(chatId: Int) {
        return db.getChatDao().updateChatEntry(chatId)
    }

    suspend fun removeUnreadMsg(chatId: String) {
        return db.getChatDao().removeUnreadMsg(chatId)
    }

    /**
     * Looks up the stored comment by id and records it as the chat's last message only if it
     * exists; a missing comment leaves the chat entry unchanged.
     */
    suspend fun updateChatEntryLastMsg(chatMsgId: String, chatId: String) {
        val chatMsg = db.getDiscussDao().getComment(chatMsgId)
        if (chatMsg != null)
            db.getChatDao().updateChatEntryLastMsg(chatMsg, chatId)
    }

    /**
     * Overload for callers that already hold the comment, so no lookup by id is needed.
     */
    suspend fun updateChatEntryLastMsg(comment: DiscussComments, chatId: String) {
        db.getChatDao().updateChatEntryLastMsg(comment, chatId)
    }

    /**
     * Reads settings through the app DAO; the declared return type is non-null, so callers get no
     * null case to handle here.
     */
    suspend fun getSetting(): Settings {
        return db.getAppDao().getSettings()
    }
}
