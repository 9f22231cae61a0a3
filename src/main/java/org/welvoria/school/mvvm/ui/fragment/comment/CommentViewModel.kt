/*
 * Runs the comment screen's data flow. Remote fetches and sends go through the repository, and
 * their results are posted as Resource states into two LiveData streams. Local adds, deletes,
 * queries and signals are passed straight to the repository. Each network call first checks
 * hasInternetConnection and posts a NETWORK_ERROR if it fails; otherwise the response is turned
 * into Success or Error by handleCommentsResponse.
 */
package org.welvoria.school.mvvm.ui.fragment.comment

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.welvoria.school.R
import org.welvoria.school.mvvm.data.models.local.commnet.Comments
import org.welvoria.school.mvvm.data.repository.comment.CommentRepository
import org.welvoria.school.mvvm.util.BaseViewModel
import org.welvoria.school.mvvm.util.ErrorType
import org.welvoria.school.mvvm.util.Resource
import org.welvoria.school.v2.data.model.remote.response.comment.CommentsResponse

import retrofit2.Response

class CommentViewModel(app: Application, val commentRepository: CommentRepository) :
    BaseViewModel(app) {

    /**
     * Gets the Loading state from every network call (fetch, send and ex-file send), but only
     * fetch results land here.
     */
    val comments = MutableLiveData<Resource<CommentsResponse>>()
    /**
     * Gets the outcome of sendComments and addExFileComment; their Loading state is posted to
     * comments instead.
     */
    val sendComments = MutableLiveData<Resource<CommentsResponse>>()

    /**
     * The repository takes the id first, so the arguments are swapped when passed on.
     */
    fun sendComments(comment: String, commentId: String) = viewModelScope.launch {
        comments.postValue(Resource.Loading())
        if (hasInternetConnection()) {
            val response = commentRepository.addComment(commentId, comment)
            sendComments.postValue(handleCommentsResponse(response))
        } else
            sendComments.postValue(
                Resource.Error(
                    app.getString(R.string.network_error),
                    null,
                    ErrorType.NETWORK_ERROR
                )
            )
    }

    /**
     * exFileMode defaults to false and is handed unchanged to the repository, which picks the
     * source.
     */
    fun getComments(commentId: String, exFileMode:Boolean = false) = viewModelScope.launch {
        comments.postValue(Resource.Loading())
        if (hasInternetConnection()) {
            val response = commentRepository.getComments(commentId,exFileMode)
            comments.postValue(handleCommentsResponse(response))
        } else
            comments.postValue(
                Resource.Error(
                    app.getString(R.string.network_error),
                    null,
                    ErrorType.NETWORK_ERROR
                )
            )
    }

    /**
     * Success needs both an HTTP 2xx and a body whose result is exactly "1". For example, a 200
     * with result "0" or a missing body gives SERVER_ERROR, and so does any non-2xx status.
     */
    fun handleCommentsResponse(responseDiscuss: Response<CommentsResponse>): Resource<CommentsResponse> {
        if (responseDiscuss.isSuccessful) {
            if (responseDiscuss.body()?.result == "1") {
                responseDiscuss.body()?.let { result ->
                    return Resource.Success(result)
                }
            } else {
                return Resource.Error(responseDiscuss.getMessage(), null, ErrorType.SERVER_ERROR)
            }
        }
        return Resource.Error(responseDiscuss.getMessage(), null, ErrorType.SERVER_ERROR)
    }

    /**
     * This coroutine runs in a fresh main-thread scope, not viewModelScope, so clearing the view
     * model does not cancel it; the three methods below work the same way.
     */
    fun addCommentLocally(comment: Comments) = CoroutineScope(Dispatchers.Main).launch {
        commentRepository.addCommentLocally(comment)
    }

    fun addCommentsLocally(comments: List<Comments>) = CoroutineScope(Dispatchers.Main).launch {
        commentRepository.addCommentsLocally(comments)
    }

    fun deleteComment(comment: Comments) = CoroutineScope(Dispatchers.Main).launch {
        commentRepository.deleteCommentLocally(comment)
    }

    fun deleteComments(comments: List<Comments>) = CoroutineScope(Dispatchers.Main).launch {
        commentRepository.deleteCommentsLocally(comments)
    }

    /**
     * Each read calls the repository again rather than caching a single LiveData.
     */
    val allComments: LiveData<List<Comments>>
        get() = commentRepository.getAllComments()

    fun getCurrentComments(cId: String): LiveData<List<Comments>> {
        return commentRepository.getCurrentComments(cId)
    }

    fun signalGetAllComments(id: String) {
        commentRepository.signalGetAllComments(id)
    }

    fun signalSendComment(comment: Comments) {
        commentRepository.signalSendComment(comment)
    }

    fun addExFileComment( id:String, comment: String) = viewModelScope.launch {
        comments.postValue(Resource.Loading())
        if (hasInternetConnection()) {
            // bump the file's comment count before sending the comment itself
            withContext(Dispatchers.IO){
                // withContext suspends until the count call finishes, so the comment is sent only
                // after it returns.
                commentRepository.addCommentCountExFile(id)
            }
            val response = commentRepository.addExFileComment(id,comment)
            sendComments.postValue(handleCommentsResponse(response))
        } else
            sendComments.postValue(
                Resource.Error(
                    app.getString(R.string.network_error),
                    null,
                    ErrorType.NETWORK_ERROR
                )
            )
    }

}
