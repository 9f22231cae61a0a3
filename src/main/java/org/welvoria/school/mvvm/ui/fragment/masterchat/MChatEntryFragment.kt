/*
 * Hosts the chat screen. It builds the repository and view model, starts a remote chat fetch, and
 * lays out three tab fragments in a ViewPager that all share this fragment's view model. A
 * successful fetch result is written back to local storage through the view model. Observed base
 * settings recolour the tab strip from hex colour strings, falling back to fixed colours when the
 * bar colour is missing, contains "trans" or lacks a leading "#". onViewCreated sets the order:
 * view model first, then the fetch and observers, then the pager.
 */
package org.welvoria.school.mvvm.ui.fragment.masterchat

import android.app.Application
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import java.util.ArrayList

import kotlinx.android.synthetic.main.mchat_entry_fragment.*

import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.core.BaseFragment
import org.welvoria.school.databinding.MchatEntryFragmentBinding
import org.welvoria.school.mvvm.data.repository.chat.MChatRepository
import org.welvoria.school.mvvm.ui.base.BaseViewModelFactory
import org.welvoria.school.mvvm.util.Resource

class MChatEntryFragment : BaseFragment() {
    lateinit var mBinding: MchatEntryFragmentBinding
    lateinit var viewModel: MChatEntityViewModel


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = MchatEntryFragmentBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The application database is asserted non-null, so it must be ready before this view is
        // created.
        val database = MApp.database!!
        val baseRepo = MChatRepository(database)
        val viewModelFactory =
            BaseViewModelFactory(MApp.applicationContext() as Application, baseRepo)

        // The view model is scoped to this fragment, so it survives configuration changes and is
        // the instance handed to every tab below.
        viewModel = ViewModelProvider(this, viewModelFactory).get(MChatEntityViewModel::class.java)

        // The fetch starts before the observer is attached. Because LiveData delivers its latest
        // value to a new active observer, a result posted in between is not lost.
        viewModel.getRemoteChats()
        observeChatsResponse()
        observeSettings()
        viewModel.fetchBaseSettings()
        buildTabLayoutView()
    }

    private fun observeChatsResponse() {
        // Using viewLifecycleOwner ties the observer to the view's lifetime rather than the
        // fragment's.
        viewModel.chatsResponse.observe(viewLifecycleOwner, Observer { response ->
            when (response) {
                is Resource.Success -> {
                    // A null entry list is skipped, while any non-null list, even an empty one, is
                    // inserted. Error and Loading results are ignored.
                    response.data!!.mChatEntries?.let { chatsEntries ->
                        viewModel.insertChatsEntries(chatsEntries)
                    }
                }
                is Resource.Error -> {

                }
                is Resource.Loading -> {

                }

            }
        })

    }

    private fun observeSettings() {
        viewModel.baseSettings.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                // barColor must be non-empty, must not contain "trans" and must start with "#".
                // For example, "#3F51B5" passes, while "transparent" or "3F51B5" fall to the grey
                // default branch.
                if (!it.barColor.isNullOrEmpty() && !it.barColor!!.contains("trans") && it.barColor!!.startsWith(
                        "#"
                    )
                ) {
                    mBinding.tabView.setBackgroundColor(Color.parseColor(it.barColor!!))
                    if (!it.toolbarFontColor.isNullOrEmpty() && it.toolbarFontColor!!.startsWith("#")) {
                        // Unselected tab text uses the black resource colour, and the selected
                        // text and indicator use toolbarFontColor.
                        mBinding.tabView.setTabTextColors(
                            ContextCompat.getColor(requireContext(), R.color.color_black),
                            Color.parseColor(it.toolbarFontColor)
                        )
                        mBinding.tabView.setSelectedTabIndicatorColor(Color.parseColor(it.toolbarFontColor))
                    } else {
                        // Without a usable font colour, unselected text is light grey and the
                        // selected text and indicator are white.
                        mBinding.tabView.setTabTextColors(
                            Color.parseColor("#BDBDBD"), Color.parseColor("#ffffff")
                        )
                        mBinding.tabView.setSelectedTabIndicatorColor(Color.parseColor("#ffffff"))
                    }

                } else {
                    // Used when no usable bar colour is set: grey background, black unselected
                    // text, white selected text and indicator.
                    mBinding.tabView.setBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.grey_500
                        )
                    )
                    mBinding.tabView.setTabTextColors(
                        Color.parseColor("#000000"), Color.parseColor("#ffffff")
                    )
                    mBinding.tabView.setSelectedTabIndicatorColor(Color.parseColor("#ffffff"))
                }
            }
        })
    }


    private fun buildTabLayoutView() {
        // With exactly three tabs, a limit of three keeps every tab alive once it has been
        // created.
        viewPager.offscreenPageLimit = 3
        setupViewPager(viewPager)
        tabView.setupWithViewPager(viewPager)
        // Opens on the second tab, which requires setupViewPager to have added at least two
        // fragments.
        tabView.getTabAt(1)!!.select()

    }

    /**
     * Tabs are added in display order (all, private, group), each given the shared view model.
     */
    private fun setupViewPager(viewPager: ViewPager) {
        val adapter =
            PagerAdapter(
                childFragmentManager
            )
        adapter.addFragment(
            MChatAllTab.newInstance(viewModel),
            "\u0647\u0645\u0647"
        )
        adapter.addFragment(
            MChatPrivateTab.newInstance(viewModel),
            "\u0686\u062a \u0634\u062e\u0635\u06cc"
        )
        adapter.addFragment(
            MChatGroupTab.newInstance(viewModel),
            "\u06af\u0631\u0648\u0647 \u0647\u0627"
        )
        viewPager.adapter = adapter
    }

    /**
     * Fragments and titles are kept in two parallel lists, so addFragment must extend both
     * together for positions to match.
     */
    inner class PagerAdapter(manager: FragmentManager) :
        FragmentStatePagerAdapter(manager) {
        private val mFragmentList: MutableList<Fragment> = ArrayList()
        private val mFragmentTitleList: MutableList<String> = ArrayList()
        override fun getItem(position: Int): Fragment {
            // Returns the instance built in setupViewPager instead of creating a new fragment for
            // the position.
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
}
