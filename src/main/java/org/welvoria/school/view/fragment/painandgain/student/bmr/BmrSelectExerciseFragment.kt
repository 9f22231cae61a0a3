/*
 * Shows the exercises of one category as a list, using the catId and date arguments. On view
 * creation it reads AppSchema's download status for exercise data. FINISHED starts a database
 * query on IO and fills the RecyclerView on the main thread. FAILED shows the no-content view, and
 * any other status shows the loading view. onCreateView must run first, because it sets idCategory
 * and date, which the query and the adapter use.
 */
package org.welvoria.school.view.fragment.painandgain.student.bmr

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ir.mivaTo.lib.AppSchema
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.welvoria.school.R
import org.welvoria.school.controller.core.BaseFragment
import org.welvoria.school.controller.utils.TaskStatus
import org.welvoria.school.model.eventBus.LoadAppEvent
import org.welvoria.school.model.painandgain.Exercise
import org.welvoria.school.model.painandgain.ExerciseInfo
import org.greenrobot.eventbus.EventBus

class BmrSelectExerciseFragment : BaseFragment(), BaseFragment.CommonFunctions {
    var idCategory: Int = 0
    var date: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The download status of the exercise data is keyed by the model's string form
        if (AppSchema.instance.getZipDataStatus[Exercise().toString()] == TaskStatus.FINISHED.name) {
            showResult()
        } else if (AppSchema.instance.getZipDataStatus[Exercise().toString()] == TaskStatus.FAILED.name) {
            showNoContent()
        } else {
            showLoading()
        }
        // The retry listener is attached whatever the status is. It posts AppSchema's getZipData
        // inside a LoadAppEvent to any EventBus subscriber.
        run {
            val view: View = (requireView().findViewById(R.id.no_content_view) as View)
            view.findViewById<ImageView>(R.id.btn_content_retry).setOnClickListener {
                EventBus.getDefault().post(
                    LoadAppEvent(
                        AppSchema.instance.getZipData
                    )
                )
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The !! throws if the fragment has no arguments bundle, and a missing catId reads as 0.
        idCategory = this.arguments!!.getInt("catId")
        date = this.arguments!!.getString("date")
        return layoutInflater.inflate(R.layout.frag_bmr_select_exercise_list, container, false)
    }

    private fun getExerciseDataFromDb() {


        // The coroutine resumes on the main thread after the IO query; if the fragment's view is
        // gone by then, the result is dropped.
        GlobalScope.launch(context = Dispatchers.Main) {
            val result: List<ExerciseInfo> = withContext(context = Dispatchers.IO) {
                return@withContext getExerciseByCategory(idCategory)
            }
            // The fragment may have lost its view while the IO query ran, and requireView would
            // then throw.
            if (view == null) return@launch

            // An empty result shows the no-content view in place of an empty list.
            if (result.isEmpty()) {
                requireView().findViewById<View>(R.id.no_content_view)?.visibility = View.VISIBLE

            } else {
                requireView().findViewById<View>(R.id.no_content_view)?.visibility = View.GONE
                setExerciseAdapter(result)
            }

            // The adapter and layout manager are set here on both branches, including an empty
            // result. The date!! throws if no date argument was given.
            requireView().findViewById<RecyclerView>(R.id.rv_bmr_select_exercise)?.adapter =
                BmtExerciseSelectAdapter(result, childFragmentManager, date!!)
            requireView().findViewById<RecyclerView>(R.id.rv_bmr_select_exercise)?.layoutManager =
                LinearLayoutManager(requireContext())
            return@launch
        }


    }

    private fun setExerciseAdapter(data: List<ExerciseInfo>) {
        requireView().findViewById<RecyclerView>(R.id.rv_bmr_select_exercise)?.adapter =
            BmtExerciseSelectAdapter(data, childFragmentManager, date!!)
        requireView().findViewById<RecyclerView>(R.id.rv_bmr_select_exercise)?.layoutManager =
            LinearLayoutManager(requireContext())
    }


    /**
     * The query only starts here, and its result arrives later on the main thread, so the loading
     * and no-content views are hidden before the list is filled.
     */
    private fun showResult() {
        getExerciseDataFromDb()
        requireView().findViewById<View>(R.id.fetching_data_view)?.visibility = View.GONE
        requireView().findViewById<View>(R.id.no_content_view)?.visibility = View.GONE
    }

    private fun showLoading() {
        requireView().findViewById<View>(R.id.fetching_data_view)?.visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.no_content_view)?.visibility = View.GONE
    }

    private fun showNoContent() {
        requireView().findViewById<View>(R.id.fetching_data_view)?.visibility = View.GONE
        requireView().findViewById<View>(R.id.no_content_view)?.visibility = View.VISIBLE
    }

    /**
     * Pops this fragment and returns true to mark the back press as handled.
     */
    override fun customOnBackPress(): Boolean {
        mFragmentNavigation.popFragment()
        return true
    }

}
