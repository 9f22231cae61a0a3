/*
 * Loads a student's diet programs from the server, shows them in a list, and lets single programs
 * be deleted. onCreateView reads the "Mobile" and "Major" arguments. onViewCreated then calls
 * loadData, which checks connectivity, switches to the loading panel and enqueues the fetch. The
 * JSON array is parsed with Gson and handed to a DietPlanAdapter whose delete callback calls
 * deleteProgram; on a successful delete, deleteProgram rebuilds the adapter from adapterList. Four
 * show methods pick which of the loading, network-problem, no-content and list views is visible.
 * Every network callback returns early once the fragment's view is gone.
 */
package org.welvoria.school.view.fragment.painandgain.student.studentprofile

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject

import ir.mivaTo.lib.Utils

import org.welvoria.school.R
import org.welvoria.school.controller.adapter.painandgainstudent.adpter.DietPlanAdapter
import org.welvoria.school.controller.api.ApiService
import org.welvoria.school.controller.core.BaseFragment
import org.welvoria.school.controller.core.DataParser
import org.welvoria.school.controller.extention.getMobile
import org.welvoria.school.controller.extention.getStatus
import org.welvoria.school.controller.extention.isNetworkAvailable
import org.welvoria.school.model.painandgain.remote.FoodProgramResult

import retrofit2.Call
import retrofit2.Callback

class DietPlanFragment : BaseFragment(), BaseFragment.CommonFunctions {
    /**
     * Holds the "Major" argument. Only the value "student" changes behaviour, in
     * getStudentDietPlan; null or any other value takes the non-student branch.
     */
    private var state: String? = null
    var mobile: String? = null
    /**
     * Refilled on each successful load and shrunk by each successful delete. It starts empty until
     * the first non-empty response.
     */
    var adapterList = mutableListOf<FoodProgramResult>()


    /**
     * loadData runs here rather than in onCreateView, so mobile and state are already read from
     * the arguments before the request is built.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadData()
        // Both retry buttons go through loadData, so connectivity is checked again and the loading
        // panel is shown before a new request.
        requireView().findViewById<ImageView>(R.id.btn_retry).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                loadData()
            }

        })

        requireView().findViewById<ImageView>(R.id.btn_content_retry).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                loadData()
            }

        })

    }

    /**
     * Without a network no request is made and the network-problem panel is shown directly.
     */
    private fun loadData() {
        if (requireContext().isNetworkAvailable()) {
            showLoading()
            getStudentDietPlan()

        } else {
            showNetworkProblem()
        }
    }

    /**
     * The arguments are read before inflating. Both fields stay null if the fragment was created
     * without arguments.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mobile = arguments?.getString("Mobile")
        state = arguments?.getString("Major")
        return inflater.inflate(R.layout.fragment_dietplan, container, false)

    }

    private fun getStudentDietPlan() {
        // Example: with state "student", Value_1289 gets the device's mobile from getMobile and
        // Value_1305 gets the "Mobile" argument. Otherwise the two are reversed. Both branches use
        // mobile!!, so a missing "Mobile" argument throws before the request is sent.
        val parameters = HashMap<String, String>()
        // The two mobile parameters swap depending on whether the viewer is the student
        parameters.put("Value_1289", if (state.equals("student")) getMobile(requireContext()) else mobile!!)
        parameters.put("Value_1305", if(state.equals("student")) mobile!! else getMobile(requireContext()))
        ApiService.getApiInterface().getPainData("http://api.example/Api/Flow/mapProcess/264", parameters).enqueue(object : Callback<JsonArray> {
            override fun onResponse(call: Call<JsonArray>, response: retrofit2.Response<JsonArray>) {
                // The response can arrive after the view is destroyed. requireView() would then
                // throw, so the callback stops here.
                if (view == null) return
                // An unsuccessful HTTP response is shown as a network problem.
                if (response.isSuccessful) {
                    try {
                        // A null body makes body()!! throw. The exception is caught below and ends
                        // in the network-problem panel, the same as malformed JSON.
                        val students = Gson().fromJson(
                            response.body()!!.asJsonArray,
                            Array<FoodProgramResult>::class.java
                        )
                        val list = students.toList()
                        // An empty array is a valid answer and shows the no-content panel rather
                        // than an error.
                        if (list.isNotEmpty()) {
                            // The adapter reports the tapped program and its position. Both are
                            // forwarded to deleteProgram.
                            val adapter = DietPlanAdapter(list, childFragmentManager, onDeleteClicked = { program,index->
                                deleteProgram(program,index)

                            })
                            // A separate mutable copy is kept so deletions can remove items
                            // without touching the adapter's own list.
                            adapterList=adapter.list.toMutableList()

                            // The adapter and a vertical LinearLayoutManager are set on every
                            // successful load. A retry therefore replaces the previous adapter
                            // instead of appending to it.
                            requireView().findViewById<RecyclerView>(R.id.diet_plan_listView).adapter =
                                adapter
                            requireView().findViewById<RecyclerView>(R.id.diet_plan_listView).layoutManager =
                                LinearLayoutManager(requireContext())

                            showResult()

                        } else {
                            showNoContent()
                        }

                    } catch (e: Exception) {
                        Log.d("parse_json", e.message.toString())
                        showNetworkProblem()

                    }


                } else {
                    showNetworkProblem()
                }
            }

            override fun onFailure(call: Call<JsonArray>, t: Throwable) {
                // Transport failures such as a timeout or no connection end in the network-problem
                // panel, with no retry of their own.
                if (view == null) return
                showNetworkProblem()
            }
        })
    }
    /**
     * Deletes one program on the server and, on success, drops it from the local list and rebuilds
     * the adapter.
     */
    internal fun deleteProgram(program: FoodProgramResult,index:Int) {
        // The request is authorized with a token built from the device's mobile and the app key.
        // program.id must parse as an Int, otherwise Integer.parseInt throws before the request is
        // enqueued.
        ApiService.getApiInterface().deleteFormData(
            Utils.getInstance().getuserToken(getMobile(requireContext()), DataParser.getInstance().appKey), Integer.parseInt(
                program.id
            )
        )
            .enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: retrofit2.Response<JsonObject>) {
                    if (view == null) return
                    // An error response with no body leaves the status null and shows the error
                    // toast.
                    val responseStatus = response.body()?.getStatus()
                    // Deletion counts as successful only for an HTTP success whose status result
                    // is at least 1. For example, result 0 goes to the error toast.
                    if (response.isSuccessful && responseStatus != null && responseStatus.result!!>=1){
                        // The program is removed from adapterList by equality, not by the index
                        // passed in.
                        adapterList.remove(program)
                        // A new adapter is built over adapterList with the same callback. Later
                        // deletes therefore keep working on this same mutable list.
                        val adapter =
                            DietPlanAdapter(
                                adapterList,
                                childFragmentManager,
                                { item, position -> deleteProgram(item, position) },
                                null
                            )
                        requireView().findViewById<RecyclerView>(R.id.diet_plan_listView).adapter = adapter
                        // The success toast includes the deleted program's title. The panels are
                        // not switched here, so the list stays visible.
                        Toast.makeText(requireContext(),program.title+" با موفقیت حذف شد .",Toast.LENGTH_LONG).show()
                    }else{
                        Toast.makeText(requireContext(),"خطا در حذف ",Toast.LENGTH_LONG).show()

                    }



                }
                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    // Same view guard as the other callbacks. A failed call leaves the list
                    // unchanged and only shows the error toast.
                    if (view == null) return
                    Toast.makeText(requireContext(),"خطا در حذف ",Toast.LENGTH_LONG).show()

                }

            })

    }


    /**
     * Each show method makes exactly one of the four views visible and hides the other three.
     * Every lookup is null-checked, so a layout without one of these ids is tolerated.
     */
    private fun showLoading() {
        val networkProblemView = requireView().findViewById<View>(R.id.inc_network_problem)
        if (networkProblemView != null)
            networkProblemView.visibility = View.GONE
        val loadingView = requireView().findViewById<View>(R.id.inc_loading_view)
        if (loadingView != null)
            loadingView.visibility = View.VISIBLE
        val noContent = requireView().findViewById<View>(R.id.inc_noContent_view)
        if (noContent != null)
            noContent.visibility = View.GONE
        val dataView = requireView().findViewById<RecyclerView>(R.id.diet_plan_listView)
        if (dataView != null)
            dataView.visibility = View.GONE
    }

    /**
     * Also used for HTTP errors and parse failures, so the retry buttons cover all of those cases.
     */
    internal fun showNetworkProblem() {
        val networkProblemView = requireView().findViewById<View>(R.id.inc_network_problem)
        if (networkProblemView != null)
            networkProblemView.visibility = View.VISIBLE
        val loadingView = requireView().findViewById<View>(R.id.inc_loading_view)
        if (loadingView != null)
            loadingView.visibility = View.GONE
        val noContent = requireView().findViewById<View>(R.id.inc_noContent_view)
        if (noContent != null)
            noContent.visibility = View.GONE
        val dataView = requireView().findViewById<RecyclerView>(R.id.diet_plan_listView)
        if (dataView != null)
            dataView.visibility = View.GONE
    }

    internal fun showResult() {
        val networkProblemView = requireView().findViewById<View>(R.id.inc_network_problem)
        if (networkProblemView != null)
            networkProblemView.visibility = View.GONE
        val loadingView = requireView().findViewById<View>(R.id.inc_loading_view)
        if (loadingView != null)
            loadingView.visibility = View.GONE
        val noContent = requireView().findViewById<View>(R.id.inc_noContent_view)
        if (noContent != null)
            noContent.visibility = View.GONE
        val dataView = requireView().findViewById<RecyclerView>(R.id.diet_plan_listView)
        if (dataView != null)
            dataView.visibility = View.VISIBLE
    }

    internal fun showNoContent() {
        val networkProblemView = requireView().findViewById<View>(R.id.inc_network_problem)
        if (networkProblemView != null)
            networkProblemView.visibility = View.GONE
        val loadingView = requireView().findViewById<View>(R.id.inc_loading_view)
        if (loadingView != null)
            loadingView.visibility = View.GONE
        val noContent = requireView().findViewById<View>(R.id.inc_noContent_view)
        if (noContent != null)
            noContent.visibility = View.VISIBLE
        val dataView = requireView().findViewById<RecyclerView>(R.id.diet_plan_listView)
        if (dataView != null)
            dataView.visibility = View.GONE
    }
    /**
     * Back is always handled by popping this fragment through mFragmentNavigation, and true is
     * returned unconditionally.
     */
    override fun customOnBackPress(): Boolean {
        mFragmentNavigation.popFragment()
        return true

    }
}
