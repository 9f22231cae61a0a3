/*
 * Backs the discussion screen by holding LiveData that the UI observes and handing each request to
 * DiscussRepository. Network calls share one flow: post Loading, check connectivity, call the
 * repository, map the Retrofit Response to Success or Error through a handler, then post that
 * result. Local comment, online-member and chat-entry changes launch coroutines, either on
 * viewModelScope or on a new CoroutineScope, and post nothing back. The gallery builders and the
 * plain pass-through getters run synchronously on the caller's thread.
 */
package org.welvoria.school.mvvm.ui.fragment.discuss

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.welvoria.school.R
import org.welvoria.school.model.Profile
import org.welvoria.school.mvvm.data.models.local.discusscomment.DiscussComments
import org.welvoria.school.mvvm.data.models.local.discusscomment.OnlineMembers
import org.welvoria.school.mvvm.data.models.local.discusscomment.SignalRSendComment
import org.welvoria.school.mvvm.data.models.remote.response.discusscomment.DiscussCommentResponse
import org.welvoria.school.mvvm.data.repository.discuss.ChatCreationResponse
import org.welvoria.school.mvvm.data.repository.discuss.DiscussRepository
import org.welvoria.school.mvvm.ui.fragment.chat.ChatEntry
import org.welvoria.school.mvvm.util.BaseViewModel
import org.welvoria.school.mvvm.util.ErrorType
import org.welvoria.school.mvvm.util.Resource
import org.welvoria.school.v2.data.model.remote.response.comment.MediaFileResponse
import retrofit2.Response

import java.io.IOException

/**
 * Requires an Application for BaseViewModel and string lookups, and a DiscussRepository that every
 * data method here delegates to.
 */
class DiscussViewModel(
    app: Application,
    val discussRepository: DiscussRepository
): BaseViewModel(app) {

    /**
     * Holds the list most recently built by getVideoFiles or getImagesFiles; galleryMedia returns
     * this same MutableLiveData, so callers can also write to it.
     */
    private val _galleryMedia = MutableLiveData<ArrayList<GalleryPics>>()
    val galleryMedia get() = _galleryMedia

    /**
     * Filled only by getForumsCount.
     */
    private val count = MutableLiveData<Int>()
    fun getCount() = count

    /**
     * Written only by getForums(lastItemId, commentId); the no-argument getForums returns it for
     * observing.
     */
    private val forums = MutableLiveData<Resource<DiscussCommentResponse>>()
    fun getForums() = forums

    private val uploadFile = MutableLiveData<Resource<MediaFileResponse>>()
    fun getUploadFile() = uploadFile

    /**
     * Shared by sendCommentsDynamically and sendComments, so an observer cannot tell which of the
     * two calls produced a given value.
     */
    private val sendComments = MutableLiveData<Resource<DiscussCommentResponse>>()
    fun getSendComments() = sendComments

    /**
     * Posted by getProfileInfo; because this is a var, assigning a new MutableLiveData would leave
     * existing observers watching the old one.
     */
    var profile = MutableLiveData<Profile>()

    private val createChat = MutableLiveData<Resource<ChatCreationResponse>>()
    fun getCreateChat() = createChat

    private val chatState = MutableLiveData<ChatEntry>()
    fun getChatState() = chatState

    /**
     * Posted by getBarColor from the repository's setting.
     */
    val barColor = MutableLiveData<String>()

    /**
     * These call the repository directly on the caller's thread, with no coroutine, connectivity
     * check or LiveData, and return whatever the repository returns.
     */
    fun discussSetPosition(cId: Int) = discussRepository.discussSetPosition(cId)
    fun discussReconnectSignalR(param: GetDiffMessages) = discussRepository.discussReconnectSignalR(param)
    fun getOnlineMembersInvoke(id: String) = discussRepository.getOnlineMembersInvoke(id)
    fun deleteMessageInvoke(id: Int) = discussRepository.deleteMessageInvoke(id)
    fun requestDeleteMessageInvoke(id: Int) = discussRepository.requestDeleteMessageInvoke(id)
    fun sendMessageInvoke(param: SignalRSendComment) = discussRepository.sendMessageInvoke(param)


    /**
     * Sends a multipart comment to the given url. Loading is posted first, but postValue delivers
     * only the latest value when several are posted before the main thread runs, so an observer
     * may get the final result without ever seeing Loading.
     */
    fun sendCommentsDynamically(
        url: String,
        text: RequestBody,
        forumId: RequestBody,
        lastId: RequestBody,
        reply: RequestBody,
        data: RequestBody
    ) = viewModelScope.launch {
        sendComments.postValue(Resource.Loading())
        // Set the condition for internet connectivity
        if (hasInternetConnection()) {
            // setting the response
            try {
                // Only IOException is caught here; any other exception from the repository
                // propagates out of the launched coroutine.
                val response = discussRepository.addCommentDynamically(
                    url,
                    text,
                    forumId,
                    lastId,
                    reply,
                    data
                )
                sendComments.postValue(handleCommentsResponse(response))
            } catch (e: IOException) {
                // A thrown IOException and a missing connection post the same NETWORK_ERROR
                // resource, so the UI cannot tell them apart.
                sendComments.postValue(Resource.Error(app.getString(R.string.network_error), null, ErrorType.NETWORK_ERROR))
            }
        } else {
            // setting the Error response
            sendComments.postValue(
                Resource.Error(
                    app.getString(R.string.network_error),
                    null,
                    ErrorType.NETWORK_ERROR
                )
            )
        }
    }
    /**
     * Follows the same flow as sendCommentsDynamically but passes plain values to addComment, and
     * this version has no try block around the repository call.
     */
    fun sendComments(
        comment: String,
        commentId: String,
        lastItemId: Int,
        reply: Int,
        localId: Int
    ) = viewModelScope.launch {
        sendComments.postValue(Resource.Loading())
        // Set the condition for internet connectivity
        if (hasInternetConnection()) {
            // setting the response
            val response = discussRepository.addComment(comment,commentId,lastItemId,reply,localId)
            sendComments.postValue(handleCommentsResponse(response))
        } else
        // setting the Error response
          sendComments.postValue(Resource.Error(
            app.getString(R.string.network_error), null, ErrorType.NETWORK_ERROR)
          )
    }

    /**
     * This overload starts the fetch; the no-argument getForums only returns the LiveData that
     * this one fills.
     */
    fun getForums(lastItemId: Int, commentId: String) = viewModelScope.launch {
        forums.postValue(Resource.Loading())
        // Set the condition for internet connectivity
        if (hasInternetConnection()) {
            // setting the response
            try {
                val response = discussRepository.getForums(lastItemId, commentId)
                forums.postValue(handleCommentsResponse(response))
            } catch (e: IOException) {
                forums.postValue(Resource.Error(app.getString(R.string.network_error), null, ErrorType.NETWORK_ERROR))
            }
        } else {
            // setting the Error response
            forums.postValue(Resource.Error(
                app.getString(R.string.network_error), null, ErrorType.NETWORK_ERROR))
        }
    }

    fun handleCommentsResponse(responseDiscuss: Response<DiscussCommentResponse>): Resource<DiscussCommentResponse> {
        // Success requires HTTP 2xx and a body whose result compares >= "1" as a string, so the
        // order is lexicographic: "10" and "2" pass, "05" and "" fail. A null body or a null
        // result produces an Error.
        if (responseDiscuss.isSuccessful) responseDiscuss.body()?.result?.let { resultResponse ->
            if (resultResponse >= "1")
                // body() is read a second time here, and the !! holds because the let block only
                // runs when the body and its result were both non-null.
                return Resource.Success(responseDiscuss.body()!!)
        }
       // Every non-success path, whether an HTTP error or a failed result check, is reported as
       // SERVER_ERROR using the text from getMessage.
       return Resource.Error(getMessage(responseDiscuss), null, ErrorType.SERVER_ERROR)
    }

   /**
    * Runs on a new Main-dispatcher scope instead of viewModelScope, so it is not cancelled when
    * the ViewModel is cleared. The comment is stored before the chat entry's last message is
    * updated with it, and both happen in one coroutine.
    */
   fun addCommentLocally(
       comment : DiscussComments
   ) = CoroutineScope(Dispatchers.Main).launch {
       discussRepository.addCommentLocally(comment)
       discussRepository.updateChatEntryLastMsg(comment, comment.commentId)
   }

   /**
    * Stores the whole batch, then updates the chat entry with only the final element; for comments
    * [a, b, c] the chat entry gets c. An empty list skips that update.
    */
   fun addCommentsLocally(
       comments : List<DiscussComments>
   ) = viewModelScope.launch {
       discussRepository.addCommentsLocally(comments)
       if(comments.isNotEmpty()) {
           val comment = comments[comments.size - 1]
           if (comment == null)return@launch
           discussRepository.updateChatEntryLastMsg(comment, comment.commentId)
       }
   }

   /**
    * Uses a new IO-dispatcher scope, so the upsert is not tied to the ViewModel's lifecycle.
    */
   fun localUpsertComment(
      comment : DiscussComments
   )= CoroutineScope(Dispatchers.IO).launch {
       discussRepository.localUpsertComment(comment)
   }

   /**
    * Like deleteComments and deleteNotSyncedComments, this runs on a new Main scope that outlives
    * viewModelScope.
    */
   fun deleteComment(
       comment : DiscussComments
   )= CoroutineScope(Dispatchers.Main).launch {
       discussRepository.deleteCommentLocally(comment)
   }

   fun deleteComments(
       comments : List<DiscussComments>
   )= CoroutineScope(Dispatchers.Main).launch {
       discussRepository.deleteCommentsLocally(comments)
   }

   /**
    * These four return the repository's result directly, without a coroutine.
    */
   fun getCurrentComments(cId : String) = discussRepository.getCurrentComments(cId)

   fun getAllComments() = discussRepository.getAllComments()

   fun getSmallestId(id : String) = discussRepository.getSmallestId(id)

   fun getLastSubmittedId(id : String) = discussRepository.getLastSubmittedId(id)

   /**
    * Posts the repository's count into count; observe getCount() to read it.
    */
   fun getForumsCount(cId: String) = viewModelScope.launch {
       count.postValue(discussRepository.getForumsCount(cId))
   }

   /**
    * Within one coroutine, the system message is deleted first and the local comment is then
    * updated with newId, oldId and date.
    */
   fun updateLocalComment(newId: Int, oldId: Int, date : String)= viewModelScope.launch {
       discussRepository.deleteSystemMessage()
       discussRepository.updateLocalComment(newId,oldId,date)
   }

   /**
    * Performs the same two steps as updateLocalComment but finishes with deliveryLocalComment.
    */
   fun deliveryLocalComment(newId: Int, oldId: Int, date : String) = viewModelScope.launch {
       discussRepository.deleteSystemMessage()
       discussRepository.deliveryLocalComment(newId,oldId,date)
   }

   fun deleteNotSyncedComments() = CoroutineScope(Dispatchers.Main).launch {
       discussRepository.deleteNotSyncedComments()
   }

   fun deleteSystemCommentLocally(commentId: String) = CoroutineScope(Dispatchers.IO).launch {
       discussRepository.deleteSystemMessage()
   }

   /**
    * A suspend function, so it must be called from a coroutine; it returns the repository's list
    * without touching any LiveData.
    */
   suspend fun getPendingMessages(cId: String): List<DiscussComments> = discussRepository.getPendingMessages(cId)

    /**
     * The online-member writes below all launch on viewModelScope and are cancelled when the
     * ViewModel is cleared.
     */
    fun addOnlineMember(member: OnlineMembers) = viewModelScope.launch {
       discussRepository.addOnlineMember(member)
    }
    fun deleteOnlineMember(member: OnlineMembers) = viewModelScope.launch {
        discussRepository.deleteOnlineMember(member)
    }
    fun deleteOnlineMemberByConnection(cId: String,id: String) = viewModelScope.launch {
        discussRepository.deleteOnlineMemberByConnection(cId,id)
    }
    /**
     * The whole list goes to the repository in one call, along with id.
     */
    fun addOnlineMembers(members: List<OnlineMembers>,id: String) = viewModelScope.launch {
        discussRepository.addListOfMembers(members,id)
    }
    fun getOnlineMembers(cId: String) = discussRepository.getOnlineMembers(cId)
    fun deleteAllOnlineMembers(cId: String) = viewModelScope.launch {
        discussRepository.deleteAllOnlineMembers(cId)
    }
    fun deleteCommentById(cId: String,id : Int) = viewModelScope.launch {
        discussRepository.deleteCommentById(cId,id)
    }

    /**
     * Runs synchronously and wraps each item from the repository in a GalleryPics before posting.
     */
    fun getVideoFiles () {
        val mediaFile = ArrayList<GalleryPics>()
        val list = discussRepository.getVideoFiles()
        if (list.isNotEmpty()) {
            for (data in list) mediaFile.add(GalleryPics(data))
        }
        // Observers show a copy, so clearing the current list in place does not change what they
        // show. An empty result still posts, which replaces the gallery with nothing.
        _galleryMedia.value?.clear()
        _galleryMedia.postValue(mediaFile)
    }

    /**
     * Unlike getVideoFiles, an empty image list posts nothing, so the gallery keeps its previous
     * list.
     */
    fun getImagesFiles () {
        val mediaFile = ArrayList<GalleryPics>()
        val list = discussRepository.getImageFile()
        if (list.isNotEmpty()) {
            for (data in list) mediaFile.add(GalleryPics(data))
            _galleryMedia.value?.clear()
            _galleryMedia.postValue(mediaFile)
        }
    }
    /**
     * Posts the repository's Profile into profile.
     */
    fun getProfileInfo() = viewModelScope.launch {
        profile.postValue(discussRepository.getProfileInfo())
    }

    /**
     * Uses the same Loading, connectivity, IOException and NETWORK_ERROR flow as
     * sendCommentsDynamically, but writes to uploadFile.
     */
    fun uploadFle(
        path: RequestBody,
        file: MultipartBody.Part
    ) = viewModelScope.launch {
        uploadFile.postValue(Resource.Loading())
        // Set the condition for internet connectivity
        if (hasInternetConnection()) {
            // setting the response
            try {
                val response = discussRepository.uploadFile(path, file)
                uploadFile.postValue(handleUploadResponse(response))
            } catch (e: IOException) {
                uploadFile.postValue(Resource.Error(app.getString(R.string.network_error), null, ErrorType.NETWORK_ERROR))
            }
        } else {
            // setting the Error response
            uploadFile.postValue(Resource.Error(
                app.getString(R.string.network_error), null, ErrorType.NETWORK_ERROR))
        }
    }

    private fun handleUploadResponse(responseDiscuss: Response<MediaFileResponse>): Resource<MediaFileResponse> {
        // Uses the same string test as handleCommentsResponse: result must compare >= "1"
        // lexicographically, and a null body or result returns Error.
        if (responseDiscuss.isSuccessful) responseDiscuss.body()?.result?.let { resultResponse ->
            if (resultResponse >= "1")
                return Resource.Success(responseDiscuss.body()!!)
        }
        return Resource.Error(getMessage(responseDiscuss), null, ErrorType.SERVER_ERROR)
    }

    /**
     * Posts to createChat and follows the same network flow, with handleChatCreationResponse
     * mapping the response.
     */
    fun createChat(title: String, userId: Int) = viewModelScope.launch {
        createChat.postValue(Resource.Loading())
        // Set the condition for internet connectivity
        if (hasInternetConnection()) {
            try {
                val response = discussRepository.createChat(title, userId)
                createChat.postValue(handleChatCreationResponse(response))
            } catch (e: IOException) {
                createChat.postValue(Resource.Error(app.getString(R.string.network_error), null, ErrorType.NETWORK_ERROR))
            }
        }else
            // setting the Error response
            createChat.postValue(Resource.Error(
                app.getString(R.string.network_error), null, ErrorType.NETWORK_ERROR))
    }

    /**
     * Applies the same check as the other handlers, HTTP success plus a string result that
     * compares >= "1"; for example a result of "3" gives Success and "0" gives Error.
     */
    private fun handleChatCreationResponse(responseDiscuss: Response<ChatCreationResponse>): Resource<ChatCreationResponse> {
        if (responseDiscuss.isSuccessful) responseDiscuss.body()?.result?.let { resultResponse ->
            if (resultResponse >= "1")
                return Resource.Success(responseDiscuss.body()!!)
        }
        return Resource.Error(getMessage(responseDiscuss), null, ErrorType.SERVER_ERROR)
    }

    /**
     * This and the chat-entry updates below write through the repository and post nothing back.
     */
    fun upsertChatEntry(chatEntry: ChatEntry) = viewModelScope.launch {
        discussRepository.upsertChatEntry(chatEntry)
    }

    /**
     * This overload fills chatState; the no-argument getChatState returns it for observing.
     */
    fun getChatState(id: String) = viewModelScope.launch {
        chatState.postValue(discussRepository.getChatState(id))
    }

    fun removeUnreadMsg(chatId: String) = viewModelScope.launch {
        discussRepository.removeUnreadMsg(chatId)
    }

    fun updateChatEntryLastMsg(chatMsgId: String, chatId: String) = viewModelScope.launch {
        discussRepository.updateChatEntryLastMsg(chatMsgId, chatId)
    }

    /**
     * Posts only the barColor field of the repository's setting.
     */
    fun getBarColor() = viewModelScope.launch {
        barColor.postValue(discussRepository.getSetting().barColor)
    }
}
