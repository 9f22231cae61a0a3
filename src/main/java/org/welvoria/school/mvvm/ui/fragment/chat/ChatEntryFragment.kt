/*
 * Hosts the chat screen: it builds a ChatsViewModel over a ChatRepository, then shows three chat
 * lists in tabs under a colored bar. After the view exists, it reports the messenger position,
 * asks for the bar color and requests the chat list from the server. The tabs are built only once
 * an accepted color arrives, and are built again on each later accepted color. A successful
 * non-empty chat list is written to the database through the view model, so the child pages read
 * chats from local storage rather than from this fragment.
 */
package org.welvoria.school.mvvm.ui.fragment.chat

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

import com.google.android.material.tabs.TabLayout

import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.core.BaseFragment
import org.welvoria.school.mvvm.ui.base.BaseViewModelFactory
import org.welvoria.school.mvvm.util.Resource

class ChatEntryFragment : BaseFragment(){

    /**
     * Scoped to this fragment by ViewModelProvider, so it survives view recreation but not removal
     * of the fragment.
     */
    private lateinit var chatViewModel: ChatsViewModel

    /**
     * Last accepted bar color; read by buildTabLayoutView when it paints the tab background.
     */
    private var barColor:String?=null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Throws if MApp.database has not been set when the view is first created.
        val repository = ChatRepository(MApp.database!!)
        val viewModelProviderFactory =
            BaseViewModelFactory(MApp.applicationContext() as Application, repository)
        chatViewModel =
            ViewModelProvider(this, viewModelProviderFactory).get(ChatsViewModel::class.java)

        return inflater.inflate(R.layout.chat_entery_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before the data requests, so the socket is told the user is in the messenger on
        // each view creation.
        chatViewModel.messengerSetPosition()

        chatViewModel.fetchBarColor()

        observeBarColor()

        // The request starts before the observer is attached; LiveData still hands the latest
        // value to the new observer.
        chatViewModel.getAllChats()
        observeAllChatsData()

    }

    private fun observeBarColor(){

        chatViewModel.barColor.observe(viewLifecycleOwner, Observer {

            // Only solid hex colors are applied to the tab bar
            if(!it.isNullOrEmpty() && !it.contains("trans") && it.startsWith("#")){

                // Stored before the tabs are built, because buildTabLayoutView parses this field
                // for the background.
                barColor=it

                buildTabLayoutView()

            }
        })


    }

    private fun observeAllChatsData(){

        chatViewModel.chatEntries.observe(viewLifecycleOwner, Observer {it2->

            when (it2){
                is Resource.Loading->{

                }
                is Resource.Success->{
                    // A null or empty list skips the write, so the stored chats stay as they are;
                    // the Loading and Error cases do nothing.
                    val all = it2.data?.chatEntryData
                    if(!all.isNullOrEmpty()){
                        chatViewModel.reInsertChatEntry(all)
                    }
                }
                is Resource.Error->{

                }
            }


        })
    }

    private fun buildTabLayoutView() {

        // With three pages and a limit of 3, no page is destroyed while swiping.
        requireView().findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = 3

        setupViewPager(requireView().findViewById<ViewPager>(R.id.viewPager))
        requireView().findViewById<TabLayout>(R.id.tabView)
            .setupWithViewPager(requireView().findViewById<ViewPager>(R.id.viewPager))

        // Opens on the second page (PrivateChats); the !! relies on the adapter holding at least
        // two pages.
        requireView().findViewById<TabLayout>(R.id.tabView).getTabAt(1)!!.select()

        // Normal and selected text share one color, so only the indicator marks the chosen tab.
        requireView().findViewById<TabLayout>(R.id.tabView).setTabTextColors(
            ContextCompat.getColor(
            requireContext(),
            R.color.white
        ), ContextCompat.getColor(
            requireContext(),
            R.color.white
        )
        )
        requireView().findViewById<TabLayout>(R.id.tabView).setSelectedTabIndicatorColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.color_white
            ))

        // barColor is non-null here, since the observer sets it before calling this method.
        requireView().findViewById<TabLayout>(R.id.tabView).setBackgroundColor(Color.parseColor(barColor))



    }


    private fun setupViewPager(viewPager: ViewPager) {
        // childFragmentManager ties the pages to this fragment's lifecycle.
        val adapter = PagerAdapter(childFragmentManager)
        adapter.addFragment(AllChatsFragment(), "همه")
        adapter.addFragment(PrivateChats(), "چت شخصی")
        adapter.addFragment(PublicChats(), "گروه ها")
        viewPager.adapter = adapter
    }


    /**
     * Keeps page fragments and titles in two parallel lists, so index i in both belongs to one
     * tab.
     */
    inner class PagerAdapter(manager: FragmentManager) :
        FragmentStatePagerAdapter(manager) {
        private val mFragmentList: ArrayList<Fragment> =
            ArrayList()
        private val mFragmentTitleList: ArrayList<String> =
            ArrayList()

        override fun getItem(position: Int): Fragment {
           return mFragmentList[position]
        }

        override fun getCount(): Int {
            return mFragmentList.size
        }

        /**
         * Adding to both lists together keeps them the same length, which getItem and getPageTitle
         * rely on.
         */
        fun addFragment(fragment: Fragment, title: String) {
            mFragmentList.add(fragment)
            mFragmentTitleList.add(title)
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return mFragmentTitleList[position]
        }

    }
}
