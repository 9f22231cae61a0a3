/*
 * Shows one day's calorie summary for a student and hosts that day's exercise and food pages in
 * tabs. onCreateView reads the "date" argument, and onViewCreated uses it to fill the date and
 * weekday labels, draw the chart and build the tabs. The chart compares burned and received
 * calories as two bars. Both totals come from the top-level suspend functions at the bottom, which
 * are queried on the IO dispatcher and then applied on the main thread. While the fragment is
 * started it listens on the default EventBus and redraws the chart when a "ReloadChart" message
 * arrives.
 */
package org.welvoria.school.view.fragment.painandgain.student.bmr

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.welvoria.school.R
import org.welvoria.school.controller.core.BaseFragment
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.utils.getWeekDayNameFromPersian
import org.welvoria.school.model.eventBus.GenericEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BmrStudentProgramFragment : BaseFragment(), BaseFragment.CommonFunctions {


    /**
     * Set only in onCreateView, so it is already filled when onViewCreated runs. It is also passed
     * on to both child fragments. If the "date" argument is missing, the later date!! uses throw a
     * NullPointerException.
     */
    var date: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val bundle = arguments
        date = bundle?.getString("date")

        return layoutInflater.inflate(R.layout.fragment_bmrstudentprogram, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.tv_bmr_student_program_date).text = date!!.toString()

        requireView().findViewById<TextView>(R.id.tv_bmr_student_program_day).text = getWeekDayNameFromPersian(date!!)


        chartDataSet()


        buildTabLayoutView()
    }

    private fun chartDataSet() {

        val barDataSet = ArrayList<BarDataSet>()

        // GlobalScope is not tied to the fragment's lifecycle, so this coroutine can outlive the
        // view. That is why the isAdded/view check below comes before any view access.
        GlobalScope.launch(Dispatchers.Main) {

            var burnedCalories = 0
            var receivedCalories = 0

            // Both database reads run off the main thread, and the results are used only after
            // withContext returns to Dispatchers.Main.
            withContext(Dispatchers.IO) {
                burnedCalories = getBurnedCalories(date!!)
                receivedCalories = getReceivedCalories(date!!)
            }

            // If the fragment was detached or its view destroyed during the query, requireView()
            // and requireContext() below would throw, so the coroutine stops here.
            if (!isAdded || view == null) return@launch

            // Each bar is its own data set so the legend shows two entries with different colors.
            // The bars sit at x = 2 and x = 3, and with barWidth 0.4 they span 1.8–2.2 and
            // 2.8–3.2, leaving a gap between them.
            val barEntries = listOf(
                BarEntry(
                    2F,
                    burnedCalories.toFloat(),
                    "Burned Calories"
                )
            )
            BarDataSet(barEntries, "Burned Calories").let {
                it.color = Color.WHITE
                it.valueTextColor = Color.WHITE
                it.valueTextSize = 14f
                barDataSet.add(it)
            }

            val barEntries2 = listOf(
                BarEntry(
                    3F,
                    receivedCalories.toFloat(),
                    "Received Calories"
                )
            )
            BarDataSet(barEntries2, "Received Calories").let {
                it.valueTextColor = Color.WHITE
                it.valueTextSize = 14f
                it.color = ContextCompat.getColor(requireContext(), R.color.orange_600)
                barDataSet.add(it)
            }

            // A new BarData replaces the chart's previous data, so a reload redraws both bars
            // instead of adding more.
            BarData(barDataSet as List<IBarDataSet>).let {
                it.barWidth = 0.4f
                requireView().findViewById<BarChart>(R.id.barChart).data = it

                requireView().findViewById<BarChart>(R.id.barChart).animateY(800)
            }

            // The description and all axes are hidden, leaving only the bars, their value labels
            // and the legend.
            requireView().findViewById<BarChart>(R.id.barChart).description = null
            requireView().findViewById<BarChart>(R.id.barChart).xAxis.isEnabled = false
            requireView().findViewById<BarChart>(R.id.barChart).axisLeft.isEnabled = false
            requireView().findViewById<BarChart>(R.id.barChart).axisRight.isEnabled = false
            requireView().findViewById<BarChart>(R.id.barChart).legend.textColor = Color.WHITE
            requireView().findViewById<BarChart>(R.id.barChart).legend.textSize = 10f
            requireView().findViewById<BarChart>(R.id.barChart).isDoubleTapToZoomEnabled = false

        }
    }

    private fun buildTabLayoutView() {


        // With a limit of 2, both pages stay alive as the user switches tabs.
        requireView().findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = 2
        setupViewPager(requireView().findViewById<ViewPager>(R.id.viewPager))
        requireView().findViewById<TabLayout>(R.id.tabBar).setupWithViewPager(requireView().findViewById<ViewPager>(R.id.viewPager))
        // The index follows the add order in setupViewPager: 0 is the exercise page and 1 is the
        // food page, so the food page opens first.
        requireView().findViewById<TabLayout>(R.id.tabBar).getTabAt(1)!!.select()

    }


    private fun setupViewPager(viewPager: ViewPager) {
        val adapter = PagerAdapter(childFragmentManager)

        val bmrStudentFoodFragment = BmrStudentFoodFragment()
        val bmrStudentExerciseFragment = BmrStudentExerciseFragment()

        // One Bundle instance is shared as the arguments of both children, so both receive the
        // same date.
        val bundle = Bundle()
        bundle.putString("date", date)
        bmrStudentFoodFragment.arguments = bundle
        bmrStudentExerciseFragment.arguments = bundle

        adapter.addFragment(bmrStudentExerciseFragment, "برنامه تمرینی")
        adapter.addFragment(bmrStudentFoodFragment, "برنامه غذایی")
        viewPager.adapter = adapter
    }

    /**
     * The two lists are parallel: the fragment and title added together share an index, and
     * getPageTitle depends on that.
     */
    inner class PagerAdapter(manager: FragmentManager) : FragmentStatePagerAdapter(manager) {
        private val mFragmentList = ArrayList<Fragment>()
        private val mFragmentTitleList: ArrayList<String> = ArrayList()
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


    override fun onStart() {
        super.onStart()
        // Registering in onStart and unregistering in onStop means events posted while the
        // fragment is stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun reloadChart(event: GenericEvent) {

        // The bus delivers every GenericEvent here, and any message other than "ReloadChart" is
        // ignored.
        if (event.message == "ReloadChart") {
            chartDataSet()
        }
    }


    /**
     * Returning true marks the back press as handled after popping this fragment.
     */
    override fun customOnBackPress(): Boolean {
        mFragmentNavigation.popFragment()
        return true
    }

}

/**
 * A null sum from the DAO, for example when no rows match the date, becomes 0. If MApp.pgDatabase
 * is null, the !! throws instead.
 */
suspend fun getBurnedCalories(date: String): Int {
    val db = MApp.pgDatabase!!
    val bc = db.getExerciseDao().burnedCalories(date) ?: 0
    return bc
}

suspend fun getReceivedCalories(date: String): Int {
    val db = MApp.pgDatabase!!
    val rc = db.getFoodDao().receivedCalories(date) ?: 0
    return rc
}
