/*
 * Holds a feedback draft: the target tile, the text and a list of attachment files, and sends it
 * through the repository. File edits copy the current list and post a new one. sendFeedBack stores
 * its arguments and then posts a trigger. That trigger reruns the switchMap in init, which calls
 * the repository. Each Result it returns feeds three outputs: message, loading and feedbackSent.
 * The tile must be set before sending, because it supplies the server id.
 */
package org.welvoria.school.v2.ui.feedback

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import java.io.File
import javax.inject.Inject
import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.v2.data.model.remote.response.base.BaseResponse
import org.welvoria.school.v2.data.model.remote.response.base.Result
import org.welvoria.school.v2.data.repository.FeedbackRepository
import org.welvoria.school.v2.utils.AbsentLiveData

class FeedbackViewModel @Inject constructor(private val repository: FeedbackRepository) : ViewModel() {
    /**
     * Nothing is sent while this is null, and its event data decides the allowSend flags below.
     */
    var tile: TileAdapterModel? = null
    var text: String? = null
    var apiAddress: String? = null
    private val _sendFeedback = MutableLiveData<Boolean>()
    private val _files: MutableLiveData<List<File>> = MutableLiveData()
    val files: LiveData<List<File>>
    var queryString = ""

    // Read from the tile when asked, since the tile is set after the view model is made; without
    // event data (newEventData parses it on each read) every attachment type is allowed
    val allowSendVoice: Boolean
        get() = tile?.newEventData?.voicePermission != 0
    val allowSendPhoto: Boolean
        get() = tile?.newEventData?.photoPermission != 0
    val allowSendVideo: Boolean
        get() = tile?.newEventData?.videoPermission != 0
    val allowSendFile: Boolean
        get() = tile?.newEventData?.filePermission != 0
    private val resultOfSendFeedback: LiveData<Result<BaseResponse>>
    val message: MediatorLiveData<String>
    val loading: MediatorLiveData<Boolean>
    val feedbackSent: LiveData<Boolean>
    /**
     * Removes by position only and never reads the file argument. A position outside the list
     * throws inside the try, so nothing is posted and the list stays as it was.
     */
    fun removeFile(file: File, pos: Int) {
        val l = files.value!!

        val newFiles: MutableList<File> = ArrayList()
        newFiles.addAll(l)
        try {
            newFiles.removeAt(pos)
            _files.postValue((newFiles))
        } catch (e: Exception) {
        }
    }

    /**
     * New paths go first, in their incoming order, followed by the old list. For a current list
     * [a, b] and input [b, c], the result is [c, a, b]. Only paths already in the list are
     * skipped, so a path repeated within the input is added twice.
     */
    fun postFiles(mediaPathList: List<File>) {
        val l = files.value!!

        val newFiles: MutableList<File> = ArrayList()
        for (f in mediaPathList) {
            val file = File(f.path)
            if (!l.contains(file)) newFiles.add(file)
        }
        newFiles.addAll(l)
        _files.postValue(newFiles)
    }

    fun postFile(file: File) {
        val l = files.value!!

        val newFiles: MutableList<File> = ArrayList()

        if (!l.contains(file)) newFiles.add(file)
        newFiles.addAll(l)
        _files.postValue(newFiles)
    }

    /**
     * Stores the fields first, because the switchMap reads them from these properties rather than
     * from the posted value.
     */
    fun sendFeedBack(text: String, apiAddress: String? = null, queryString: String = "") {
        this.text = text
        this.apiAddress = apiAddress
        this.queryString = queryString
        _sendFeedback.postValue(true)
    }

    init {
        _files.postValue(emptyList())
        files = _files



        // Without text, a tile or a file list, this yields AbsentLiveData, so nothing is sent and
        // message, loading and feedbackSent get no new value.
        resultOfSendFeedback = Transformations.switchMap(_sendFeedback) { send: Boolean? ->
            if (text == null || tile == null || files.value == null) {
                AbsentLiveData<Result<BaseResponse>>()
            } else
            repository.sendFeedback(tile!!.serverId.toString(),
                    text!!,
                    files.value!!,
                    apiAddress,
                    queryString)
        }
        val message = MediatorLiveData<String>()
        message.addSource(resultOfSendFeedback) { result: Result<*>? -> message.postValue(result!!.message) }
        this.message = message
        val loading = MediatorLiveData<Boolean>()
        loading.addSource(resultOfSendFeedback) { result: Result<*>? -> loading.postValue(result!!.status === Result.Status.LOADING) }
        this.loading = loading
        feedbackSent = Transformations.map(resultOfSendFeedback) { result: Result<BaseResponse> -> result.status === Result.Status.SUCCESS }
    }
}
