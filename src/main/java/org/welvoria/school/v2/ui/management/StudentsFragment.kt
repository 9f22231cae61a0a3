/*
 * Loads the students for the mobile number from getMobile, drops entries that repeat a mobile
 * number, and shows the rest through StudentsAdapter. The screen is in one of four states
 * (loading, result, no content, network problem), set by four binding flags. loadData starts each
 * cycle and runs once the view exists, from either retry button, and on a refresh event received
 * while the fragment is started. Tapping a row's history button pushes a profile fragment carrying
 * that student's name and mobile.
 */
package org.welvoria.school.v2.ui.management

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import ir.mivaTo.lib.Utils
import org.welvoria.school.R
import org.welvoria.school.controller.api.ApiService
import org.welvoria.school.controller.core.BaseFragment
import org.welvoria.school.controller.core.DataParser
import org.welvoria.school.controller.extention.getMobile
import org.welvoria.school.controller.extention.getStatus
import org.welvoria.school.controller.extention.isNetworkAvailable
import org.welvoria.school.databinding.FragmentStudentsBinding
import org.welvoria.school.model.Status
import org.welvoria.school.model.eventBus.GenericEvent
import org.welvoria.school.model.painandgain.remote.Student
import org.welvoria.school.view.fragment.painandgain.student.studentprofile.StudentProfileFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class StudentsFragment : BaseFragment() {
    private lateinit var mBinding: FragmentStudentsBinding
    private val TAG_REFRESH = "refreshStudents"
    /**
     * Receives ids from checkRepeated and keeps them across loads; only deleteRepeated clears it,
     * after a positive status result.
     */
    private var trashList = ArrayList<Int>()

    /**
     * Created with the fragment, before any view exists; the lambda runs only on a click, so
     * navigation is touched then.
     */
    private val adapter = StudentsAdapter {student->
        val fragment = StudentProfileFragment()
        val bundle = Bundle()
        bundle.putString("studentFullName", student.fullName)
        bundle.putString("Mobile", student.mobile)
        bundle.putString("Major", "student")
        fragment.arguments = bundle
        mFragmentNavigation.pushFragment(fragment)
    }

    companion object {
        fun newInstance(): StudentsFragment {
            return StudentsFragment()
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration lasts from onStart to onStop, so refreshList is called only while the
        // fragment is started; a sticky event posted earlier is delivered as soon as this
        // registers.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Starts in the loading state, which stays until loadData or the request callback picks
        // another one.
        mBinding = FragmentStudentsBinding.inflate(inflater, container, false).apply {
            recyclerView.adapter = adapter
            networkProblem = false
            fetchResult = false
            loading = true
            noContent = false
            executePendingBindings()
        }

        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // loadData reads mBinding, which onCreateView has already set by this point.
        loadData()
        requireView().findViewById<ImageView>(R.id.btn_retry).setOnClickListener {
            loadData()
        }

        requireView().findViewById<ImageView>(R.id.btn_content_retry).setOnClickListener {
            loadData()
        }
    }

    private fun loadData() {
        // Without a network the request is never sent and the network-problem state shows at once.
        if (isNetworkAvailable(requireContext())) {
            showLoading()
            getStudentList()
        } else {
            showNetworkProblem()
        }
    }

    /**
     * Each of the four state helpers sets all four flags with exactly one true and applies them at
     * once.
     */
    private fun showLoading() {
        mBinding.networkProblem = false
        mBinding.fetchResult = false
        mBinding.loading = true
        mBinding.noContent = false
        mBinding.executePendingBindings()
    }

    private fun noContentShow() {
        mBinding.networkProblem = false
        mBinding.fetchResult = false
        mBinding.loading = false
        mBinding.noContent = true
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

    private fun getStudentList() {

        val params = HashMap<String, String>()
        params["Value_1300"] = getMobile(requireContext())

        ApiService.apiInterface.getPainData("https://school-api.example/Api/Flow/mapProcess/241", params).enqueue(object : Callback<JsonArray> {
            override fun onResponse(
                call: Call<JsonArray>,
                response: Response<JsonArray>
            ) {
                // A non-success response, a null body (the !! throws into the catch), a parse
                // error or a transport failure all end in the network-problem state; only an empty
                // list after deduplication shows no content.
                if (response.isSuccessful) {
                    try {
                        val jsonArray: JsonArray = response.body()!!
                        val list: ArrayList<Student> = ArrayList()

                        for (jsonOB in jsonArray) {
                            val student = Gson().fromJson(jsonOB, Student::class.java)
                            list.add(student)
                        }

                        val reducedList: ArrayList<Student> = checkRepeated(list)

                        if (reducedList.isNotEmpty()) {
                            // submitList lets DiffUtil compute the changes off the main thread
                            // before the rows update.
                            adapter.submitList(reducedList)
                            showResult()
                        } else
                            noContentShow()

                    } catch (e: Exception) {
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

    /**
     * Keeps the first student for each mobile number in input order, comparing every entry with
     * all kept ones. For each later duplicate it adds the kept student's id, not the dropped
     * one's, to trashList. Example: A(id 1, mobile m), B(id 2, mobile m), C(id 3, mobile n)
     * returns [A, C] and adds 1.
     */
    private fun checkRepeated(studentList: ArrayList<Student>): ArrayList<Student> {
        var flag: Boolean
        val returnArray: ArrayList<Student> = ArrayList()

        for (firstStudent in studentList){
            flag = true

            for (secondStudent in returnArray){
                if (secondStudent.mobile == firstStudent.mobile){
                    //delete
                    flag = false
                    trashList.add(secondStudent.id.toInt())

                }
            }

            if (flag){
                returnArray.add(firstStudent)
            }
        }

        return returnArray
    }

    /**
     * Sends the given ids with a user token built from the mobile number and app key; the list is
     * cleared only after a successful response whose status result is above zero, and a failure
     * leaves it as it was.
     */
    private fun deleteRepeated(trashList: ArrayList<Int>){
        val call = ApiService.apiInterface.deleteListFormData(Utils.getInstance().getuserToken(getMobile(requireContext()), DataParser.getInstance().appKey), trashList)
        call.enqueue(object : Callback<JsonObject>{
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                val status: Status = getStatus(response.body()!!)
                if (response.isSuccessful){
                    if (status.result!! > 0){
                        trashList.clear()
                    }
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            }

        })
    }

    /**
     * Main-thread delivery keeps loadData's binding updates on the UI thread; events with any
     * other message are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun refreshList(genericEvent: GenericEvent){
        if (genericEvent.message == TAG_REFRESH)
            loadData()
    }


}
