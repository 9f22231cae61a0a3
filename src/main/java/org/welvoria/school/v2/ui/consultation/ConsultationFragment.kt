/*
 * Shows three consultation pages (in person, by phone, online) in a ViewPager with matching
 * TabLayout tabs. onViewCreated fills the adapter and attaches it first. It then binds the tab
 * layout to the pager, so each tab takes its title from getPageTitle. Finally it selects the third
 * tab as the starting page.
 */
package org.welvoria.school.v2.ui.consultation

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

class ConsultationFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_consultation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        buildTabLayoutView()
    }

    private fun buildTabLayoutView() {
        // A limit of 3 is at least the page count, so none of the three pages is destroyed when
        // the user swipes away from it.
        requireView().findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = 3
        setupViewPager(requireView().findViewById(R.id.viewpager))
        requireView().findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(requireView().findViewById(R.id.viewpager))
        // Index 2 is the online page, given the order in setupViewPager; the !! throws if fewer
        // than three tabs exist.
        requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(2)!!.select()
    }

    private fun setupViewPager(viewPager: ViewPager) {
        // childFragmentManager makes the pages children of this fragment, so they follow its
        // lifecycle.
        val adapter = PagerAdapter(childFragmentManager)
        adapter.addFragment(InPersonFragment.newInstance(), getString(R.string.title_in_person_consultation))
        adapter.addFragment(PhoneFragment.newInstance(), getString(R.string.title_on_phone_consultation))
        adapter.addFragment(OnlineFragment.newInstance(), getString(R.string.title_online_consultation))
        viewPager.adapter = adapter
    }

    inner class PagerAdapter(manager: FragmentManager) : FragmentStatePagerAdapter(manager) {
        /**
         * The two lists run in parallel: addFragment appends to both, so index i in each refers to
         * the same page.
         */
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

    companion object {
        @JvmStatic
        fun newInstance(): ConsultationFragment = ConsultationFragment()
    }
}
