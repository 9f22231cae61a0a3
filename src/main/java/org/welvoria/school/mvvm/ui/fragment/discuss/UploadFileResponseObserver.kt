/*
 * Reacts to a finished media upload by turning the returned server file into an own comment in the
 * open discussion. It builds the comment from the upload response, the fragment's file type state
 * and the shared discussion id, and stores it locally through the view model. A coroutine then
 * asks the view model for the smallest stored id and sends a command carrying the file name, the
 * ids and the selected event type. The fragment's selected file and file type state are cleared
 * once the send has been scheduled. Loading and error states change nothing.
 */
package org.welvoria.school.mvvm.ui.fragment.discuss

import android.util.Log
import androidx.lifecycle.Observer
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.welvoria.school.model.Profile
import org.welvoria.school.mvvm.data.models.local.discusscomment.DiscussComments
import org.welvoria.school.mvvm.data.models.local.discusscomment.SignalRSendComment
import org.welvoria.school.mvvm.util.Resource
import org.welvoria.school.v2.data.model.remote.response.comment.MediaFileResponse

class UploadFileResponseObserver(private val fragment: DiscussFragment) : Observer<Resource<MediaFileResponse>> {
    override fun onChanged(response: Resource<MediaFileResponse>?) {
        when (response) {
            is Resource.Success -> {
                val profile = Ref.ObjectRef<Profile>()
                profile.element = Profile()
                fragment.discussViewModel.profile.observe(fragment.viewLifecycleOwner, UploadProfileObserver(profile))
                var localId = 0
                val mediaFile = response.data?.mediaFilePath
                val comment = DiscussComments()
                comment.comment = mediaFile?.serverFileName!!
                comment.own = true
                comment.pic = profile.element.pic!!
                comment.apply {
                    eventData = mediaFile
                    // Type states 0 to 3 map to photo, video, file and audio, and any other value
                    // leaves commentType as DiscussComments sets it.
                    when (fragment.fileTypeState) {
                        0 -> commentType = CommentType.PHOTO.value
                        1 -> commentType = CommentType.VIDEO.value
                        2 -> commentType = CommentType.FILE.value
                        3 -> commentType = CommentType.AUDIO.value
                    }
                }
                comment.commentId = DiscussFragment.data!!
                fragment.shouldGoToEnd = true
                // The comment is stored locally before the send is launched.
                fragment.discussViewModel.localUpsertComment(
                        comment
                )
                GlobalScope.launch(Dispatchers.Main) {
                    // The lookup runs on the IO dispatcher, and localId is written there and then
                    // read back on Main after withContext returns.
                    withContext(Dispatchers.IO) {
                        val id = DiscussFragment.data
                        localId = fragment.discussViewModel.getSmallestId(id!!)
                        Log.e("localId", localId.toString())

                    }
                    // Locally stored ids are sent as negative values
                    if (localId > 0) localId = (-1)
                    // For example, a smallest id of 5 is sent as -1, while -3 or 0 is sent
                    // unchanged.
                    val remoteCommand = SignalRSendComment(
                            comment =
                            comment.eventData!!.serverFileName!!,
                            membershipId = DiscussFragment.data!!,
                            lastId = DiscussFragment.lastItemId,
                            eventType = fragment.selectedItem,
                            localId = localId,
                            commentType = comment.commentType

                    )
                    fragment.discussViewModel.sendMessageInvoke(remoteCommand)
                }
                // These resets run right after the launch, before the coroutine body finishes, and
                // the coroutine reads only the comment that is already built.
                fragment.selectedFile = null
                fragment.fileTypeState = -1
            }
            is Resource.Loading -> {

            }
            is Resource.Error -> {

            }
            else -> {}
        }
    }
}
