/*
 * Reacts to group chat creation results for the main activity. On success it stores the new chat
 * id in the view model, sets the header title and updates the home id and page history from the
 * tile data. It then pushes a chat message fragment for that chat. The view model's group chat id
 * works as a guard: a success opens a chat only while the id equals "0", and a main-thread
 * callback sets it back to "0" 200 ms later. Errors show the resource message in a long toast.
 */
package org.welvoria.school.mvvm.ui.activity.main

import android.os.Handler
import android.os.Looper
import android.widget.Toast

import androidx.lifecycle.Observer

import ir.mivaTo.lib.AppSchema

import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.utils.createTileForHistory
import org.welvoria.school.mvvm.data.models.remote.response.chat.GroupChatCreationResponse
import org.welvoria.school.mvvm.data.models.requests.chat.GetChatMessage
import org.welvoria.school.mvvm.ui.fragment.masterchat.MChatMessageFragment
import org.welvoria.school.mvvm.util.Resource

internal class CreateGroupChatObserver<T>(private val mainActivity: MainActivity) : Observer<Resource<GroupChatCreationResponse>> {

    override fun onChanged(it: Resource<GroupChatCreationResponse>?) {
        if (it is Resource.Loading) {

        } else if (it is Resource.Success) {

            it.data!!.result
            val chatId: Int = it.data!!.chatData.chatId
            // A second Success that arrives within the 200 ms window finds the id no longer "0"
            // and is ignored, so the chat is not pushed twice.
            if (mainActivity.mainViewModel.createGroupChtId == "0") {
                mainActivity.mainViewModel.createGroupChtId = chatId.toString()
                mainActivity.setHeaderTitle(it.data!!.tileData!!.title)

                AppSchema.instance.homeId = it.data!!.tileData!!.serverId.toString()
                // The history entry uses the same tile title and server id that were just used for
                // the header and the home id.
                MApp.dataParser.pageHistory!!.add(createTileForHistory(it.data!!.tileData!!.title, it.data!!.tileData!!.serverId))
                val message = GetChatMessage(chatId, 0, 0)
                mainActivity.fragNavController.pushFragmentSaveCurrent(MChatMessageFragment.newInstance(message))
                // Reset the pending chat id shortly after opening the chat
                Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
                    override fun run() {
                        mainActivity.mainViewModel.createGroupChtId = "0"
                    }
                }, 200)
            }

        } else if (it is Resource.Error) {
            if (mainActivity.mainViewModel.createGroupChtId == "0") {

            }
            Toast.makeText(mainActivity, it.message, Toast.LENGTH_LONG).show()
        }
    }

}
