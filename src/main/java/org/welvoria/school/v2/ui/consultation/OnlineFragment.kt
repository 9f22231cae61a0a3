/*
 * Shows a list of consultation requests fetched for the device's mobile number, switching between
 * loading, network-problem, empty and result states. onCreateView inflates the binding, attaches
 * the adapter and starts in the loading state. onViewCreated then calls loadData and wires both
 * retry buttons to it. loadData checks connectivity before getData sends the mobile number and
 * turns the returned JSON array into ConsultationRequest items for the adapter. Each show method
 * sets all four binding flags, so exactly one state is visible at a time.
 */
package org.welvoria.school.v2.ui.consultation

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.google.gson.Gson
import com.google.gson.JsonArray

import java.util.ArrayList
import java.util.HashMap

import org.welvoria.school.R
import org.welvoria.school.controller.api.ApiService
import org.welvoria.school.controller.extention.getMobile
import org.welvoria.school.controller.extention.isNetworkAvailable
import org.welvoria.school.databinding.FragmentOnlineConsultationBinding
import org.welvoria.school.v2.data.model.db.consultation.ConsultationRequest

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OnlineFragment : Fragment() {

    /**
     * The adapter is held by the Fragment, and onCreateView attaches it to the recycler; its first
     * callback opens the share chooser with the tapped item's mobile.
     */
    private val adapter = OnlineAdapter({
        socialMediaOpen(it.mobile)
    }, {
    })

    /**
     * The chooser intent carries mobile as plain text, so it is passed to the receiving app.
     */
    private fun socialMediaOpen(mobile: String) {
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra(Intent.EXTRA_TEXT, mobile)
        startActivity(Intent.createChooser(sharingIntent, "Share using"))
    }

    /**
     * Set in onCreateView; the show methods and the network callbacks read it, so they can only
     * run after the view has been created.
     */
    private lateinit var mBinding: FragmentOnlineConsultationBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentOnlineConsultationBinding.inflate(inflater, container, false)

        binding.recyclerView.let {
            it.adapter = adapter
        }


        // Initial loading state; noContent is not set here and keeps the binding's default until a
        // show method runs.
        binding.let {
            it.networkProblem = false
            it.fetchResult = false
            it.loading = true
            it.executePendingBindings()
        }

        mBinding = binding

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadData()
        // The retry button is inside the included network-problem layout, so it is found through
        // that include's view.
        requireView().findViewById<View>(R.id.inc_network_problem)
            .findViewById<ImageView>(R.id.btn_retry).setOnClickListener {
                loadData()
            }
        requireView().findViewById<ImageView>(R.id.btn_content_retry).setOnClickListener {
            loadData()
        }
    }


    private fun loadData() {

        // When offline, no request is made and the network-problem state is shown straight away.
        if (requireContext().isNetworkAvailable()) {
            showLoading()
            getData()
        } else {
            showNetworkProblem()
        }
    }


    /**
     * Every state method writes all four flags so the previous state never stays visible, and
     * executePendingBindings applies them now rather than on the next frame.
     */
    private fun showLoading() {
        mBinding.networkProblem = false
        mBinding.fetchResult = false
        mBinding.loading = true
        mBinding.noContent = false
        mBinding.executePendingBindings()
    }

    private fun showNetworkProblem() {
        mBinding.networkProblem = true
        mBinding.fetchResult = false
        mBinding.loading = false
        mBinding.noContent = false
        mBinding.executePendingBindings()
    }

    private fun showResult() {
        mBinding.networkProblem = false
        mBinding.fetchResult = true
        mBinding.loading = false
        mBinding.noContent = false
        mBinding.executePendingBindings()
    }

    private fun showNoContent() {
        mBinding.networkProblem = false
        mBinding.fetchResult = false
        mBinding.loading = false
        mBinding.noContent = true
        mBinding.executePendingBindings()
    }

    private fun getData() {
        val map = HashMap<String, String>()
        // The request carries a single entry, whose value is the device mobile number returned by
        // getMobile.
        map["Value_1346"] = requireContext().getMobile()
        val url = "http://api.example/Api/Flow/mapProcess/245"
        val apiInterface = ApiService.apiInterface
        val call = apiInterface.getPainData(url, map)
        // The call runs asynchronously; Retrofit on Android delivers these callbacks on the main
        // thread, so the binding updates below happen on the UI thread.
        call.enqueue(object : Callback<JsonArray> {
            override fun onResponse(call: Call<JsonArray>, response: Response<JsonArray>) {
                if (response.isSuccessful) {
                    try {

                        // A null body throws here and is caught below, which shows the
                        // network-problem state.
                        val array = response.body()!!
                        val list = ArrayList<ConsultationRequest>()
                        // Each element is parsed on its own; one element that fails to parse
                        // aborts the whole list through the catch.
                        array.forEach {
                            val result =
                                Gson().fromJson(it, ConsultationRequest::class.java)
                            list.add(result)
                        }

                        // For example, an array of three objects shows three rows, and an empty
                        // array [] shows the no-content state.
                        if (list.isNotEmpty()) {
                            adapter.submitList(list)
                            showResult()
                        } else {
                            showNoContent()
                        }
                    } catch (ex: Exception) {
                        showNetworkProblem()
                    }
                } else {
                    // A non-2xx response is shown the same way as a connection failure.
                    showNetworkProblem()
                }
            }

            override fun onFailure(call: Call<JsonArray>, t: Throwable) {
                showNetworkProblem()
            }

        })
    }

    companion object {
        fun newInstance(): OnlineFragment {
            return OnlineFragment()
        }
    }
}
