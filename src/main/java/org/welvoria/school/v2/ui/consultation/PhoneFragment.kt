/*
 * Shows consultation entries fetched for the user's phone number, and a tap on an entry opens the
 * dialer. Loading starts in onViewCreated and again from either retry button. loadData checks
 * connectivity first and sends the request only when online. The callback parses the returned JSON
 * array into ConsultationRequest objects, then fills the shared adapter or switches to the empty
 * or network-problem state, using the four show functions that set the binding's flags.
 */
package org.welvoria.school.v2.ui.consultation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.google.gson.JsonArray
import org.welvoria.school.R
import org.welvoria.school.controller.api.ApiService
import org.welvoria.school.controller.extention.getMobile
import org.welvoria.school.controller.extention.isNetworkAvailable
import org.welvoria.school.controller.extention.openDialer
import org.welvoria.school.databinding.FragmentPhoneConsultationBinding
import org.welvoria.school.v2.data.model.db.consultation.ConsultationRequest
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PhoneFragment : Fragment() {

    /**
     * Assigned in onCreateView, so the show functions and callbacks must run only after the view
     * exists.
     */
    private lateinit var mBinding: FragmentPhoneConsultationBinding

    /**
     * The first callback dials the mobile number of the tapped item; this one instance is bound in
     * onCreateView and filled in getData.
     */
    private val adapter = PhoneAdapter({
        requireContext().openDialer(it.mobile)
    }, {
    })

    companion object {
        fun newInstance(): PhoneFragment {
            return PhoneFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = FragmentPhoneConsultationBinding.inflate(inflater, container, false).apply {
            with(recyclerView) {
                // The adapter is attached before any data arrives, so a later submitList updates
                // the list already on screen.
                adapter = this@PhoneFragment.adapter
            }
        }

        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadData()
        // This retry button sits inside the included network-problem layout, so it is found
        // through that view first.
        requireView().findViewById<View>(R.id.inc_network_problem).findViewById<ImageView>(R.id.btn_retry).setOnClickListener {
            loadData()
        }
        requireView().findViewById<ImageView>(R.id.btn_content_retry).setOnClickListener {
            loadData()
        }
    }

    /**
     * When offline, no request is sent and only the network-problem state is shown.
     */
    private fun loadData() {
        if (requireContext().isNetworkAvailable()) {
            showLoading()
            getData()
        } else {
            showNetworkProblem()
        }
    }

    private fun showLoading() {
        // Each show function sets exactly one of the four flags to true, so one state is visible
        // at a time; executePendingBindings applies it at once.
        mBinding.apply {
            networkProblem = false
            fetchResult = false
            loading = true
            noContent = false
            executePendingBindings()
        }
    }

    private fun showNetworkProblem() {
        mBinding.apply {
            networkProblem = true
            fetchResult = false
            loading = false
            noContent = false
            executePendingBindings()
        }
    }

    private fun showResult() {
        mBinding.apply {
            networkProblem = false
            fetchResult = true
            loading = false
            noContent = false
            executePendingBindings()
        }
    }

    private fun showNoContent() {
        mBinding.apply {
            networkProblem = false
            fetchResult = false
            loading = false
            noContent = true
            executePendingBindings()
        }
    }

    private fun getData() {
        val apiMapString = HashMap<String, String>()
        // The phone number is the only value in the request map.
        apiMapString["Value_1304"] = requireContext().getMobile()
        ApiService.apiInterface.getPainData("https://api.example/Api/Flow/mapProcess/243", apiMapString)
            .enqueue(object : Callback<JsonArray> {
                override fun onResponse(call: Call<JsonArray>, response: Response<JsonArray>) {
                    if (response.isSuccessful) {
                        try {
                            // A null body fails the cast and is treated as a network problem
                            val jsonArray = response.body() as JsonArray
                            val dataList = ArrayList<ConsultationRequest>()
                            // Each element is converted on its own; a malformed element throws and
                            // lands in the catch below.
                            jsonArray.forEach {
                                dataList.add(
                                    Gson().fromJson(it, ConsultationRequest::class.java)
                                )
                            }
                            // For example, an array of two objects gives two items and the result
                            // state, while an empty array gives the no-content state.
                            if (dataList.isNotEmpty()) {
                                adapter.submitList(dataList)
                                showResult()
                            } else {
                                showNoContent()
                            }
                        } catch (e: Exception) {
                            showNetworkProblem()
                        }
                    } else {
                        // A non-2xx response is handled like a parse error or a failed call.
                        showNetworkProblem()
                    }
                }

                override fun onFailure(call: Call<JsonArray>, t: Throwable) {
                    showNetworkProblem()
                }
            })
    }
}
