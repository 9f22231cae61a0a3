/*
 * Loads the user's messages from the server in one request and lists them in a RecyclerView, with
 * pull-to-refresh repeating the same request. onViewCreated wires the refresh listener and starts
 * the first load, and getMessage sends the request. Its callback clears the shared adapter, stops
 * the spinners, and, when the status matches, parses the messages and fills the list. The same
 * callback also stores a remaining count in shared preferences and writes a score label. Failed or
 * empty responses go to a helper that stops the spinners and shows a server-error dialog.
 */
package org.welvoria.school.view.fragment.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.Gson
import com.google.gson.JsonObject
import ir.mivaTo.lib.AppSchema
import ir.mivaTo.lib.Utils
import kotlinx.android.synthetic.main.frg_message.*
import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.adapter.message.MessageAdp
import org.welvoria.school.controller.api.ApiService
import org.welvoria.school.controller.core.BaseFragment
import org.welvoria.school.controller.core.MSharePk
import org.welvoria.school.controller.extention.getMobile
import org.welvoria.school.controller.extention.getStatus
import org.welvoria.school.controller.extention.hideLoading
import org.welvoria.school.controller.extention.initSendLogWorker
import org.welvoria.school.controller.extention.showLoading
import org.welvoria.school.controller.extention.showMessage
import org.welvoria.school.model.LogPosition
import org.welvoria.school.model.LogType
import org.welvoria.school.model.Messages
import org.welvoria.school.mvvm.other.moretype.com.werb.library.MoreAdapter
import org.welvoria.school.mvvm.other.moretype.com.werb.library.link.RegisterItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MessageFragment : BaseFragment() {

    /**
     * One adapter per fragment instance, kept across view recreation and refreshes, so it is
     * cleared before every load to avoid stacking old rows.
     */
    private var adapter = MoreAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.frg_message, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A retained fragment can get onViewCreated again with this same adapter still holding
        // rows from the earlier view.
        adapter.removeAllData()

        refresh_msg.setColorSchemeResources(R.color.colorStyle2)
        refresh_msg.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                refresh_msg.isRefreshing = true

                // Only refreshes show the loading view; the first load below starts without
                // calling showLoading.
                showLoading(requireView().findViewById(R.id.pv_loading_msg),requireView().findViewById(R.id.anim_loading))
                getMessage()
            }
        })
        initSendLogWorker(0, LogType.Action, LogPosition.Message)
        getMessage()
    }

    private fun getMessage() {


        // The token is built from the device mobile number and appKey, and the method from appKey
        // plus the sync schema string with "0" appended.
        ApiService.getApiInterface().getData(
            Utils.getInstance().getuserToken(
                requireActivity().getMobile(),
                MApp.dataParser.appKey
            ), Utils.getInstance().getMethode(
                MApp.dataParser.appKey,
                AppSchema.getInstance().sync + "0"
            )
        )
            .enqueue(object : Callback<JsonObject?> {
                override fun onResponse(call: Call<JsonObject?>, response: Response<JsonObject?>) {
                    // A non-2xx status or a null body skips parsing and goes to showLoadError.
                    if (response.isSuccessful && response.body() != null) {
                        try {
                            // Clearing here makes each response replace the list rather than
                            // append to it.
                            adapter.removeAllData()

                            // The spinner and loading view are stopped on every response and
                            // failure, whatever its status.
                            refresh_msg.isRefreshing = false
                            hideLoading(
                                requireView().findViewById(R.id.pv_loading_msg),
                                requireView().findViewById(R.id.anim_loading)
                            )
                            // Any other status leaves the list empty and shows no message, since
                            // the adapter was already cleared.
                            if (response.body()!!.getStatus()
                                    .result == AppSchema.getInstance().one
                            ) {

                                val gson1 = Gson()
                                // Expects the body shaped as data.Messages (an array); a missing
                                // key or wrong type throws, which the catch below absorbs, leaving
                                // the list empty.
                                val tab1 =
                                    gson1.fromJson<Array<Messages>>(
                                        response.body()!!.get("data").asJsonObject
                                            .get("Messages").asJsonArray,
                                        Array<Messages>::class.java
                                    ).toList()
                                // Stores data.Remaining as a long under the remain key; a
                                // non-numeric value throws before the list is filled.
                                MSharePk.putLong(
                                    requireActivity(),
                                    AppSchema.getInstance().remain,
                                    response.body()!!.get("data").asJsonObject
                                        .get("Remaining").asLong
                                )
                                rc_msg_list.layoutManager = LinearLayoutManager(requireActivity())
                                // Binds every loaded Messages item to the row_comment_recive
                                // layout through MessageAdp; this runs on each successful load.
                                adapter.register(
                                    RegisterItem(
                                        R.layout.row_comment_recive,
                                        MessageAdp::class.java
                                    )
                                )
                                adapter.startAnimPosition(1)
                                adapter.loadData(tab1)
                                // Attached after loadData, so the RecyclerView gets the adapter
                                // with its rows already in place.
                                adapter.attachTo(rc_msg_list)
                                // JsonElement.toString returns JSON text, so a string msg such as
                                // 120 shows with its quotes, like "120" followed by a space and
                                // the score label, while a numeric msg shows bare.
                                tv_drawer_score.text =
                                    response.body()!!.get("msg").toString() + " " + getString(
                                        R.string.score
                                    )
                            }
                        } catch (e: Exception) {
                            // Errors are only printed; the spinners were already stopped above, so
                            // the screen stays idle.
                            e.printStackTrace()
                        }
                    } else {
                        showLoadError()
                    }
                }

                // Only transport failures reach here; an unsuccessful HTTP status goes to
                // onResponse.
                override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                    showLoadError()
                }

                /** Stops the spinners and shows the server error, unless the screen is gone. */
                fun showLoadError() {
                    // The reply can arrive after the view is destroyed, and requireView would then
                    // throw.
                    if (!isAdded || view == null) return
                    refresh_msg.isRefreshing = false
                    hideLoading(
                        requireView().findViewById(R.id.pv_loading_msg),
                        requireView().findViewById(R.id.anim_loading)
                    )
                    showMessage(
                        requireActivity(),
                        null,
                        getString(R.string.server_error),
                        getString(R.string.yes),
                        null,
                        null
                    )

                }
            })
    }

    companion object {


        /**
         * The Bundle is empty, and no shown code reads arguments from it.
         */
        fun newInstance(): MessageFragment {
            val args = Bundle()


            val fragment = MessageFragment()
            fragment.arguments = args


            return fragment
        }
    }

}
