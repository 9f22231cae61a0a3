/*
 * Shows the pending student requests returned for the device's mobile number and lets the user
 * accept or decline each one. loadData checks the network, getRequestList fetches and parses the
 * rows, and checkRepeated keeps only the first request per student mobile before the list goes to
 * the adapter. Accepting saves a form and then goes through removeRequest, and declining calls
 * removeRequest directly, which deletes the request on the server and drops its row. The ids of
 * duplicate requests are held in trashList and sent for deletion again after each successful
 * accept or remove until the server confirms them. Four binding flags switch the screen between
 * loading, result, empty and network-problem views.
 */
package org.welvoria.school.v2.ui.management

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import ir.mivaTo.lib.Utils
import org.welvoria.school.R
import org.welvoria.school.controller.api.ApiService
import org.welvoria.school.controller.core.DataParser
import org.welvoria.school.controller.extention.getMobile
import org.welvoria.school.controller.extention.getStatus
import org.welvoria.school.controller.extention.isNetworkAvailable
import org.welvoria.school.controller.extention.showMessage
import org.welvoria.school.databinding.FragmentRequestsBinding
import org.welvoria.school.model.eventBus.GenericEvent
import org.welvoria.school.model.painandgain.remote.StudentRequest
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RequestsFragment : Fragment() {

    private lateinit var mBinding: FragmentRequestsBinding

    /**
     * Ids of duplicate requests still waiting for server deletion. Each checkRepeated run appends
     * to it, and only a successful response in deleteRepeated clears it.
     */
    private var trashList = arrayListOf<Int>()

    /**
     * The first lambda handles accept and the second handles decline, and each asks for
     * confirmation first. The cancel branches show both row buttons again and hide that action's
     * spinner. requireContext runs only when a lambda is invoked, so building the adapter with the
     * fragment is fine.
     */
    private val adapter =
        RequestsAdapter({ request, index, itemView ->
            showMessage(
                requireContext(),
                "قبول درخواست ",
                "آیا  مطمئن هستید؟",
                getString(R.string.ok),
                getString(R.string.no),
                {
                    acceptRequest(request, index, itemView)
                },
                {
                    itemView.findViewById<ImageButton>(R.id.btnAccept).visibility = View.VISIBLE
                    itemView.findViewById<ImageButton>(R.id.btnDecline).visibility = View.VISIBLE
                    itemView.findViewById<ProgressBar>(R.id.loading_btnAccept).visibility = View.GONE
                }
            )

        }) { request, index, itemView ->
            showMessage(
                requireContext(),
                "حذف درخواست",
                "آیا از حذف  مطمئن هستید؟",
                getString(R.string.ok),
                getString(R.string.no),
                {
                    removeRequest(request, index, itemView)
                },
                {
                    itemView.findViewById<ImageButton>(R.id.btnAccept).visibility = View.VISIBLE
                    itemView.findViewById<ImageButton>(R.id.btnDecline).visibility = View.VISIBLE
                    itemView.findViewById<ProgressBar>(R.id.loading_btnDecline).visibility = View.GONE
                }
            )
        }

    companion object {
        fun newInstance() = RequestsFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The screen starts in the loading state. mBinding is assigned here, so every show* helper
        // depends on onCreateView having run first.
        val binding = FragmentRequestsBinding.inflate(inflater, container, false)
        // Binding recyclerView
        val recyclerView = binding.recyclerView
        recyclerView.adapter = adapter

        binding.networkProblem = false
        binding.fetchResult = false
        binding.loading = true
        binding.noContent = false
        binding.executePendingBindings()
        mBinding = binding

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fetch Data  and handle onRetryListener
        loadData()
        // Both retry buttons, one on the network-problem view and one on the empty view, run the
        // same load path.
        requireView().findViewById<ImageView>(R.id.btn_retry).setOnClickListener {
            loadData()
        }
        requireView().findViewById<ImageView>(R.id.btn_content_retry).setOnClickListener {
            loadData()
        }
    }

    private fun loadData() {
        // With no connection, the request is never sent and the network-problem view is shown
        // instead.
        if (requireContext().isNetworkAvailable()) {
            showLoading()
            getRequestList()
        } else
            showNetworkProblem()
    }

    /**
     * The four show* helpers each set exactly one of the four flags to true.
     * executePendingBindings applies the change right away rather than on the next frame.
     */
    private fun showLoading() {
        with(mBinding) {
            networkProblem = false
            fetchResult = false
            loading = true
            noContent = false
            executePendingBindings()
        }
    }

    private fun showNetworkProblem() {
        with(mBinding) {
            networkProblem = true
            fetchResult = false
            loading = false
            noContent = false
            executePendingBindings()
        }
    }

    private fun showResult() {
        with(mBinding) {
            networkProblem = false
            fetchResult = true
            loading = false
            noContent = false
            executePendingBindings()
        }
    }

    private fun noContentToShow() {
        with(mBinding) {
            networkProblem = false
            fetchResult = false
            loading = false
            noContent = true
            executePendingBindings()
        }
    }

    private fun getRequestList() {
        val filter: MutableMap<String, String> = mutableMapOf()
        // The request list is filtered by the mobile number stored for this device.
        filter["Value_1303"] = requireContext().getMobile()

        ApiService.apiInterface.getPainData("https://app.example/Api/Flow/mapProcess/266", filter)
            .enqueue(object : Callback<JsonArray> {
                override fun onResponse(call: Call<JsonArray>, response: Response<JsonArray>) {
                    // A response that is not successful changes no state, so the loading view
                    // stays as it is.
                    if (response.isSuccessful)
                        try {
                            // Any failure from the cast or from Gson parsing is caught below and
                            // shown as a network problem.
                            val listJson = response.body() as JsonArray
                            val studentRequestList: ArrayList<StudentRequest> =
                                arrayListOf()
                            listJson.forEach {
                                studentRequestList.add(
                                    Gson().fromJson(
                                        it,
                                        StudentRequest::class.java
                                    )
                                )
                            }
                            // Duplicates are removed before display, and checkRepeated also starts
                            // their server deletion.
                            val refinedStudetRequest = checkRepeated(studentRequestList)
                            if (refinedStudetRequest.isNotEmpty()) {
                                adapter.submitList(refinedStudetRequest)
                                showResult()
                            } else {
                                noContentToShow()
                            }
                        } catch (ex: Exception) {
                            showNetworkProblem()
                        }
                }

                override fun onFailure(call: Call<JsonArray>, t: Throwable) {
                    showNetworkProblem()
                }

            })
    }

    /**
     * Keeps the first request for each studentMobile in input order and records the ids of the
     * later ones. For example, mobiles A, B, A with ids 5, 6, 7 give the kept list [5, 6] and add
     * 7 to trashList. Each comparison runs against the kept list, which holds at most one entry
     * per mobile, so each duplicate is recorded once per call. The cost is quadratic in the list
     * size.
     */
    private fun checkRepeated(studentRequestList: ArrayList<StudentRequest>): ArrayList<StudentRequest> {
        val refinedStudentRequest = arrayListOf<StudentRequest>()
        studentRequestList.forEach { currentRequest ->
            var lastRequestStatus = true
            refinedStudentRequest.forEach { lastRequest ->
                if (lastRequest.studentMobile == currentRequest.studentMobile) {
                    lastRequestStatus = false
                    trashList.add(currentRequest.id.toInt())
                }
            }
            if (lastRequestStatus)
                refinedStudentRequest.add(currentRequest)
        }
        // This call is made even when trashList is empty.
        deleteRepeated(trashList)
        return refinedStudentRequest
    }

    /**
     * The parameter is the trashList field itself, so clear() in the callback empties the shared
     * list.
     */
    private fun deleteRepeated(trashList: ArrayList<Int>) {
        ApiService.apiInterface.deleteListFormData(
            Utils.getInstance().getuserToken(
                requireContext().getMobile(),
                DataParser.getInstance().appKey
            ),
            trashList
        )
            .enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    // response.body() is parsed only when it is present. Any
                    // exception thrown here is not caught inside this callback.
                    val result = response.body()?.let { getStatus(it) }
                    if (response.isSuccessful && result != null) {
                        // The ids are kept when the status result is not positive or when the call
                        // fails. They are retried after the next successful accept or remove.
                        if (result.result!! > 0)
                            trashList.clear()
                    }
                }

                // A network failure is ignored, so the pending ids simply stay in the list.
                override fun onFailure(call: Call<JsonObject>, t: Throwable) {}
            })
    }

    /**
     * Saves a form pairing the request's coach and participant mobiles, sent with the user token
     * built from this device's mobile and the app key.
     */
    fun acceptRequest(request: StudentRequest, index: Int, itemView: View) {
        val filter: MutableMap<String, String> = mutableMapOf()
        filter["Coach"] = request.coachMobile
        filter["Participant"] = request.studentMobile

        ApiService.apiInterface.saveFormData(
            Utils.getInstance().getuserToken(
                requireActivity().getMobile(),
                DataParser.getInstance().appKey
            ),
            1300,
            filter
        )
            .enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    // The callback can arrive after the fragment has detached, and requireActivity
                    // would then throw, so the response is dropped.
                    if (!isAdded) return
                    val result = response.body()?.let { getStatus(it) }
                    if (response.isSuccessful && result != null)
                        // A status result of 1 or more counts as success. Any other outcome falls
                        // through to the failure dialog below.
                        if (result.result!! >= 1) {
                            if (trashList.isNotEmpty())
                                deleteRepeated(trashList)
                            Toast.makeText(requireActivity(), result.msg, Toast.LENGTH_LONG).show()
                            // The accepted request is then deleted through the same path as a
                            // decline, which also removes its row from the list.
                            removeRequest(request, index, itemView)
                            // A sticky post lets subscribers that register later still receive the
                            // refresh event.
                            EventBus.getDefault()
                                .postSticky(GenericEvent("refreshStudents"))
                            return
                        }

                    showMessage(
                        requireActivity(),
                        null,
                        resources.getString(R.string.process_unsuccessful),
                        getString(R.string.yes),
                        null
                    )
                    // The row returns to its idle state so the user can try again.
                    itemView.findViewById<ImageButton>(R.id.btnAccept).visibility = View.VISIBLE
                    itemView.findViewById<ImageButton>(R.id.btnDecline).visibility = View.VISIBLE
                    itemView.findViewById<ProgressBar>(R.id.loading_btnAccept).visibility = View.GONE
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    if (!isAdded) return
                    // All visible rows are rebound before this row's controls are reset.
                    adapter.notifyDataSetChanged()
                    showMessage(
                        requireActivity(),
                        null,
                        resources.getString(R.string.process_unsuccessful),
                        getString(R.string.yes),
                        null
                    )
                    itemView.findViewById<ImageButton>(R.id.btnAccept).visibility = View.VISIBLE
                    itemView.findViewById<ImageButton>(R.id.btnDecline).visibility = View.VISIBLE
                    itemView.findViewById<ProgressBar>(R.id.loading_btnAccept).visibility = View.GONE
                }

            })
    }

    /**
     * Deletes the request record on the server by its id, then removes the matching row locally.
     * acceptRequest also reaches this method after a successful save.
     */
    fun removeRequest(request: StudentRequest, index: Int, itemView: View) {
        ApiService.apiInterface.deleteFormData(
            Utils.getInstance().getuserToken(
                requireActivity().getMobile(),
                DataParser.getInstance().appKey
            ),
            request.id.toInt()
        )
            .enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    if (!isAdded) return
                    val result = response.body()?.let { getStatus(it) }
                    if (response.isSuccessful && result != null)
                        // A success also retries the deletion of any duplicate ids still pending.
                        if (result.result!! >= 1) {
                            if (trashList.isNotEmpty())
                                deleteRepeated(trashList)

                            val updatedList: ArrayList<StudentRequest> = arrayListOf()
                            // The rows are copied into a new list because submitList only diffs
                            // when it is given a different list instance.
                            val it = adapter.currentList.toMutableList()
                            it.also {
                                if (it.isNotEmpty()) {
                                    // The row is matched by request id rather than the adapter
                                    // index, since the list may have changed in between.
                                    it.removeAll { row -> row.id == request.id }
                                    // notifyDataSetChanged right after submitList forces a full
                                    // rebind on top of the diff.
                                    adapter.submitList(it)
                                    adapter.notifyDataSetChanged()
                                    Toast.makeText(
                                        requireActivity(),
                                        result.msg,
                                        Toast.LENGTH_LONG
                                    ).show()
                                } else
                                    noContentToShow()
                            }
                            return
                        }
                    // This is reached when the response is not successful, has no body, or has a
                    // result below 1.
                    showMessage(
                        requireActivity(),
                        null,
                        resources.getString(R.string.process_unsuccessful),
                        getString(R.string.yes),
                        null
                    )
                    itemView.findViewById<ImageButton>(R.id.btnAccept).visibility = View.VISIBLE
                    itemView.findViewById<ImageButton>(R.id.btnDecline).visibility = View.VISIBLE
                    itemView.findViewById<ProgressBar>(R.id.loading_btnDecline).visibility = View.GONE
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    if (!isAdded) return
                    // The failure path matches acceptRequest's, but it hides the decline spinner
                    // instead of the accept spinner.
                    adapter.notifyDataSetChanged()
                    showMessage(
                        requireActivity(),
                        null,
                        resources.getString(R.string.process_unsuccessful),
                        getString(R.string.yes),
                        null
                    )
                    itemView.findViewById<ImageButton>(R.id.btnAccept).visibility = View.VISIBLE
                    itemView.findViewById<ImageButton>(R.id.btnDecline).visibility = View.VISIBLE
                    itemView.findViewById<ProgressBar>(R.id.loading_btnDecline).visibility = View.GONE
                }

            })
    }

}
