/*
 * Shows the signed-in user's diet programs in a list, and lets the user delete, open, inspect or
 * add entries. When the view is created, loadData checks the network and fetches the list, and the
 * response moves the binding into one of four display states: loading, network problem, result or
 * no content. Row actions come back from DietsAdapter through three lambdas. A delete asks for
 * confirmation and then calls deleteFoodItem, which edits the adapter's list in place. New items
 * arrive as sticky EventBus events, and the fragment receives them only between onStart and
 * onStop.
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

import java.util.ArrayList
import java.util.HashMap

import org.welvoria.school.R
import org.welvoria.school.controller.api.ApiService
import org.welvoria.school.controller.core.BaseFragment
import org.welvoria.school.controller.core.DataParser
import org.welvoria.school.controller.extention.isNetworkAvailable
import org.welvoria.school.controller.extention.mobile
import org.welvoria.school.controller.extention.showMessage
import org.welvoria.school.controller.extention.getStatus
import org.welvoria.school.databinding.FragmentProgramDietsBinding
import org.welvoria.school.model.eventBus.GenericEvent
import org.welvoria.school.model.painandgain.remote.FoodProgramResult
import org.welvoria.school.view.fragment.painandgain.student.studentprofile.MemberShipFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DietFragment : BaseFragment() {

    /**
     * Assigned at the end of onCreateView, so the state helpers below must only run after the view
     * exists.
     */
    private lateinit var mBinding: FragmentProgramDietsBinding

    /**
     * The first callback handles delete with a confirmation dialog, the second opens the
     * membership screen for a plan, and the third shows the plan's details in a dialog.
     */
    private val adapter = DietsAdapter({ it, position, rootView ->
        showMessage(
            requireContext(),
            "حذف برنامه",
            "آیا از حذف  مطمئن هستید؟",
            getString(R.string.ok),
            getString(R.string.no),
            {
                // Confirming hides the delete button and shows the row's spinner before the
                // request starts, so the button cannot be tapped again while the delete is
                // pending.
                rootView.findViewById<ProgressBar>(R.id.delete_progress).visibility = View.VISIBLE
                rootView.findViewById<ImageButton>(R.id.btnDelete).visibility = View.GONE
                deleteFoodItem(it, position, rootView)
            },
            {
                // Cancelling puts the button back and hides the spinner.
                rootView.findViewById<ProgressBar>(R.id.delete_progress).visibility = View.GONE
                rootView.findViewById<ImageButton>(R.id.btnDelete).visibility = View.VISIBLE
            }
        )
    }, {

        // The plan id and the fixed state "diet" are passed as arguments to MemberShipFragment.
        mFragmentNavigation.pushFragment(MemberShipFragment().apply {
            arguments = Bundle().apply {
                putString("dietPlanId", it.id)
                putString("state", "diet")
            }
        })
    }, {

        // The dialog receives the title, description and date as string arguments, and
        // childFragmentManager ties its lifetime to this fragment.
        ProgramShowDialog().apply {
            arguments = Bundle().apply {
                putString("title", it.title)
                putString("description", it.description)
                putString("date", it.foodDate)
            }

            show(childFragmentManager, "ProgramShowDialog")
        }
    })

    /**
     * Sends the delete request for one item. On success the item is removed from the list; on
     * failure a toast appears and the row's button and spinner are restored.
     */
    fun deleteFoodItem(
        foodItem: FoodProgramResult,
        position: Int,
        rootView: View
    ) {
        // The token is built from the stored mobile number and the app key. The item's string id
        // is parsed with toInt, which throws for a non-numeric id.
        ApiService.getApiInterface().deleteFormData(
            Utils.getInstance()
                .getuserToken(requireContext().mobile, DataParser.getInstance().appKey),
            foodItem.id.toInt()
        ).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                // After the fragment is detached, requireContext would throw, so late callbacks
                // are ignored.
                if (!isAdded) return

                val body = response.body()
                // A delete counts as done only when the HTTP call succeeded, a body exists and its
                // status result is at least 1. A result of 0 goes to the error branch.
                if (response.isSuccessful && body != null && body.getStatus().result!! >= 1) {

                    // currentList is read-only, so a mutable copy is edited and resubmitted. The
                    // row is removed by looking up foodItem, so changes made to the list while
                    // the request was in flight do not shift it.
                    val list = adapter.currentList.toMutableList()
                    list.remove(foodItem)
                    adapter.submitList(list)
                    adapter.notifyDataSetChanged()
                    Toast.makeText(
                        requireContext(),
                        foodItem.title + " با موفقیت حذف شد .",
                        Toast.LENGTH_LONG
                    ).show();
                } else {
                    // The row view passed in is reused here to undo the button and spinner swap
                    // made before the request.
                    Toast.makeText(requireContext(), "خطا در حذف ", Toast.LENGTH_LONG).show();
                    rootView.findViewById<ImageButton>(R.id.btnDelete).visibility = View.VISIBLE
                    rootView.findViewById<ProgressBar>(R.id.delete_progress).visibility = View.GONE
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                if (!isAdded) return
                Toast.makeText(requireContext(), "خطا در حذف ", Toast.LENGTH_LONG).show();
                rootView.findViewById<ImageButton>(R.id.btnDelete).visibility = View.VISIBLE
                rootView.findViewById<ProgressBar>(R.id.delete_progress).visibility = View.GONE
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Wires up the list and the add button, then stores the binding for later state changes.
        return FragmentProgramDietsBinding.inflate(inflater, container, false).apply {
            with(recyclerView)
            {

                adapter = this@DietFragment.adapter
                // Scrolling down hides the add button and scrolling up shows it again. A dy of 0
                // leaves it unchanged.
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        if (dy > 0)
                            btnAdd.hide()
                        else if (dy < 0)
                            btnAdd.show()
                    }
                })
            }

            // Sets the same flags as showLoading. That helper cannot be called yet because
            // mBinding is still unassigned inside this block.
            networkProblem = false
            fetchResult = false
            loading = true
            noContent = false
            executePendingBindings()

            btnAdd.setOnClickListener {
                DietCreationDialogFragment()
                    .show(childFragmentManager, "DietCreationDialogFragment")
            }

            // From here on, the state helpers and the adapter callbacks can use the binding.
            mBinding = this
        }.root
    }

    override fun onStart() {
        super.onStart()
        // Registering here delivers any sticky event posted while the fragment was stopped.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Loads the list right away, and the retry button in the layout reruns the same check and
        // fetch.
        loadData()

        requireView().findViewById<ImageView>(R.id.btn_retry).setOnClickListener {
            loadData()
        }

    }

    /**
     * Without a network, no request is made and the network-problem state is shown.
     */
    private fun loadData() {
        if (requireContext().isNetworkAvailable()) {
            showLoading()
            getFoodList()
        } else showNetworkProblem()
    }

    /**
     * Each helper sets all four flags together, so the previous state never stays visible
     * alongside the new one.
     */
    private fun showLoading() {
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

    /**
     * Unlike the other states, fetchResult stays true together with noContent.
     */
    private fun noContent() {
        mBinding.apply {
            networkProblem = false
            fetchResult = true
            loading = false
            noContent = true
            executePendingBindings()
        }
    }

    /*---------------------------NetWork Call ----------------------------------*/

    private fun getFoodList() {
        // The request's only parameter is the user's mobile number.
        val parameters = HashMap<String, String>()
        parameters["Value_1289"] = requireContext().mobile

        ApiService.getApiInterface()
            .getPainData(
                "https://api.service.example/Api/Flow/mapProcess/246",
                parameters
            ).enqueue(
                object : Callback<JsonArray> {
                    override fun onFailure(call: Call<JsonArray>, t: Throwable) {
                        showNetworkProblem()
                    }

                    override fun onResponse(call: Call<JsonArray>, response: Response<JsonArray>) {
                        if (response.isSuccessful) {
                            try {
                                // A null body fails this cast. The exception is caught below and
                                // shown as a network problem, as is any JSON that Gson cannot map.
                                val result = response.body() as JsonArray
                                val items = ArrayList<FoodProgramResult>()
                                for (item in result) {
                                    items.add(
                                        Gson().fromJson(item, FoodProgramResult::class.java)
                                    )
                                }

                                // An empty array shows the no-content state and leaves the
                                // adapter's previous list unchanged.
                                if (items.isNotEmpty()) {
                                    adapter.submitList(items)
                                    showResult()
                                } else
                                    noContent()
                            } catch (e: Exception) {
                                showNetworkProblem()

                            }
                        } else {
                            showNetworkProblem()

                        }
                    }

                }
            )
    }

    /*---------------------------END NetWork Call ----------------------------------*/

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun foodAdded(genericEvent: GenericEvent) {
        // Removing the sticky event stops it from being delivered again on the next onStart, which
        // would add the same item twice.
        EventBus.getDefault().removeStickyEvent(genericEvent)
        // Every GenericEvent comes here, and one whose dataModel is not a FoodProgramResult causes
        // a ClassCastException.
        val food = genericEvent.dataModel as FoodProgramResult
        val list = adapter.currentList.toMutableList()
        // The new item is appended to the end of the current list.
        list.add(food)
        adapter.submitList(list)
        adapter.notifyDataSetChanged()

        // Switches out of the no-content state in case the list was empty before this item
        // arrived.
        showResult()
    }

}
