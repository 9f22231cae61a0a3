/*
 * Shows the foods of one category as a list the user can pick from, once the zipped food and
 * food-unit data have been extracted. onCreateView reads the category id and date from the
 * arguments. onViewCreated then reads the extraction status map in AppSchema and chooses one of
 * three states: the result list, a no-content view with a retry button, or a loading view. The
 * result path queries the database on the IO dispatcher and passes the rows to
 * BmrFoodSelectAdapter, together with the date.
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
import org.welvoria.school.model.painandgain.Food
import org.welvoria.school.model.painandgain.FoodInfo
import org.welvoria.school.model.painandgain.FoodUnit
import org.greenrobot.eventbus.EventBus

class BmrSelectFoodFragment : BaseFragment(), BaseFragment.CommonFunctions {
    /**
     * Stays -1 until onCreateView reads "catId"; showResult only runs after that, so the query
     * never sees -1.
     */
    var idCategory: Int = -1
    /**
     * Passed to the adapter unchanged, and null when the arguments carry no "date".
     */
    var date: String? = null


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list can only be shown once both the food and food unit data have been extracted
        if (AppSchema.instance.getZipDataStatus[Food().toString()] == TaskStatus.FINISHED.name && AppSchema.instance.getZipDataStatus[FoodUnit().toString()] == TaskStatus.FINISHED.name) {
            showResult()
        } else if (AppSchema.instance.getZipDataStatus[Food().toString()] == TaskStatus.FAILED.name || AppSchema.instance.getZipDataStatus[FoodUnit().toString()] == TaskStatus.FAILED.name) {
            showNoContent()
        } else {
            showLoading()
        }
        // Retry only posts a LoadAppEvent carrying AppSchema's getZipData; the status check above
        // runs again only when the view is next created.
        requireView().findViewById<View>(R.id.no_content_view).findViewById<ImageView>(R.id.btn_content_retry)
            .setOnClickListener {
                EventBus.getDefault().post(LoadAppEvent(AppSchema.instance.getZipData))

            }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {


            // This throws only when the whole arguments bundle is missing; a bundle without
            // "catId" gives 0, because Bundle.getInt defaults to 0.
            idCategory = arguments?.getInt("catId") ?: throw NullPointerException()
            date = arguments?.getString("date")



        return layoutInflater.inflate(R.layout.frag_bmr_select_food_list, container, false)
    }

    private fun getFoodsDataFromDb() {
        // The launch is not tied to the fragment, so the result is dropped if the view is gone by
        // the time the IO switch returns.
        GlobalScope.launch(Dispatchers.Main) {
            var foodList: List<FoodInfo> = ArrayList()
            // getFoodByCategory throws NullPointerException when the database or its DAO is null,
            // and nothing in this coroutine catches it.
            withContext(Dispatchers.IO) {
                foodList = getFoodByCategory(idCategory)
            }
            if (view == null) return@launch
            // An empty category reuses the failure view, retry button included.
            if (foodList.isEmpty()) {
                requireView().findViewById<View>(R.id.no_content_view)?.visibility = View.VISIBLE
            } else {
                requireView().findViewById<View>(R.id.no_content_view)?.visibility = View.GONE

                setFoodAdapter(foodList)
            }
        }
    }

   /**
    * Each call builds a new adapter and layout manager, replacing any earlier ones.
    */
   internal fun setFoodAdapter(foodList: List<FoodInfo>) {
        requireView().findViewById<RecyclerView>(R.id.rv_bmr_select_food)?.let {
            it.adapter = BmrFoodSelectAdapter(foodList, childFragmentManager, date)
                it.layoutManager = LinearLayoutManager(requireContext())
        }
    }
    /**
     * Both status views are hidden at once while the query runs in the background, so the list
     * area stays blank until the adapter is set.
     */
    private fun showResult() {
        getFoodsDataFromDb()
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
     * Back is always handled here: the fragment pops itself and returns true.
     */
    override fun customOnBackPress(): Boolean {
        mFragmentNavigation.popFragment()
        return true
    }

}
