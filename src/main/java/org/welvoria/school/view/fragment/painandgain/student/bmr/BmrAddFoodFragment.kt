/*
 * Shows a screen for adding food on a given date: a tab pager with one page per food category, and
 * a search box that filters a flat list of all foods into a RecyclerView. The date comes from the
 * fragment arguments and is passed to every page and result adapter. Categories and foods load on
 * IO coroutines, and the results are applied on the main thread only if the view still exists. A
 * 15-second handler timeout marks the Food and FoodUnit downloads as failed if either is
 * unfinished. A reload event over EventBus, received only between onStart and onStop, rebuilds the
 * tabs.
 */
package org.welvoria.school.view.fragment.painandgain.student.bmr

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import ir.mivaTo.lib.AppSchema
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.welvoria.school.R
import org.welvoria.school.controller.core.BaseFragment
import org.welvoria.school.controller.utils.TaskStatus
import org.welvoria.school.controller.utils.getWeekDayNameFromPersian
import org.welvoria.school.model.eventBus.GenericEvent
import org.welvoria.school.model.eventBus.LoadAppEvent
import org.welvoria.school.model.painandgain.Food
import org.welvoria.school.model.painandgain.FoodCategory
import org.welvoria.school.model.painandgain.FoodInfo
import org.welvoria.school.model.painandgain.FoodUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BmrAddFoodFragment : BaseFragment(), BaseFragment.CommonFunctions {

    var date: String? = null
    /**
     * Holds the categories in reversed order after loading; setupViewPager builds one page per
     * entry, in this order.
     */
    var categoryList: List<FoodCategory> = ArrayList()

    // Marks the food data download as failed if it has not finished in time
    var getDataTimeOut: Runnable = Runnable {
        run {
            // A missing status also counts as unfinished, and if either download is unfinished,
            // both statuses are overwritten with FAILED, even one that had already finished.
            if (AppSchema.instance.getZipDataStatus[Food().toString()] !=
                TaskStatus.FINISHED.name ||
                AppSchema.instance.getZipDataStatus[FoodUnit().toString()] !=
                TaskStatus.FINISHED.name
            ) {
                AppSchema.instance.getZipDataStatus[Food().toString()] =
                    TaskStatus.FAILED.name
                AppSchema.instance.getZipDataStatus[FoodUnit().toString()] =
                    TaskStatus.FAILED.name
            }
        }
    }

    /**
     * The no-argument Handler uses the looper of the thread that constructs the fragment, so the
     * timeout runs there.
     */
    private val timeoutHandler = Handler()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A missing "date" argument leaves this null, and the date!! calls in onViewCreated then
        // throw.
        date = arguments?.getString("date")
        return layoutInflater.inflate(R.layout.frag_bmraddfood, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.tv_bmr_food_date).text = date!!.toString()

        requireView().findViewById<TextView>(R.id.tv_bmr_food_day).text =
            getWeekDayNameFromPersian(date!!)

        buildTabLayoutView()
        // In a new process nothing has started yet the download that the tabs wait for.
        if (AppSchema.instance.getZipDataStatus.isEmpty())
            EventBus.getDefault().post(LoadAppEvent(AppSchema.instance.getZipData))

        // The text watcher captures this variable, and it is attached only after the IO load
        // reassigns it, so searches filter the loaded foods.
        var list: List<FoodInfo> = ArrayList()
        GlobalScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                list = getAllFoodData()

            }
            // The coroutine can finish after the view is destroyed, and requireView would then
            // throw.
            if (this@BmrAddFoodFragment.view == null) return@launch
            // Before anything is typed, the result list shows every food, unfiltered.
            requireView().findViewById<RecyclerView>(R.id.listView_food_search_result).adapter =
                BmrFoodSearchResultAdapter(
                    getAllFoodData(),
                    childFragmentManager,
                    date!!
                )
            requireView().findViewById<RecyclerView>(R.id.listView_food_search_result).layoutManager =
                LinearLayoutManager(requireContext())
            requireView().findViewById<AppCompatEditText>(R.id.bmr_add_food_searchBox_txt)
                .addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {

                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {

                    }

                    // Empty text hides the results and shows the category tabs again, and any
                    // other text shows the results list through filter.
                    override fun afterTextChanged(s: Editable?) {
                        requireView().findViewById<RecyclerView>(R.id.listView_food_search_result).visibility =
                            View.VISIBLE
                        requireView().findViewById<CoordinatorLayout>(R.id.bmr_food_coordinatorLayout).visibility =
                            View.GONE
                        if (s.toString().isEmpty()) {
                            requireView().findViewById<RecyclerView>(R.id.listView_food_search_result).visibility =
                                View.GONE
                            requireView().findViewById<CoordinatorLayout>(R.id.bmr_food_coordinatorLayout).visibility =
                                View.VISIBLE
                        } else {
                            filter(s.toString(), list)
                        }
                    }

                })
        }
    }

    private fun buildTabLayoutView() {
        GlobalScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                categoryList = getFoodCategories()
                // With categories [A, B, C] the tabs become C, B, A, and selecting the last tab
                // (index 2) below opens on A, the first category as loaded.
                categoryList=categoryList.asReversed()
            }
            if (view == null) return@launch

            // A limit equal to the page count keeps every category page alive instead of
            // recreating it on swipe.
            requireView().findViewById<ViewPager>(R.id.bmr_food_viewPager).offscreenPageLimit =
                categoryList.size
            setupViewPager(requireView().findViewById<ViewPager>(R.id.bmr_food_viewPager))
            requireView().findViewById<TabLayout>(R.id.bmr_food_tabBar)
                .setupWithViewPager(requireView().findViewById<ViewPager>(R.id.bmr_food_viewPager))
            // getTabAt(size - 1) would return null on an empty list and the !! would throw, hence
            // this guard.
            if (categoryList.isNotEmpty()) {
                requireView().findViewById<TabLayout>(R.id.bmr_food_tabBar)
                   .getTabAt(categoryList.size-1)!!.select()
            }
            requireView().findViewById<TabLayout>(R.id.bmr_food_tabBar)
                .setTabMode(TabLayout.MODE_SCROLLABLE)

        }

        // Clearing first means repeated calls, such as reload events, keep only one pending
        // timeout and restart its 15-second window.
        timeoutHandler.removeCallbacks(getDataTimeOut)

        timeoutHandler.postDelayed(getDataTimeOut, 15000)
    }

    /**
     * Each page gets the category id as "catId" and the same date, and all pages must be added
     * before the adapter is set on the pager.
     */
    fun setupViewPager(viewPager: ViewPager) {
        val adapter = PagerAdapter(childFragmentManager)
        for (category in categoryList) {
            var fragment = BmrSelectFoodFragment()
            var bundle = Bundle()
            bundle.putInt("catId", category.categoryId)
            bundle.putString("date", date)
            fragment.arguments = bundle
            adapter.addFragment(fragment, category.title)
        }

        viewPager.adapter = adapter
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a pending timeout from firing after the fragment is gone.
        timeoutHandler.removeCallbacks(getDataTimeOut)
    }
    /**
     * Fragments and titles sit in parallel lists indexed by position, so addFragment must add to
     * both for getItem and getPageTitle to agree; getItem returns the prebuilt instance for each
     * position.
     */
    inner class PagerAdapter(manager: FragmentManager) :
        FragmentStatePagerAdapter(manager) {
        private val mFragmentList = ArrayList<Fragment>()
        private val mFragmentTitleList = ArrayList<String>()
        override fun getItem(position: Int): Fragment {
            return mFragmentList[position]
        }

        override fun getCount(): Int {
            return mFragmentList.size
        }

        fun addFragment(fragment: Fragment, title: String) {
            mFragmentList.add(fragment)
            mFragmentTitleList.add(title)
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return mFragmentTitleList[position]
        }
    }

    /**
     * Matching is a case-insensitive substring test on the title, so "App" keeps "apple pie"; a
     * new adapter is built on every call.
     */
    fun filter(s: String,dataList: List<FoodInfo>) {
        requireView().findViewById<RecyclerView>(R.id.listView_food_search_result).visibility =
            View.VISIBLE
        requireView().findViewById<CoordinatorLayout>(R.id.bmr_food_coordinatorLayout).visibility =
            View.GONE
        val filteredList = ArrayList<FoodInfo>()
        for (item in dataList){
            // Both sides are lowercased with the default locale before comparison.
            if (item.title.toString().toLowerCase().contains(s.toLowerCase())){
                filteredList.add(item)
            }
        }
        requireView().findViewById<RecyclerView>(R.id.listView_food_search_result).adapter=BmrFoodSearchResultAdapter(filteredList,childFragmentManager,date!!)
        requireView().findViewById<RecyclerView>(R.id.listView_food_search_result).adapter?.notifyDataSetChanged()
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with unregister in onStop, so reload events posted while the
        // fragment is stopped are not delivered.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun customOnBackPress(): Boolean {
        // Returning true marks the back press as handled after popping this fragment.
        mFragmentNavigation.popFragment()
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventListener(event: GenericEvent){
        // Messages other than reloadData are ignored; the rebuild reloads categories and restarts
        // the timeout.
        if (event.message==AppSchema.instance.reloadData){
            buildTabLayoutView()
        }
    }

}
