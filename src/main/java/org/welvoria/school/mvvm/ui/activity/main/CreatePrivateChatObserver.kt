/*
 * Handles private chat creation results for the main activity. The chat id comes from parsing the
 * key of the response's key-value pair, and the chat opens in a discuss fragment built from that
 * id and the tile title. A success acts only while the view model's private chat id is "0". It
 * then stores the id, updates the header, home id and page history, and a main-thread callback
 * resets the id to "0" after 200 ms. Errors show a long toast.
 */
package org.welvoria.school.mvvm.ui.activity.main

import android.os.Handler
import android.os.Looper
import android.widget.Toast

import androidx.lifecycle.Observer

import ir.mivaTo.lib.AppSchema

import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.utils.createTileForHistory
import org.welvoria.school.mvvm.data.models.remote.response.chat.PrivateChatCreationResponse
import org.welvoria.school.mvvm.ui.fragment.discuss.DiscussFragment
import org.welvoria.school.mvvm.util.Resource

internal class CreatePrivateChatObserver<T>(private val mainActivity: MainActivity) : Observer<Resource<PrivateChatCreationResponse>> {

    override fun onChanged(it: Resource<PrivateChatCreationResponse>?) {
        if (it is Resource.Loading) {

        } else if (it is Resource.Success) {
            // toInt throws NumberFormatException when the key is not a decimal integer; for
            // example, the key "42" gives 42.
            val chatId: Int = it.data!!.keyValue.key.toInt()
            if (mainActivity.mainViewModel.createPrivateChatId == "0") {
                mainActivity.mainViewModel.createPrivateChatId = chatId.toString()

                    mainActivity.setHeaderTitle(it.data!!.tileData!!.title)
                AppSchema.instance.homeId = it.data!!.tileData!!.serverId.toString()
                MApp.dataParser.pageHistory!!.add(createTileForHistory(it.data!!.tileData!!.title, it.data!!.tileData!!.serverId))
                mainActivity.fragNavController.pushFragmentSaveCurrent(DiscussFragment.newInstance(chatId.toString(), it.data!!.tileData!!.title))
                // Reset the pending chat id shortly after opening the chat
                Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
                    override fun run() {
                        mainActivity.mainViewModel.createPrivateChatId = "0"
                    }
                }, 200)
            }

        } else if (it is Resource.Error) {
            if (mainActivity.mainViewModel.createPrivateChatId == "0") {

            }
            Toast.makeText(mainActivity, it.message, Toast.LENGTH_LONG).show()
        }
    }

}
