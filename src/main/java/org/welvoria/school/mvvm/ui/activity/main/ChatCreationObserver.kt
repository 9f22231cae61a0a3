/*
 * Reacts to chat-creation results from the view model. On a success with a chat id, and only while
 * createMobileChatId is "0", it stores the id, sets the header title, records the tile's server id
 * as home id, appends a history tile and pushes a DiscussFragment. After 200 ms the id is reset to
 * "0", so repeated successes within that window are ignored. Errors show the message as a long
 * toast, and loading is ignored.
 */
package org.welvoria.school.mvvm.ui.activity.main

import android.os.Handler
import android.os.Looper
import android.widget.Toast

import androidx.lifecycle.Observer

import ir.mivaTo.lib.AppSchema

import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.utils.createTileForHistory
import org.welvoria.school.mvvm.data.repository.discuss.ChatCreationResponse
import org.welvoria.school.mvvm.ui.fragment.discuss.DiscussFragment
import org.welvoria.school.mvvm.util.Resource

internal class ChatCreationObserver<T>(private val activity: MainActivity) : Observer<Resource<ChatCreationResponse>> {
    override fun onChanged(resource: Resource<ChatCreationResponse>?) {
        when (resource) {
            is Resource.Loading -> {
            }

            is Resource.Success -> {
                // Null when either data or its chatId is missing, and then nothing happens.
                val chatId = resource.data?.chatId
                if (chatId != null) {
                    // "0" works as the idle marker; any other value means a creation is already
                    // being handled.
                    if (activity.mainViewModel.createMobileChatId == "0"){
                        activity.mainViewModel.createMobileChatId =  chatId.toString()
                        // tileData is force-unwrapped here and below, so a success without tile
                        // data throws.
                        activity.setHeaderTitle(resource.data.tileData!!.title)
                        AppSchema.instance.homeId = resource.data.tileData!!.serverId.toString()
                        MApp.dataParser.pageHistory!!.add(createTileForHistory(resource.data.tileData!!.title, resource.data.tileData!!.serverId))
                        activity.fragNavController.pushFragmentSaveCurrent(DiscussFragment.newInstance(chatId.toString(), resource.data.tileData!!.title))

                        // Main-looper handler, so the reset runs on the UI thread after the
                        // fragment push.
                        val handler = Handler(Looper.getMainLooper())
                        handler.postDelayed({
                            activity.mainViewModel.createMobileChatId = "0"
                        }, 200)
                    }
                }
            }

            is Resource.Error -> {
                activity.mainViewModel.createMobileChatId == "0"
                // Shows the resource's error message for the long toast duration.
                Toast.makeText(
                    activity,
                    resource.message,
                    Toast.LENGTH_LONG
                ).show()
            }

            else -> {}
        }
    }
}
