/*
 * Shows a student's exercise programs in a list fetched from a remote flow endpoint, and lets rows
 * be deleted. onCreateView reads the other party's mobile and the viewer's role from the
 * arguments. onViewCreated then calls loadData, which checks connectivity, shows the loading panel
 * and posts the request. Parsed ExerciseProgramResult items are bound to a RecyclerView through
 * ExercisePlanAdapter and copied into adapterList, which the delete callback shrinks and rebinds.
 * Four show methods switch between the loading, network-problem, empty and result panels, each
 * making exactly one of them visible.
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

import java.util.HashMap

import org.welvoria.school.R
import org.welvoria.school.controller.adapter.painandgainstudent.adpter.ExercisePlanAdapter
import org.welvoria.school.controller.api.ApiService
import org.welvoria.school.controller.core.BaseFragment
import org.welvoria.school.controller.core.DataParser
import org.welvoria.school.controller.extention.getMobile
import org.welvoria.school.controller.extention.getStatus
import org.welvoria.school.controller.extention.isNetworkAvailable
import org.welvoria.school.model.painandgain.remote.ExerciseProgramResult

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ExercisePlanFragment : BaseFragment(), BaseFragment.CommonFunctions {

    /**
     * Filled from the "Mobile" argument and used as the other party's number;
     * getStudentExercisePlan force-unwraps it, so it must be supplied.
     */
    var mobile: String? = null
    /**
     * Filled from the "Major" argument; only the value "student" is tested, so any other value,
     * null included, takes the non-student branch.
     */
    private var state: String? = null
    /**
     * Working copy of the rows on screen: replaced on each non-empty load and shrunk by each
     * successful delete.
     */
    var adapterList: MutableList<ExerciseProgramResult> = ArrayList()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs only once the view exists, because the show methods find their panels through
        // requireView.
        loadData()

        // Both retry buttons reload the data.
        requireView().findViewById<ImageView>(R.id.btn_retry)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    loadData()
                }
            })
        requireView().findViewById<ImageView>(R.id.btn_content_retry)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    loadData()
                }
            })

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Either value is null when the argument is absent.
        mobile = arguments?.getString("Mobile")
        state = arguments?.getString("Major")

        return inflater.inflate(
            R.layout.fragment_exerciseplan, container,
            false
        )
    }

    fun loadData() {
        // When offline, no request is sent and the network-problem panel shows at once.
        if (requireContext().isNetworkAvailable()) {
            showLoading()
            getStudentExercisePlan()
        } else {
            showNetworkProblem()
        }
    }

    private fun getStudentExercisePlan() {
        val parameters: HashMap<String, String> = HashMap<String, String>()
        // The two mobile numbers swap places depending on whether the viewer is the student
        parameters["Value_1288"] = if (state=="student") getMobile(requireContext()) else mobile!!
        // Example: a student whose own number is A, viewing with argument B, sends Value_1288=A
        // and Value_1306=B; any other role sends Value_1288=B and Value_1306=A.
        parameters["Value_1306"] = if (state=="student") mobile!! else getMobile(requireContext())
        ApiService.apiInterface.getPainData(
            "https://flow.example/Api/Flow/mapProcess/262",
            parameters
        ).enqueue(object : Callback<JsonArray> {
            override fun onResponse(call: Call<JsonArray>, response: Response<JsonArray>) {
                // The reply can arrive after the view is destroyed; returning here keeps
                // requireView from throwing.
                if (view == null) return
                if (response.isSuccessful) {
                    try {
                        // A null body makes the !! throw, and so does malformed JSON; both land in
                        // the catch below and show the network-problem panel.
                        val listData: Array<ExerciseProgramResult> = Gson().fromJson(response.body()!!.asJsonArray, Array<ExerciseProgramResult>::class.java)
                        val list = listData.toList()
                        if (list.isNotEmpty()) {
                            // Each row's delete action passes its program and index back to
                            // deleteProgram.
                            val adapter =  ExercisePlanAdapter(list, childFragmentManager) { program,index ->
                                deleteProgram(program,index)
                            }
                            // toMutableList makes a new list, so later removals edit this copy and
                            // not the list the adapter was built with.
                            adapterList = adapter.list.toMutableList()
                            requireView().findViewById<RecyclerView>(R.id.exercise_plan_listView).adapter =  adapter
                            requireView().findViewById<RecyclerView>(R.id.exercise_plan_listView).layoutManager =
                            LinearLayoutManager(requireContext())
                            showResult()
                        } else {
                            // An empty JSON array shows the no-content panel instead of an empty
                            // list.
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
                if (view == null) return
                showNetworkProblem()
            }
        })

    }

    /**
     * Deletes one program on the server and, on success, removes it locally and rebinds the list;
     * the user sees a toast either way.
     */
    private fun deleteProgram(
        item: ExerciseProgramResult,
        index:Int
    ) {

        // The token comes from the user's own mobile and the app key; the item's id is sent as an
        // Int.
        ApiService.apiInterface.deleteFormData(
            Utils.getInstance().getuserToken(
                getMobile(requireContext()),
                DataParser.getInstance().getAppKey()
            ), item.id.toInt()
        ).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                if (view == null) return
                // A response with no body is treated as a failed delete.
                val status = response.body()?.getStatus()
                // All three checks must pass: an HTTP success, a parsed status, and a result of at
                // least 1; result!! throws if the status has no result.
                if (response.isSuccessful && status != null && status.result!! >= 1) {
                    // The item itself is removed, so positions shifted by an earlier delete do
                    // not matter.
                    adapterList.remove(item)
                    // The rebuilt adapter keeps the delete callback so further rows can be deleted.
                    val adapter = ExercisePlanAdapter(adapterList, childFragmentManager) { program, position ->
                        deleteProgram(program, position)
                    }
                    // Only the adapter is swapped; the layout manager set during the load stays in
                    // place.
                    requireView().findViewById<RecyclerView>(R.id.exercise_plan_listView).adapter = adapter
                    Toast.makeText(
                        requireContext(),
                        item.title+" با موفقیت حذف شد .",
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    Toast.makeText(
                        requireContext(),
                        "خطا در حذف ",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                // Transport errors get the same error toast as a rejected delete, but only while
                // the view still exists.
                if (view == null) return
                Toast.makeText(
                    requireContext(),
                    "خطا در حذف ",
                    Toast.LENGTH_LONG
                ).show()
            }
        })

    }

    /**
     * Shown before each request; it also hides the list, so stale rows are not seen while
     * reloading.
     */
    fun showLoading() {
        requireView().findViewById<View>(R.id.inc_exercise_network_problem)
            ?.let { it.visibility = View.GONE }
        requireView().findViewById<View>(R.id.inc_exercise_loading_view)
            ?.let { it.visibility = View.VISIBLE }
        requireView().findViewById<View>(R.id.inc_exercise_noContent_view)
            ?.let { it.visibility = View.GONE }
        requireView().findViewById<RecyclerView>(R.id.exercise_plan_listView)
            ?.let { it.visibility = View.GONE }
    }

    /**
     * Used for offline, HTTP errors, parse errors and request failures alike, so the retry buttons
     * cover all of them.
     */
    fun showNetworkProblem() {
        requireView().findViewById<View>(R.id.inc_exercise_network_problem)
            ?.let { it.visibility = View.VISIBLE }
        requireView().findViewById<View>(R.id.inc_exercise_loading_view)
            ?.let { it.visibility = View.GONE }
        requireView().findViewById<View>(R.id.inc_exercise_noContent_view)
            ?.let { it.visibility = View.GONE }
        requireView().findViewById<RecyclerView>(R.id.exercise_plan_listView)
            ?.let { it.visibility = View.GONE }
    }

    fun showResult() {
        requireView().findViewById<View>(R.id.inc_exercise_network_problem)
            ?.let { it.visibility = View.GONE }
        requireView().findViewById<View>(R.id.inc_exercise_loading_view)
            ?.let { it.visibility = View.GONE }
        requireView().findViewById<View>(R.id.inc_exercise_noContent_view)
            ?.let { it.visibility = View.GONE }
        requireView().findViewById<RecyclerView>(R.id.exercise_plan_listView)
            ?.let { it.visibility = View.VISIBLE }
    }

    /**
     * The list is found as a plain View here, which is enough to change its visibility.
     */
    fun showNoContent() {
        requireView().findViewById<View>(R.id.inc_exercise_network_problem)
            ?.let { it.visibility = View.GONE }
        requireView().findViewById<View>(R.id.inc_exercise_loading_view)
            ?.let { it.visibility = View.GONE }
        requireView().findViewById<View>(R.id.inc_exercise_noContent_view)
            ?.let { it.visibility = View.VISIBLE }
        requireView().findViewById<View>(R.id.exercise_plan_listView)
            ?.let { it.visibility = View.GONE }
    }

    /**
     * Pops this fragment and returns true, so the back press counts as handled.
     */
    override fun customOnBackPress(): Boolean {
        mFragmentNavigation.popFragment()
        return true
    }
}
