/*
 * Hosts a two-page tab screen: onCreateView inflates the layout, then onViewCreated wires a
 * ViewPager to a TabLayout. The inner PagerAdapter keeps the page fragments and their tab titles
 * in two parallel lists. setupViewPager fills those lists through addFragment before the adapter
 * is attached, and the TabLayout takes its tab labels from getPageTitle. The pages live under the
 * child fragment manager, and the screen opens on the second tab.
 */
package org.welvoria.school.v2.ui.management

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

class ManagementFragment : BaseFragment() {


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_management, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        buildTabLayoutView()

    }


    private fun buildTabLayoutView() {
        // With only two pages, a limit of 2 keeps both pages alive, so switching tabs does not
        // tear either one down.
        requireView().findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = 2
        val adapterPager = requireView().findViewById<ViewPager>(R.id.viewpager)
        setupViewPager(adapterPager!!)
        // The adapter has to be set first, because the tabs are built from the adapter's page
        // count and titles.
        requireView().findViewById<TabLayout>(R.id.tabLayout)
            .setupWithViewPager(requireView().findViewById<ViewPager>(R.id.viewpager))
        // Index 1 is the students page, which setupViewPager adds second, so the screen opens on
        // that tab.
        requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
    }

    private fun setupViewPager(viewPager: ViewPager) {
        // childFragmentManager ties the page fragments to this fragment's lifecycle instead of the
        // activity's.
        val adapter = PagerAdapter(childFragmentManager!!)
        adapter.addFragment(RequestsFragment.newInstance(), getString(R.string.title_requests))
        adapter.addFragment(StudentsFragment.newInstance(), getString(R.string.title_students))
        viewPager.setAdapter(adapter)
    }

    inner class PagerAdapter(manager: FragmentManager) :
        FragmentStatePagerAdapter(manager) {

        /**
         * Index i in this list and in the titles list describe the same page. addFragment is the
         * only writer and always adds to both lists, so they stay the same length.
         */
        private val mFragmentList: MutableList<Fragment> = ArrayList()
        private val mFragmentTitleList: MutableList<String> = ArrayList()

        override fun getItem(position: Int): Fragment {
            return mFragmentList.get(position)
        }

        override fun getCount(): Int {
            return mFragmentList.size
        }

        fun addFragment(fragment: Fragment, title: String) {
            mFragmentList.add(fragment)
            mFragmentTitleList.add(title)
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return mFragmentTitleList.get(position)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() =
            ManagementFragment()
    }
}
