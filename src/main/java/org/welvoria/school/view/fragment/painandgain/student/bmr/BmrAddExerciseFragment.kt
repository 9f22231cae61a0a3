/*
 * Shows the exercise picker for one date: a tab per exercise category, each hosting a
 * BmrSelectExerciseFragment, plus a search box that swaps the tabs for a filtered result list.
 * Categories load on the IO dispatcher and then build the pager, while exercises load into a local
 * list that the text watcher filters by title. A 15-second runnable marks the exercise download as
 * failed if it has not finished, and a reloadData event received between onStart and onStop
 * rebuilds the tabs. The "date" argument must be present, because several steps assert it
 * non-null.
 */
package org.welvoria.school.view.fragment.painandgain.student.bmr

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import ir.mivaTo.lib.AppSchema
import kotlinx.android.synthetic.main.frag_bmraddexercise.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.welvoria.school.R
import org.welvoria.school.controller.core.BaseFragment
import org.welvoria.school.controller.utils.TaskStatus
import org.welvoria.school.controller.utils.getWeekDayNameFromPersian
import org.welvoria.school.model.eventBus.GenericEvent
import org.welvoria.school.model.eventBus.LoadAppEvent
import org.welvoria.school.model.painandgain.Exercise
import org.welvoria.school.model.painandgain.ExerciseCategory
import org.welvoria.school.model.painandgain.ExerciseInfo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BmrAddExerciseFragment : BaseFragment(), BaseFragment.CommonFunctions {

    /**
     * Read from the arguments in onCreateView, so it is set before onViewCreated, setupViewPager
     * and filter use it with !!.
     */
    var date: String? = null
    /**
     * Replaced on each buildTabLayoutView run and held in reversed order; its size sets the
     * pager's page limit and picks the default tab.
     */
    var categoryList: List<ExerciseCategory> = ArrayList()
    /**
     * Cancelled in onDestroyView so the coroutine stops touching synthetic views once they are
     * gone.
     */
    private var exerciseJob: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        date = arguments?.getString("date")
        return layoutInflater.inflate(R.layout.frag_bmraddexercise, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing "date" argument throws here.
        tv_bmr_exercise_date.text = date!!.toString()
        tv_bmr_exercise_day.text = getWeekDayNameFromPersian(date!!)

        buildTabLayoutView()
        // In a new process nothing has started yet the download that the tabs wait for.
        if (AppSchema.instance.getZipDataStatus.isEmpty())
            EventBus.getDefault().post(LoadAppEvent(AppSchema.instance.getZipData))

        // The text watcher captures this list. It starts empty and is replaced when the IO load
        // finishes, and the watcher is registered only after that, so searches run on the loaded
        // data.
        var exerciseList: List<ExerciseInfo> = ArrayList<ExerciseInfo>()
        exerciseJob = GlobalScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                exerciseList = getAllExerciseData()
            }
            listView_exercise_search_result.adapter = BmrExerciseSearchResultAdapter(getAllExerciseData(), childFragmentManager, date!!)

            listView_exercise_search_result.layoutManager = LinearLayoutManager(requireContext())

            bmr_add_exercise_searchBox_txt.addTextChangedListener(object : TextWatcher{
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                // Empty text hides the results and brings back the tabs, and any other text
                // filters. For example, deleting "pu" down to "" shows the category tabs again.
                override fun afterTextChanged(s: Editable?) {
                    listView_exercise_search_result.visibility = View.VISIBLE
                    bmr_exercise_coordinatorLayout.visibility = View.GONE
                    if (s.toString().isEmpty()) {
                        listView_exercise_search_result.visibility = View.GONE
                        bmr_exercise_coordinatorLayout.visibility = View.VISIBLE
                    } else {
                        filter(s.toString(), exerciseList)
                    }
                }
            })
        }
    }

    private fun buildTabLayoutView() {
        GlobalScope.launch (Dispatchers.Main) {
            categoryList = ArrayList()

            withContext(Dispatchers.IO) {
                categoryList = getExerciseCategories()
                // With categories loaded as [A, B, C], the tabs appear as C, B, A, and the
                // selection below picks the last tab, A, which is the first loaded category.
                categoryList = categoryList.asReversed()
            }
            // The view may have been destroyed while the IO work ran, so this return stops the
            // synthetic lookups below from running without a view.
            if (view == null) return@launch

            // Setting the limit to the category count keeps every page alive, so swiping never
            // recreates a page fragment.
            bmr_exercise_viewPager.offscreenPageLimit = categoryList.size
            setupViewPager(bmr_exercise_viewPager)
            bmr_exercise_tabBar.setupWithViewPager(bmr_exercise_viewPager)

            if (categoryList.isNotEmpty())
                // The guard is needed because, with no categories, getTabAt(-1) would yield null
                // and the !! would throw.
                bmr_exercise_tabBar.getTabAt(categoryList.size - 1)!!.select()

            bmr_exercise_tabBar.tabMode = TabLayout.MODE_SCROLLABLE
        }

        Handler().removeCallbacks(getDataTimeOut)
        // The timeout is 1000 * 15 = 15,000 ms.
        Handler().postDelayed(getDataTimeOut, 1000 * 15)
    }


    // Marks the exercise data download as failed if it has not finished by the timeout
    var getDataTimeOut = Runnable {
        // The status is keyed by Exercise().toString(), and only a status other than FINISHED is
        // overwritten, so a completed download keeps its FINISHED status.
        if (AppSchema.instance.getZipDataStatus[Exercise().toString()] != TaskStatus.FINISHED.name) {
            AppSchema.instance.getZipDataStatus[Exercise().toString()] = TaskStatus.FAILED.name
        }
    }


    /**
     * Each page receives its category's catId and the date in its arguments and is titled with
     * category.title. categoryList must already be loaded when this runs.
     */
    fun setupViewPager(viewPager: ViewPager) {
        val adapter = PagerAdapter(childFragmentManager)

        for (category in categoryList) {
            val fragment = BmrSelectExerciseFragment()
            val bundle = Bundle()
            bundle.putInt("catId", category.id)
            bundle.putString("date", date!!)
            fragment.arguments = bundle
            adapter.addFragment(fragment, category.title)
        }

        viewPager.adapter = adapter
    }

    override fun onDestroyView() {
        exerciseJob?.cancel()
        exerciseJob = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        Handler().removeCallbacks(getDataTimeOut)
    }

    /**
     * The fragment and title lists grow together in addFragment, so one position indexes both of
     * them.
     */
    inner class PagerAdapter(manager: FragmentManager) : FragmentStatePagerAdapter(manager) {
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
     * Matches by case-insensitive substring on the title, so "PUSH" matches "push-up". A new
     * adapter is set on every call.
     */
    fun filter(s: String, dataList: List<ExerciseInfo>) {
        listView_exercise_search_result.visibility = View.VISIBLE
        bmr_exercise_coordinatorLayout.visibility = View.INVISIBLE

        val temp = ArrayList<ExerciseInfo>()
        for (d in dataList) {
            if (d.title?.toLowerCase()!!.contains(s.toLowerCase())) {
                temp.add(d)
            }
        }
        listView_exercise_search_result.adapter = BmrExerciseSearchResultAdapter(temp,childFragmentManager, date!!)
        listView_exercise_search_result.adapter?.notifyDataSetChanged()
    }


    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop means reload events arrive only while the
        // fragment is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun customOnBackPress(): Boolean {
        // Returning true reports the back press as handled after this fragment is popped.
        mFragmentNavigation.popFragment()
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventListener (event: GenericEvent) {
        // Only the reloadData message rebuilds the tabs, and any other GenericEvent is ignored.
        // The handler runs on the main thread.
        if (event.message == AppSchema.instance.reloadData)
            buildTabLayoutView()
    }
}
