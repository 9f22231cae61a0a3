/*
 * A bottom sheet that lists the members online in one forum. onCreateView reads the required
 * forumId argument and builds a DiscussViewModel over the app database. onViewCreated then
 * requests the bar colour and subscribes to online members, passing each list to the adapter's
 * differ. Each bar colour emission tints the title when the colour is accepted, then attaches the
 * adapter with the last accepted colour.
 */
package org.welvoria.school.mvvm.ui.fragment.discuss

import android.app.Application
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.android.synthetic.main.dialog_online_members.view.*
import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.mvvm.data.repository.discuss.DiscussRepository
import org.welvoria.school.mvvm.ui.base.BaseViewModelFactory

class OnlineMembersDialog : BottomSheetDialogFragment() {
    lateinit var dialogViewModel: DiscussViewModel
    var onlineAdapter = OnlineMembersAdapter()
    var forumId = ""
    private var barColor: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.MyBottomDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.setCanceledOnTouchOutside(true)
        // A missing forumId argument or an absent database fails at once with NullPointerException
        // instead of showing an empty sheet.
        forumId = arguments?.getString("forumId") ?: throw NullPointerException()
        val repository = DiscussRepository(MApp.database ?: throw NullPointerException())
        val application = MApp.applicationContext() as Application
        val viewModelProviderFactory =
            BaseViewModelFactory(application, repository)
        // The view model is scoped to this fragment, so it lasts as long as the dialog does.
        dialogViewModel =
            ViewModelProvider(this, viewModelProviderFactory).get(DiscussViewModel::class.java)
        return inflater.inflate(R.layout.dialog_online_members, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts loading the colour that observeBarColor listens for.
        dialogViewModel.getBarColor()
        observeBarColor()
        // Observed with viewLifecycleOwner, so updates stop when the sheet's view is destroyed.
        dialogViewModel.getOnlineMembers(forumId).observe(viewLifecycleOwner, { members ->
            onlineAdapter.differ.submitList(members)
            onlineAdapter.notifyDataSetChanged()
        })
    }

    private fun observeBarColor() {
        dialogViewModel.barColor.observe(viewLifecycleOwner, { color ->
            if (!color.isNullOrEmpty()) {
                // Only a string starting with # and not containing "trans" is accepted. For
                // example, "#1E88E5" tints the title, while "transparent" keeps the earlier
                // barColor.
                if (!color.contains("trans") && color.startsWith("#")) {
                    requireView().tv_online_members_title.setTextColor(Color.parseColor(color))
                    barColor = color
                }
            }
            // Runs on every emission, including rejected ones, so the list is set up with the last
            // accepted colour or with none.
            setUpRecycler(barColor)
        })
    }

    private fun setUpRecycler(color: String?) {
        // The safe call skips setup when the layout has no rc_online_members view.
        requireView().rc_online_members?.apply {
            // A null colour leaves whatever colour the adapter already holds.
            if (color != null){
                onlineAdapter.setColor(color)
            }
            adapter = onlineAdapter
            // Each colour emission replaces the layout manager with a new one.
            layoutManager = LinearLayoutManager(requireContext()).apply {
                isSmoothScrollbarEnabled = true
                onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE)
            }
        }
    }
}
