/*
 * Reacts to the result of sending a comment. On success it matches the server's id to the locally
 * stored comment. A network or server failure shows a dialog whose dismiss action leaves the
 * screen. Loading, other error types and null are ignored.
 */
package org.welvoria.school.mvvm.ui.fragment.discuss

import android.util.Log
import androidx.lifecycle.Observer
import org.welvoria.school.R
import org.welvoria.school.controller.extention.showMessage
import org.welvoria.school.mvvm.data.models.remote.response.discusscomment.DiscussCommentResponse
import org.welvoria.school.mvvm.util.ErrorType
import org.welvoria.school.mvvm.util.Resource

class SendMessageObserver(val fragment: DiscussFragment)
    : Observer<Resource<DiscussCommentResponse>> {
    override fun onChanged(resource: Resource<DiscussCommentResponse>?) {
        when (resource) {
            is Resource.Loading -> {
            }
            is Resource.Success -> {
                // param_1 carries the local id that was sent, result carries the server id and
                // param_2 carries a key. Both numbers are parsed with toInt().
                val localId = resource.data?.param_1?.toInt()
                val id = resource.data?.result?.toInt()
                val key = resource.data?.param_2
                Log.e("localId", localId.toString())
                // All three values must be present, because each null is forced with !! and would
                // throw before the local comment is updated.
                fragment.discussViewModel.updateLocalComment(id!!, localId!!, key!!)

            }
            is Resource.Error -> {
                when (resource.errorType) {
                    ErrorType.NETWORK_ERROR -> {
                        // The positive label is empty and its action does nothing. The callback
                        // paired with diconfirm calls onBackPressed.
                        fragment.requireContext().showMessage(
                            null,
                            fragment.getString(R.string.network_error),
                            "",
                            fragment.getString(R.string.diconfirm),
                            {},
                            { fragment.requireActivity().onBackPressed() }
                        )
                    }
                    ErrorType.SERVER_ERROR -> {
                        // This follows the same dialog pattern as the network case, with the
                        // server-error message.
                        fragment.requireContext().showMessage(
                            null,
                            fragment.getString(R.string.server_error),
                            "",
                            fragment.getString(R.string.diconfirm),
                            {},
                            { fragment.requireActivity().onBackPressed() }
                        )
                    }
                    else -> {
                    }
                }
            }
            else -> {}
        }
    }
}
