/*
 * Handles the JSON answer to a request check sent through Retrofit for the main activity. A
 * response first hides the loading view, then reads the integer result field. A result of 0 shows
 * the server's msg in a dialog. A result of 1 reopens the last live tile when live history is not
 * empty, and otherwise shows a not-allowed message. Other values do nothing, and any exception
 * raised while parsing or acting is swallowed. A network failure shows a server error message.
 */
package org.welvoria.school.mvvm.ui.activity.main

import com.google.gson.JsonObject

import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.extention.consume
import org.welvoria.school.controller.extention.hideLoading
import org.welvoria.school.controller.extention.showLoading
import org.welvoria.school.controller.extention.showMessage
import org.welvoria.school.model.TileAdapterModel

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RequestCheckCallback(private val mainActivity: MainActivity) : Callback<JsonObject> {
    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        hideLoading(mainActivity.findViewById(R.id.main_loading_view), mainActivity.findViewById(R.id.anim_loading))
        if (response.isSuccessful && response.body() != null) {
            try {
                // A missing or non-numeric result field throws here, and the catch below absorbs
                // the exception.
                val result = response.body()!!["result"].asInt
                when (result) {
                    0 -> {

                        consume {
                            showMessage(mainActivity, msg = response.body()!!["msg"].asString, cancelStr = mainActivity.getString(R.string.yes))
                        }

                    }
                    1 -> {
                        consume {
                            if (MApp.dataParser.liveHistory!!.size > 0)
                            {

                               showLoading(mainActivity.findViewById(R.id.main_loading_view), mainActivity.findViewById(R.id.anim_loading))
                                // The last element of currentLiveDat is taken before the current
                                // fragment is popped, and is then passed to getLive with true.
                                val model: TileAdapterModel = MApp.dataParser.currentLiveDat!![MApp.dataParser.currentLiveDat!!.lastIndex]
                                mainActivity.fragNavController.popFragment()

                                mainActivity.getLive(model, true)
                            }
                            else {
                                showMessage(mainActivity, msg = mainActivity.getString(R.string.dontAllow), cancelStr = mainActivity.getString(R.string.yes))
                            }

                        }
                    }
                }
            } catch (ignored: Exception) {
            }
        }
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        showMessage(mainActivity, msg = mainActivity.getString(R.string.server_error), cancelStr = mainActivity.getString(R.string.yes))
    }
}
