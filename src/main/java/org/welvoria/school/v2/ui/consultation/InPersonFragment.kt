/*
 * Shows in-person consultation requests fetched from a remote endpoint, in one of four screen
 * states: loading, network problem, result or no content. onCreateView attaches the adapter to the
 * list, and onViewCreated starts loadData. loadData checks connectivity, then either shows loading
 * and enqueues the request or shows the network-problem state. The callback parses each array
 * element into a ConsultationRequest and picks a state from the outcome. Both retry buttons rerun
 * loadData.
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
import org.welvoria.school.databinding.FragmentInPersonConsultationBinding
import org.welvoria.school.v2.data.model.db.consultation.ConsultationRequest

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class InPersonFragment : Fragment() {

    /**
     * Assigned in onCreateView; the show methods and the network callback read it, so none of them
     * may run before the view exists.
     */
    private lateinit var mBinding: FragmentInPersonConsultationBinding
    /**
     * Created once per fragment with no-op click handlers and attached to each new RecyclerView in
     * onCreateView; getData fills it through submitList.
     */
    private val adapter = InPersonAdapter({},{})

    companion object{
        fun newInstance():InPersonFragment{
            return InPersonFragment()
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        mBinding = FragmentInPersonConsultationBinding.inflate(inflater,container,false).apply {
            recyclerView.adapter = adapter
        }
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fetch starts each time the view is created, not only on first launch.
        loadData()
        // Both retry buttons are looked up on the inflated root and run the same check-then-fetch
        // path.
        requireView().findViewById<ImageView>(R.id.btn_retry).setOnClickListener{loadData()}
        requireView().findViewById<ImageView>(R.id.btn_content_retry).setOnClickListener{loadData()}
    }

    private fun loadData(){
        // When offline, no request is sent and only the network-problem state is shown.
        if (requireContext().isNetworkAvailable()){
            showLoading()
            getData()
        }else{
            showNetworkProblem()
        }
    }

    /**
     * Each show method sets all four flags so that exactly one is true, and executePendingBindings
     * applies them now rather than on the next frame.
     */
    private fun showLoading(){
        mBinding.networkProblem = false
        mBinding.fetchResult = false
        mBinding.loading = true
        mBinding.noContent = false

        mBinding.executePendingBindings()
    }

    private fun showNetworkProblem(){
        mBinding.networkProblem = true
        mBinding.fetchResult = false
        mBinding.loading = false
        mBinding.noContent = false

        mBinding.executePendingBindings()
    }

    private fun showResult(){
        mBinding.networkProblem = false
        mBinding.fetchResult = true
        mBinding.loading = false
        mBinding.noContent = false

        mBinding.executePendingBindings()
    }

    private fun showNoContent(){
        mBinding.networkProblem = false
        mBinding.fetchResult = false
        mBinding.loading = false
        mBinding.noContent = true

        mBinding.executePendingBindings()
    }

    private fun getData(){
        val map = hashMapOf<String,String>()
        // The request carries a single entry, the getMobile() value under the key Value_1321.
        map["Value_1321"] = requireContext().getMobile()
        ApiService.apiInterface.getPainData("https://school-api.example/Api/Flow/mapProcess/244",map)
                .enqueue(object : Callback<JsonArray> {
                    override fun onResponse(call: Call<JsonArray>, response: Response<JsonArray>) {
                        // A response outside the 2xx range is shown the same way as a failed
                        // connection.
                        if (response.isSuccessful){
                            try {
                                // A null body makes this cast throw, and the catch below turns
                                // that into the network-problem state.
                                val json = response.body() as JsonArray
                                val list = arrayListOf<ConsultationRequest>()
                                // Each element is parsed separately, so one malformed element
                                // aborts the whole list; an array of three objects gives three
                                // rows, while [] gives an empty list and showNoContent.
                                for (parent in json){
                                    list.add(Gson().fromJson(parent,ConsultationRequest::class.java))
                                }
                                if (list.isNotEmpty()){
                                    adapter.submitList(list)
                                    showResult()
                                }else{
                                    showNoContent()
                                }
                            }catch (exp:Exception){
                                showNetworkProblem()
                            }
                        }else{
                            showNetworkProblem()
                        }
                    }

                    // Called when no response arrives, for example on a timeout or when the
                    // connection is refused.
                    override fun onFailure(call: Call<JsonArray>, t: Throwable) {
                        showNetworkProblem()
                    }
                })

    }
}
