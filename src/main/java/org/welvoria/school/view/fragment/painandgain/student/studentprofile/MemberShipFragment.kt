/*
 * Shows a searchable, checkable list of students fetched for the current user's mobile, and sends
 * a diet or exercise plan to the ones that are checked. onCreateView reads the mode and plan ids
 * from the arguments. onViewCreated caches the views and starts loadData, which switches between
 * the loading, result and network-problem states while fetchStudentList fills studentList and
 * checkRepeated removes repeated mobiles. Every adapter built here, whether for the full list, a
 * search result or after a send, writes into the shared selectedStudents list, and the send button
 * posts one request per entry before clearing it.
 */
package org.welvoria.school.view.fragment.painandgain.student.studentprofile

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject

import ir.mivaTo.lib.Utils

import org.welvoria.school.R
import org.welvoria.school.controller.adapter.painandgainstudent.adpter.MembershipListAdapter
import org.welvoria.school.controller.api.ApiService
import org.welvoria.school.controller.core.BaseFragment
import org.welvoria.school.controller.core.DataParser
import org.welvoria.school.controller.extention.getMobile
import org.welvoria.school.controller.extention.getStatus
import org.welvoria.school.controller.extention.isNetworkAvailable
import org.welvoria.school.controller.extention.showMessage
import org.welvoria.school.model.painandgain.remote.Student

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MemberShipFragment : BaseFragment(), BaseFragment.CommonFunctions {

    /**
     * Chooses what the send button posts: "diet" sends dietPlanId, "exercise" sends
     * exercisePlanId, and any other value, including null, sends nothing.
     */
    var state: String? = null
    var dietPlanId: String? = null
    var exercisePlanId: String? = null
    /**
     * Holds the fetched students after checkRepeated has removed repeated mobiles; an empty search
     * box shows this list and filter searches it.
     */
    var studentList = arrayListOf<Student>()
    /**
     * Holds the checked students across every adapter swap, so a student checked under one search
     * text stays selected after the text changes.
     */
    val selectedStudents = arrayListOf<Student>()
    /**
     * After a non-empty load this is the same list object as studentList, and the send button
     * rebuilds the list from it.
     */
    var adapterList = arrayListOf<Student>()

    private var mRecyclerView: RecyclerView? = null

    private var loading: View? = null
    private var networkProblem: View? = null
    /**
     * Holds the ids of students that checkRepeated dropped because their mobile had already been
     * seen.
     */
    private var trashList = arrayListOf<Int>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Arguments are read before inflation; a missing key leaves the matching field null.
        state = arguments?.getString("state")
        dietPlanId = arguments?.getString("dietPlanId")
        exercisePlanId = arguments?.getString("exercisePlanId")
        return inflater.inflate(R.layout.fragment_membership, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        RecyclerView(requireContext())
        // These cached views are the ones that showLoading, showResult and showNetworkProblem
        // toggle.
        mRecyclerView = requireView().findViewById(R.id.membership_listView)
        loading = requireView().findViewById(R.id.inc_loading_view)
        networkProblem = requireView().findViewById(R.id.inc_network_problem)

        loadData()
        // Retry repeats the whole load, including the network check.
        requireView().findViewById<ImageView>(R.id.btn_retry).setOnClickListener {
            loadData()
        }

        requireView().findViewById<AppCompatButton>(R.id.membership_sendButton).setOnClickListener {
            // With nothing checked, only a toast is shown and no request is made.
            if (selectedStudents.isEmpty())
                Toast.makeText(requireContext(), "انتخابی موجود نیست !", Toast.LENGTH_LONG)
                    .show()
            else {
                // The requests are only queued here, and the loop walks all of selectedStudents
                // before the clear below, so each checked student gets a request; their results
                // arrive later as toasts or dialogs.
                sendPlanToSelectedStudents()
                showLoading()
                Thread.sleep(1)
                // A fresh adapter over adapterList replaces whatever search result was showing.
                val adapter = MembershipListAdapter(adapterList) { isChecked, student ->
                    if (isChecked) selectedStudents.add(student)
                    else selectedStudents.remove(student)
                }

                requireView().findViewById<RecyclerView>(R.id.membership_listView).adapter = adapter
                requireView().findViewById<RecyclerView>(R.id.membership_listView).layoutManager =
                    LinearLayoutManager(
                        requireContext()
                    )
                // Emptying the selection after the rebuild means the next send starts from
                // nothing.
                selectedStudents.clear()
                showResult()
            }
        }

        requireView().findViewById<AppCompatEditText>(R.id.membership_searchBox_txt)
            .addTextChangedListener(object : TextWatcher {
                /**
                 * This method is called to notify you that, somewhere within
                 * `s`, the text has been changed.
                 * It is legitimate to make further changes to `s` from
                 * this callback, but be careful not to get yourself into an infinite
                 * loop, because any changes you make will cause this method to be
                 * called again recursively.
                 * (You are not told where the change took place because other
                 * afterTextChanged() methods may already have made other changes
                 * and invalidated the offsets.  But if you need to know here,
                 * you can use [Spannable.setSpan] in [.onTextChanged]
                 * to mark your place and then look up from here where the span
                 * ended up.
                 *
                 * @param s
                 */
                override fun afterTextChanged(s: Editable?) {
                    // Clearing the search rebuilds the adapter over studentList, not adapterList;
                    // earlier checks stay in selectedStudents.
                    if (s.toString() == "") {
                        requireView().findViewById<RecyclerView>(R.id.membership_listView).adapter =
                            MembershipListAdapter(
                                studentList
                            ) { isChecked, student ->
                                if (isChecked) {
                                    if (!selectedStudents.contains(student)) selectedStudents.add(student)
                                } else selectedStudents.remove(student)
                            }

                        requireView().findViewById<RecyclerView>(R.id.membership_listView).adapter?.notifyDataSetChanged()
                    } else filter(
                        s.toString(),
                        studentList
                    )
                }

                /**
                 * This method is called to notify you that, within `s`,
                 * the `count` characters beginning at `start`
                 * are about to be replaced by new text with length `after`.
                 * It is an error to attempt to make changes to `s` from
                 * this callback.
                 *
                 * @param s
                 * @param start
                 * @param count
                 * @param after
                 */
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                /**
                 * This method is called to notify you that, within `s`,
                 * the `count` characters beginning at `start`
                 * have just replaced old text that had length `before`.
                 * It is an error to attempt to make changes to `s` from
                 * this callback.
                 *
                 * @param s
                 * @param start
                 * @param before
                 * @param count
                 */
                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {

                }
            })
    }

    @Throws(Exception::class)
    internal fun sendPlanToSelectedStudents() {
        // Only the exact strings "diet" and "exercise" send anything.
        when (state) {
            "diet" -> sendDietPlans(dietPlanId)
            "exercise" -> sendExercisePlans(exercisePlanId)
        }
    }

    @Throws(Exception::class)
    private fun sendExercisePlans(exerciseId: String?) {
        // One map is reused for every student; each pass overwrites both keys just before the map
        // is handed to saveFormData.
        val param = HashMap<String, String?>()
        for (student in selectedStudents) {
            // The !! throws when exerciseId is null, which stops the loop at the first student
            // before any request is queued.
            param["ExercisePlan"] = exerciseId!!
            param["Participant"] = student.mobile
            // Queues one request per selected student under form number 1306; sendDietPlans uses
            // 1305 instead.
            ApiService.apiInterface.saveFormData(
                Utils.getInstance().getuserToken(
                    (requireActivity().getMobile()),
                    DataParser.getInstance().appKey
                ), 1306, param
            )
                .enqueue(object : Callback<JsonObject> {
                    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                        // Responses can arrive after the fragment is detached, and returning early
                        // keeps requireActivity and resources from throwing.
                        if (!isAdded) return
                        // A status without a result throws inside the callback rather than
                        // showing the failure dialog.
                        val status = response.body()?.getStatus()
                        // Success needs an HTTP success, a parsed status and a result of at least
                        // 1; for example, a result of 0 or an HTTP 500 shows the failure dialog.
                        if (response.isSuccessful && status != null && status.result!! >= 1)
                            Toast.makeText(requireActivity(), status.msg, Toast.LENGTH_LONG).show()
                        else
                            requireActivity().showMessage(
                                null,
                                resources.getString(R.string.process_unsuccessful),
                                getString(R.string.yes),
                                null
                            )
                    }

                    // A transport failure shows the same failure dialog as a rejected response.
                    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                        if (!isAdded) return
                        requireActivity().showMessage(
                            null,
                            resources.getString(R.string.process_unsuccessful),
                            getString(R.string.yes),
                            null
                        )
                    }

                })
        }

    }

    @Throws(Exception::class)
    private fun sendDietPlans(dietPlanId: String?) {
        val param = HashMap<String, String?>()
        for (student in selectedStudents) {
            // Mirrors sendExercisePlans, but puts the id under FoodPlan and sends form 1305; a
            // null id throws before the first request.
            param["FoodPlan"] = dietPlanId!!
            param["Participant"] = student.mobile
            ApiService.apiInterface.saveFormData(
                Utils.getInstance().getuserToken(
                    (requireActivity().getMobile()),
                    DataParser.getInstance().appKey
                ), 1305, param
            )
                .enqueue(object : Callback<JsonObject> {
                    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                        // The same detach guard applies as in sendExercisePlans, for the same
                        // reason.
                        if (!isAdded) return
                        val status = response.body()?.getStatus()
                        // Success needs the same three conditions as in sendExercisePlans: HTTP
                        // success, a parsed status and a result of at least 1.
                        if (response.isSuccessful && status != null && status.result!! >= 1)
                            Toast.makeText(requireActivity(), status.msg, Toast.LENGTH_LONG).show()
                        else
                            requireActivity().showMessage(
                                null,
                                resources.getString(R.string.process_unsuccessful),
                                getString(R.string.yes),
                                null
                            )
                    }

                    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                        if (!isAdded) return
                        requireActivity().showMessage(
                            null,
                            resources.getString(R.string.process_unsuccessful),
                            getString(R.string.yes),
                            null
                        )
                    }

                })

        }
    }

    /**
     * Matches a case-insensitive substring of fullName: the query "ro" keeps "Rose" and "Arrow".
     * An empty match still replaces the adapter, which leaves the list empty.
     */
    internal fun filter(text: String, dataList: List<Student>) {
        val temp = arrayListOf<Student>()

        for (d in dataList) {
            if (d.fullName!!.toLowerCase().contains(text.toLowerCase())) {
                temp.add(d)
            }
        }


        // Each keystroke builds a new adapter over the matches, and selectedStudents carries the
        // checks across these swaps.
        requireView().findViewById<RecyclerView>(R.id.membership_listView).adapter =
            MembershipListAdapter(
                temp
            ) { isChecked, student ->
                if (isChecked) {
                    // Checking the same student in two searches keeps a single copy, so
                    // unchecking once removes it.
                    if (!selectedStudents.contains(student)) selectedStudents.add(student)
                } else
                    selectedStudents.remove(student)
            }

        requireView().findViewById<RecyclerView>(R.id.membership_listView).adapter?.notifyDataSetChanged()
    }


    /**
     * Keeps the first student for each mobile, in order. For mobiles A, B, A with ids 1, 2, 3, it
     * returns students 1 and 2 and adds 3 to trashList.
     */
    internal fun checkRepeated(studentRequestList: ArrayList<Student>): ArrayList<Student> {
        val mStudentRequestList = ArrayList<Student>()
        for (studentRequestNew in studentRequestList) {
            var isExist = true
            // Only students already kept are compared, and they have distinct mobiles, so each
            // repeat matches exactly one kept student and its id is recorded once.
            for (studentRequest in mStudentRequestList) {
                if (studentRequest.mobile == studentRequestNew.mobile) {
                    isExist = false
                    // A null id, or one that is not an integer, throws here; inside
                    // fetchStudentList that lands in the catch and shows the network-problem
                    // state.
                    trashList.add(studentRequestNew.id!!.toInt())
                }
            }
            if (isExist) {
                mStudentRequestList.add(studentRequestNew)
            }
        }
        return mStudentRequestList
    }

    private fun fetchStudentList() {
        val params = HashMap<String, String>()
        // The current mobile is the only request parameter, sent under the given key.
        params["Value_1300"] = requireContext().getMobile()

        ApiService.apiInterface.getPainData(
            "http://app.backend.example/Api/Flow/mapProcess/241", params
        )
            .enqueue(object : Callback<JsonArray> {
                override fun onResponse(call: Call<JsonArray>, response: Response<JsonArray>) {
                    if (response.isSuccessful) {
                        try {
                            // The loading view is hidden before parsing, so it stays hidden even
                            // when no students come back.
                            requireView().findViewById<View>(R.id.inc_loading_view).visibility =
                                View.GONE
                            // Items are appended without clearing studentList, so a second load
                            // adds the same records again; checkRepeated then drops the copies by
                            // mobile and records their ids in trashList again.
                            for (item in response.body()!!) {
                                studentList.add(
                                    Gson().fromJson(
                                        item,
                                        Student::class.java
                                    )
                                )
                            }
                            studentList = checkRepeated(studentList)
                            // With an empty result, showResult is never called, so the list stays
                            // hidden as showLoading left it.
                            if (studentList.isNotEmpty()) {
                                adapterList = studentList
                                requireView().findViewById<RecyclerView>(R.id.membership_listView).adapter =
                                    MembershipListAdapter(
                                        studentList
                                    ) { isChecked, student ->
                                        if (isChecked) selectedStudents.add(student)
                                        else selectedStudents.remove(student)
                                    }
                                requireView().findViewById<RecyclerView>(R.id.membership_listView).layoutManager =
                                    LinearLayoutManager(
                                        requireContext()
                                    )
                                showResult()

                            }
                        } catch (e: Exception) {
                            // A null body, a detached view or a bad id in checkRepeated all end
                            // here in the same network-problem state as a failed request.
                            showNetworkProblem()
                        }
                    } else {
                        showNetworkProblem()
                    }
                }

                override fun onFailure(call: Call<JsonArray>, t: Throwable) {
                    showNetworkProblem()
                }

            })

    }

    private fun loadData() {
        // Without a network, no request is made and the problem view shows at once.
        if (requireContext().isNetworkAvailable()) {
            showLoading()
            fetchStudentList()
        } else
            showNetworkProblem()
    }

    /**
     * After each of these helpers exactly one of the three views is visible; before onViewCreated
     * the fields are null and the calls change nothing.
     */
    internal fun showLoading() {
        loading?.let { it.visibility = View.VISIBLE }
        networkProblem?.let { it.visibility = View.GONE }

        mRecyclerView?.let { it.visibility = View.GONE }
    }

    internal fun showResult() {
        networkProblem?.let { it.visibility = View.GONE }
        loading?.let { it.visibility = View.GONE }

        mRecyclerView?.let { it.visibility = View.VISIBLE }
    }

    /**
     * This runs from network callbacks as well as from loadData, so it can be called after the
     * fragment has been detached.
     */
    internal fun showNetworkProblem() {
        loading?.let { it.visibility = View.GONE }
        networkProblem?.let { it.visibility = View.VISIBLE }

        mRecyclerView?.let { it.visibility = View.GONE }

        // requireContext throws once the fragment is detached, and the catch drops only the toast,
        // because the visibility changes above have already been made.
        try {
            Toast.makeText(
                requireContext(),
                "خطا در برقراری ارتباط اینترنت",
                Toast.LENGTH_SHORT
            ).show()
        } catch (e: Exception) {
        }
    }

    /**
     * Asks mFragmentNavigation to pop this fragment and always returns true.
     */
    override fun customOnBackPress(): Boolean {
        mFragmentNavigation.popFragment()
        return true
    }

}
