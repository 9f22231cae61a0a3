/*
 * Fetches and shows the exercise programs for the current user's mobile number, and lets the user
 * delete a program, open its membership screen or view its details. onViewCreated calls loadData,
 * which checks connectivity, switches the binding to the loading state and calls getExerciseList.
 * That callback parses the JSON array into ExerciseProgramResult items, submits them to the
 * adapter and picks the result, empty or network-problem state. The adapter's lambdas handle row
 * actions, and new programs arrive as sticky EventBus events, which are received only between
 * onStart and onStop.
 */
package org.welvoria.school.v2.ui.program

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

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
import org.welvoria.school.controller.extention.showMessage
import org.welvoria.school.databinding.FragmentProgramExercisesBinding
import org.welvoria.school.model.eventBus.GenericEvent
import org.welvoria.school.model.painandgain.remote.ExerciseProgramResult
import org.welvoria.school.view.fragment.painandgain.student.studentprofile.MemberShipFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ExerciseFragment : BaseFragment() {

    private lateinit var mBinding: FragmentProgramExercisesBinding
    /**
     * The adapter takes three callbacks in order: a delete request with the program, its position
     * and the row view; opening the membership screen; and showing the program's details. Because
     * they are built in a property initializer, they refer to requireContext, mFragmentNavigation
     * and childFragmentManager only when a row action runs, after the fragment is attached.
     */
    private val adapter          = ExercisesAdapter(
        { program, index, itemView ->

            showMessage(
                requireContext(),
                "حذف برنامه",
                "آیا از حذف  مطمئن هستید؟",
                getString(R.string.ok),
                getString(R.string.no),
                clickLambda = {

                    itemView.findViewById<ImageButton>(R.id.btnDelete).visibility = View.GONE
                    itemView.findViewById<ProgressBar>(R.id.exercise_delete_progress).visibility =
                        View.VISIBLE

                    deleteViewList.put(
                        index,
                        itemView.findViewById<ImageButton>(R.id.btnDelete)
                    )
                    progressViewList.put(
                        index,
                        itemView.findViewById<ProgressBar>(R.id.exercise_delete_progress)
                    )

                    deleteExerciseItem(program, index, itemView)
                },
                clickLambdaSecond = {
                    itemView.findViewById<ImageButton>(R.id.btnDelete).visibility = View.VISIBLE
                    itemView.findViewById<ProgressBar>(R.id.exercise_delete_progress).visibility =
                        View.GONE

                }
            )
        },
        { program ->
            val fragment = MemberShipFragment()
            // The plan id and a fixed state value travel as string arguments, so the keys here
            // must match the keys read on the receiving side.
            val bundle = Bundle()
            bundle.putString("exercisePlanId",  program.id)
            bundle.putString("state", "exercise")
            fragment.arguments= bundle
            mFragmentNavigation.pushFragment(fragment)
        },
        { program ->
            var dialog = ProgramShowDialog()
            val bundle = Bundle()
            bundle.putString("title",  program.title)
            bundle.putString("description", program.description)
            bundle.putString("date", program.exerciseDate)
            dialog.arguments=bundle
            dialog.show(childFragmentManager, "ProgramShowDialog")
        },
    )

    /**
     * Both maps are keyed by the adapter position that was passed when a delete was confirmed. An
     * entry is added before the request and dropped only after a successful delete.
     */
    var deleteViewList: MutableMap<Int, View> = mutableMapOf()
    var progressViewList: MutableMap<Int, View> = mutableMapOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding =
            FragmentProgramExercisesBinding.inflate(inflater, container, false)

        val recyclerView = binding.recyclerView
        recyclerView.adapter = adapter


        // A positive dy (scrolling down) hides the add button and a negative dy shows it again. A
        // dy of zero, as in layout passes, leaves the button as it is.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dy > 0) {
                    binding.btnAdd.hide()
                } else if (dy < 0) {
                    binding.btnAdd.show()
                }
            }
        })



        // The starting flags match showLoading, which cannot be called yet because mBinding is
        // only assigned below.
        binding.setNetworkProblem(false)
        binding.setFetchResult(false)
        binding.setLoading(true)
        binding.setNoContent(false)
        binding.executePendingBindings()

        binding.btnAdd.setOnClickListener {

            val dialog = ExerciseCreationDialogFragment()
            dialog.show(this.childFragmentManager, "ExerciseCreationDialogFragment")
        }



        // mBinding is lateinit, so every show helper and network callback depends on this
        // assignment happening before onViewCreated starts loading.
        mBinding = binding
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Because the subscriber registers here, a sticky GenericEvent posted while the fragment
        // was stopped is delivered as soon as it becomes visible again.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadData()

        // The retry button belongs to the network-problem layout and reruns the same connectivity
        // check and fetch.
        requireView().findViewById<ImageView>(R.id.btn_retry).setOnClickListener {
            loadData()
        }

    }

    /**
     * Without a connection no request is sent and only the network-problem state is shown.
     */
    private fun loadData() {
        if (isNetworkAvailable(requireContext())) {
            showLoading()
            getExerciseList()
        } else {
            showNetworkProblem()
        }
    }

    private fun showLoading() {
        mBinding.setNetworkProblem(false)
        mBinding.setFetchResult(false)
        mBinding.setLoading(true)
        mBinding.setNoContent(false)
        mBinding.executePendingBindings()
    }


    private fun showNetworkProblem() {
        mBinding.setNetworkProblem(true)
        mBinding.setFetchResult(false)
        mBinding.setLoading(false)
        mBinding.setNoContent(false)
        mBinding.executePendingBindings()
    }

    private fun showResult() {
        mBinding.setNetworkProblem(false)
        mBinding.setFetchResult(true)
        mBinding.setNoContent(false)
        mBinding.setLoading(false)
        mBinding.executePendingBindings()
    }

    /**
     * Unlike showResult, the empty state keeps fetchResult true and also sets noContent, so the
     * layout can tell an empty success apart from a loaded list.
     */
    private fun noContent() {
        mBinding.setNetworkProblem(false)
        mBinding.setFetchResult(true)
        mBinding.setNoContent(true)
        mBinding.setLoading(false)
        mBinding.executePendingBindings()
    }


    /**
     * Sends the delete request using a user token built from the mobile number and the app key.
     * program.id.toInt() throws NumberFormatException if the id is not numeric.
     */
    internal fun deleteExerciseItem(
        program: ExerciseProgramResult,
        index: Int,
        itemView: View
    ) {

        val apiInterface = ApiService.getApiInterface()

        val userTokenRequest = Utils.getInstance().getuserToken(
            requireContext().getMobile(),
            DataParser.getInstance().appKey
        )
        apiInterface.deleteFormData(userTokenRequest, program.id.toInt())
            .enqueue(object : Callback<JsonObject> {
                override fun onResponse(
                    call: Call<JsonObject>,
                    response: Response<JsonObject>
                ) {


                    val result = response.body()?.getStatus()

                    // Success needs an HTTP 2xx response, a parsed status and a result of at least
                    // 1. For example, a result of 0 falls into the error branch, and a null result
                    // field throws on the non-null assertion.
                    if (response.isSuccessful && result != null && result.result!! >= 1) {
                        // The program is removed by equality from a copy of the list, because
                        // submitList compares against a new list instance. notifyDataSetChanged
                        // then rebinds every row.
                        adapter.submitList(adapter.currentList.toMutableList().also {
                            it.remove(program)
                        })
                        adapter.notifyDataSetChanged()
                        Toast.makeText(
                            itemView.context,
                            program.title + " با موفقیت حذف شد .",
                            Toast.LENGTH_LONG
                        ).show()

                        try {
                            deleteViewList.remove(index)
                            progressViewList.remove(index)

                        } catch (e: Exception) {

                        }
                    } else {
                        // The row's delete button comes back and its spinner is hidden, so the
                        // user can try again.
                        Toast.makeText(itemView.context, "خطا در حذف ", Toast.LENGTH_LONG).show()
                        itemView.findViewById<ImageButton>(R.id.btnDelete).visibility = View.VISIBLE
                        itemView.findViewById<ProgressBar>(R.id.exercise_delete_progress).visibility =
                            View.GONE
                    }

                }

                // Transport errors get the same message and button restore as a rejected response.
                override fun onFailure(
                    call: Call<JsonObject>,
                    t: Throwable
                ) {
                    Toast.makeText(itemView.context, "خطا در حذف ", Toast.LENGTH_LONG).show()

                    itemView.findViewById<ImageButton>(R.id.btnDelete).visibility = View.VISIBLE
                    itemView.findViewById<ProgressBar>(R.id.exercise_delete_progress).visibility =
                        View.GONE
                }
            })

    }

    private fun updateView(index: Int) {
        deleteViewList.get(index)
    }

    private fun getExerciseList() {

        // The request body holds a single field whose value is the user's mobile number.
        val req = HashMap<String, String>()
        req["Value_1288"] = requireContext().getMobile()

        ApiService.getApiInterface().getPainData("http://api.example/Api/Flow/mapProcess/247", req)
            .enqueue(object : Callback<JsonArray> {
                override fun onResponse(
                    call: Call<JsonArray>,
                    response: Response<JsonArray>
                ) {
                    if (response.isSuccessful) {
                        try {
                            // A null body throws here, and that exception, like any Gson parse
                            // error, is caught below and shown as a network problem.
                            val jsonArray = response.body()!!
                            val result = ArrayList<ExerciseProgramResult>()
                            for (json in jsonArray) {
                                result.add(
                                    Gson().fromJson(
                                        json, ExerciseProgramResult::class.java
                                    )
                                )
                            }
                            // An empty array shows the empty state without calling submitList, so
                            // the adapter keeps whatever list it already held.
                            if (result.isNotEmpty()) {
                                adapter.submitList(result)
                                showResult()
                            } else {
                                noContent()
                            }
                        } catch (e: java.lang.Exception) {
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
     * Because the event is sticky and delivered on the main thread, a program posted before this
     * fragment registers (for example from the creation dialog) still arrives once it registers.
     * Removing the event afterwards stops it from being added again on the next onStart, and the
     * cast throws ClassCastException if dataModel holds another type.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun exerciseAdded(genericEvent: GenericEvent) {
        val model = genericEvent.dataModel as ExerciseProgramResult
        EventBus.getDefault().removeStickyEvent(genericEvent)
        // The new program is appended to the end of a copy of the current list. The result state
        // is shown even if the list was previously in the empty state.
        adapter.submitList(adapter.currentList.toMutableList().also {
            it.add(model)
        })
        adapter.notifyDataSetChanged()
        showResult()


    }


}
