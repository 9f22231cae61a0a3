/*
 * Shows a two-column grid of expertises loaded from the server, with pull-to-refresh.
 * onViewCreated clears the adapter and calls getExperts, and each refresh gesture calls it again.
 * The request names the reservation_expertises method and carries a user token built from the
 * stored mobile number and app key. The callback reloads the adapter, bound to
 * rc_reservation_list, only when the reply's status result matches the schema's submit status.
 */
package org.welvoria.school.view.fragment.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.google.gson.JsonObject
import ir.mivaTo.lib.AppSchema
import ir.mivaTo.lib.Utils
import kotlinx.android.synthetic.main.frg_reservation.view.*
import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.adapter.ExpertisesAdp
import org.welvoria.school.controller.api.ApiService
import org.welvoria.school.controller.core.BaseFragment
import org.welvoria.school.controller.extention.getMobile
import org.welvoria.school.controller.extention.getStatus
import org.welvoria.school.controller.extention.hideLoading
import org.welvoria.school.model.Expertises
import org.welvoria.school.mvvm.other.moretype.com.werb.library.MoreAdapter
import org.welvoria.school.mvvm.other.moretype.com.werb.library.link.MultiLink
import org.welvoria.school.mvvm.other.moretype.com.werb.library.link.RegisterItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class  ReservationFragment : BaseFragment() {
    /**
     * One adapter serves the whole fragment; each accepted reply clears it before loading, so
     * refreshes replace rows instead of appending them.
     */
    private val adapter = MoreAdapter()
    companion object {
        var tileId =""
        fun newInstance(app: String): ReservationFragment {
            val fragment = ReservationFragment()
            val args = Bundle()
            // The id is kept in the companion, not in args, so every instance shares it and the
            // latest newInstance call sets it; the Bundle stays empty.
            tileId=app
            fragment.arguments = args
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter.removeAllData()
        getExperts()
        requireView().refresh_reservation.setColorSchemeResources(R.color.colorAccent)
        requireView().refresh_reservation.setOnRefreshListener {
            requireView().refresh_reservation.isRefreshing = true
            getExperts()
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.frg_reservation, container, false)
    }

    private fun getExperts(){
        val simpleCall = ApiService.apiInterface.getData(
            Utils.getInstance().getuserToken(getMobile(MApp.applicationContext()),MApp.dataParser.appKey),
            Utils.getInstance().getMethode(
                MApp.dataParser.appKey,
                "reservation_expertises"
            )
        )
        simpleCall.enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                // The reply can arrive after the view is destroyed, when requireView below would
                // throw, so the callback stops here.
                if (view == null) return
                if (response.isSuccessful) {
                    if (response.body() != null) {
                        hideLoading(requireView().pv_loading_reservation, requireView().anim_loading)
                        requireView().refresh_reservation.isRefreshing = false
                        try {
                            // A missing status or result counts as "error", so any reply whose
                            // result differs from the submit status keeps the old rows.
                            if ( (response.body()?.getStatus()?.result
                                        ?: "error") == AppSchema.getInstance().statusSubmit) {
                                adapter.removeAllData()
                                // If data is absent or not an array, the exception lands in the
                                // empty catch and the grid keeps what it showed.
                                var list = Gson().fromJson(response.body()?.get("data")?.asJsonArray,Array<Expertises>::class.java).toList()

                                // Layout manager, item registration and attachment are redone on
                                // every accepted reply, always on the same adapter.
                                requireView().rc_reservation_list.layoutManager = GridLayoutManager(requireActivity(),2)
                                adapter.apply {
                                    multiRegister(object : MultiLink<Expertises>() {
                                        override fun link(data: Expertises): RegisterItem {
                                            return RegisterItem(R.layout.row_expertises,ExpertisesAdp::class.java)
                                        }
                                    })
                                    attachTo(requireView().rc_reservation_list)
                                }
                                adapter.loadData(list)
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
            }
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {}
        })
        // Runs right after the call is queued, before any reply, so the loading views hide at
        // once.
        hideLoading(requireView().pv_loading_reservation, requireView().anim_loading)
    }

}
