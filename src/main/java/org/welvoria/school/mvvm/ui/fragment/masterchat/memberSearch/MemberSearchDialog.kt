/*
 * Shows a member search screen in which typing schedules a delayed search through
 * MembersSearchViewModel. The searchRes LiveData then switches between a spinner, the result list
 * and an empty-state text. Tapping a result asks the view model to create a chat, and once
 * createChat reports success with a chat id, a DiscussFragment for that member is pushed. The view
 * model is built in onCreateView, so it exists before onViewCreated registers observers on
 * viewLifecycleOwner. One Handler and Runnable are shared by the text watcher and onDestroyView,
 * which cancels any pending search.
 */
package org.welvoria.school.mvvm.ui.fragment.masterchat.memberSearch

import android.app.Application
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.TextInputEditText

import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.core.BaseFragment
import org.welvoria.school.controller.extention.setHeaderTitle
import org.welvoria.school.mvvm.ui.base.BaseViewModelFactory
import org.welvoria.school.mvvm.ui.fragment.discuss.DiscussFragment
import org.welvoria.school.mvvm.ui.fragment.masterchat.memberSearch.model.MembersSearch
import org.welvoria.school.mvvm.util.Resource

class MemberSearchDialog : BaseFragment() {

    /**
     * Set in onCreateView; every observer and the search runnable read it, so none of them may run
     * before the view is created.
     */
    lateinit var viewModel: MembersSearchViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The database result is asserted non-null with !!, so creating the view throws a
        // NullPointerException if it is null.
        val dao = MApp.getDatabase()!!
        val masterCastime =
            MembersSearchRepository(
                dao
            )

        val viewModelProviderFactory = BaseViewModelFactory(
            MApp.applicationContext() as Application,
            masterCastime
        )
        // A provider scoped to this fragment returns the existing view model when one is already
        // stored, so the factory only builds a new one the first time.
        viewModel =
            ViewModelProvider(this, viewModelProviderFactory).get(
                MembersSearchViewModel::class.java
            )

        return inflater.inflate(R.layout.dialoge_member_search, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (Build.VERSION.SDK_INT < 16) {
                    view.viewTreeObserver.removeGlobalOnLayoutListener(ViewTreeObserver.OnGlobalLayoutListener {})
                } else {
                    view.viewTreeObserver.removeOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener {})

                }
            }
        })

        // These calls use requireView(), which throws before the view exists, so they belong here
        // and not in onCreateView.
        observeSearchRes()
        setUpRecycler()
        requireView().findViewById<ImageView>(R.id.btnSearchClose).setOnClickListener {
            mFragmentNavigation.popFragment()
        }
        requireView().findViewById<ImageView>(R.id.btnClearSearch).setOnClickListener {
            // Clearing the text fires the TextWatcher below, which hides the list and shows the
            // empty text, and after the delay the runnable submits an empty list.
            requireView().findViewById<TextInputEditText>(R.id.ed_search_query).text?.clear()
        }


        requireView().findViewById<TextInputEditText>(R.id.ed_search_query)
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
                    // debounce: search only once typing pauses
                    mHandler.removeCallbacks(searchRunnable)
                    // Example: typing "a", "an", "ann" 200 ms apart cancels the first two posts,
                    // so one search runs, 600 ms after the last keystroke.
                    mHandler.postDelayed(searchRunnable, 600)
                }

                override fun afterTextChanged(s: Editable?) {
                    // Visibility here follows only whether the field is empty; observeSearchRes
                    // may switch the list and empty text again when results arrive.
                    if (s.toString().isNotEmpty()) {
                        requireView().findViewById<ImageView>(R.id.btnClearSearch).visibility =
                            View.VISIBLE
                        requireView().findViewById<RecyclerView>(R.id.rc_search_result_list).visibility =
                            View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tv_no_file_content).visibility =
                            View.GONE

                    } else {
                        requireView().findViewById<ImageView>(R.id.btnClearSearch).visibility =
                            View.GONE
                        requireView().findViewById<RecyclerView>(R.id.rc_search_result_list).visibility =
                            View.GONE
                        requireView().findViewById<TextView>(R.id.tv_no_file_content).visibility =
                            View.VISIBLE
                    }
                }
            })

    }

    /**
     * Bound to the Looper of the thread that constructs the fragment; the runnable is run on that
     * thread.
     */
    private var mHandler = Handler()

    override fun onDestroyView() {
        // Dropping the pending runnable first keeps it from calling requireView() after the view
        // is gone, which would throw.
        mHandler.removeCallbacks(searchRunnable)
        super.onDestroyView()
    }
    private var searchRunnable: Runnable = Runnable {
        // Reads the text when it runs, not when the key was pressed, so the delayed search uses
        // the latest query; empty text clears the adapter instead of searching.
        if (requireView().findViewById<TextInputEditText>(R.id.ed_search_query).text.toString().length > 0)
            viewModel.searchMembers(requireView().findViewById<TextInputEditText>(R.id.ed_search_query).text.toString())
        else
            memberAdapter.differ.submitList(arrayListOf())
    }


    /**
     * The adapter calls this lambda with the tapped MembersSearch item.
     */
    private var memberAdapter = MembersSearchAdapter() {
        onOpenChat(it)
    }

    private fun onOpenChat(item: MembersSearch) {
        // The observer is attached before createChat is called, so the answer for this tap is
        // seen.
        observeTheChatCreation(item)
        viewModel.createChat(item.fullName,item.appUserId)
    }

    private fun observeTheChatCreation(item: MembersSearch) {
        var toGoId:String? = null
        // LiveData replays its cached value to a new observer at once, and the identity check
        // below skips that replay. Example: after tapping member A then member B, B's observer
        // first gets A's old Success and ignores it, so A's chat is not reopened.
        val stale = viewModel.createChat.value
        // Each tap replaces the previous observer, which would otherwise live until the view lifecycle ends.
        viewModel.createChat.removeObservers(viewLifecycleOwner)
        viewModel.createChat.observe(viewLifecycleOwner, { response ->
            if (stale != null && response === stale) return@observe
            when (response) {
                is Resource.Loading -> {

                }
                is Resource.Success -> {

                    // If data or chatId is null, toGoId stays null and no chat opens.
                    response.data?.chatId?.let { toGoId = it.toString() }
                    // The chat opens when the answer comes.
                    toGoId?.let {
                        mFragmentNavigation.pushFragmentSaveCurrent(DiscussFragment.newInstance(it,item.fullName))
                        // Runs after the push, setting the header to the tapped member's name.
                        setHeaderTitle(item.fullName)
                    }
                }
                is Resource.Error -> {

                }
            }
        })
    }

    private fun observeSearchRes() {
        // Loading swaps the search icon for the progress bar; both Success and Error swap it back.
        viewModel.searchRes.observe(viewLifecycleOwner, { response ->
            when (response) {

                is Resource.Success -> {
                    requireView().findViewById<ImageView>(R.id.iv_search).visibility =
                        View.VISIBLE
                    requireView().findViewById<ProgressBar>(R.id.pv_pdf_loading).visibility =
                        View.GONE
                    // When data or members is null, only the spinner state changes and the list is
                    // left as it was.
                    response.data?.members?.let {
                        if (it.isNotEmpty()) {
                            requireView().findViewById<RecyclerView>(R.id.rc_search_result_list).visibility =
                                View.VISIBLE
                            requireView().findViewById<TextView>(R.id.tv_no_file_content).visibility =
                                View.GONE
                            // Only non-empty results reach the differ; an empty result hides the
                            // RecyclerView but leaves the previous items in the adapter.
                            memberAdapter.differ.submitList(it)
                        } else {
                            requireView().findViewById<RecyclerView>(R.id.rc_search_result_list).visibility =
                                View.GONE
                            requireView().findViewById<TextView>(R.id.tv_no_file_content).visibility =
                                View.VISIBLE
                        }
                    }
                }
                is Resource.Error -> {
                    requireView().findViewById<ImageView>(R.id.iv_search).visibility =
                        View.VISIBLE
                    requireView().findViewById<ProgressBar>(R.id.pv_pdf_loading).visibility =
                        View.GONE

                }
                is Resource.Loading -> {
                    requireView().findViewById<ImageView>(R.id.iv_search).visibility =
                        View.GONE
                    requireView().findViewById<ProgressBar>(R.id.pv_pdf_loading).visibility =
                        View.VISIBLE

                }
            }
        })

    }

    private fun setUpRecycler() {
        requireView().findViewById<RecyclerView>(R.id.rc_search_result_list)?.apply {
            adapter = memberAdapter
            // LinearLayoutManager built this way lays the results out in one vertical column.
            layoutManager = LinearLayoutManager(requireContext())
        }
    }


}
