/*
 * Hosts two program lists as swipeable tabs. onViewCreated builds a PagerAdapter over the child
 * fragment manager and adds the diet and exercise fragments with their titles. It then links the
 * TabLayout to the pager, so the tabs follow the adapter's order and titles.
 */
package org.welvoria.school.v2.ui.program

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import org.welvoria.school.R
import org.welvoria.school.controller.core.BaseFragment

/**
 * The coach's programs: one tab for the diet programs, one for the exercise programs.
 */
class ProgramFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_program, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewPager = view.findViewById<ViewPager>(R.id.program_viewpager)
        // With only two pages, a limit of 2 keeps both fragments alive when the user switches
        // tabs.
        viewPager.offscreenPageLimit = 2
        // childFragmentManager ties the pages to this fragment's lifecycle, so they are removed
        // along with it.
        val adapter = PagerAdapter(childFragmentManager)
        adapter.addFragment(DietFragment(), getString(R.string.title_diet_programs))
        adapter.addFragment(ExerciseFragment(), getString(R.string.title_exercise_programs))
        viewPager.adapter = adapter
        view.findViewById<TabLayout>(R.id.program_tabLayout).setupWithViewPager(viewPager)
    }

    /**
     * Only the visible page reaches resumed; the other page stops at started.
     */
    inner class PagerAdapter(manager: FragmentManager) :
        FragmentStatePagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * The two lists stay parallel, so title i belongs to fragment i; addFragment keeps this by
         * always adding to both.
         */
        private val mFragmentList: MutableList<Fragment> = ArrayList()
        private val mFragmentTitleList: MutableList<String> = ArrayList()

        override fun getItem(position: Int): Fragment = mFragmentList[position]

        override fun getCount(): Int = mFragmentList.size

        fun addFragment(fragment: Fragment, title: String) {
            mFragmentList.add(fragment)
            mFragmentTitleList.add(title)
        }

        override fun getPageTitle(position: Int): CharSequence = mFragmentTitleList[position]
    }

    companion object {
        @JvmStatic
        fun newInstance() = ProgramFragment()
    }
}
