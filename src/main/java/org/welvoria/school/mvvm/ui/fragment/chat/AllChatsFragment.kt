/*
 * Lists the stored chat entries in a RecyclerView whose rows are diffed by the adapter's list
 * differ. Tapping a row pushes a DiscussFragment for that chat over this fragment, and deleting
 * removes the entry from both the list and the view model. The view model is created in
 * onCreateView, so the observers set up in onViewCreated depend on that order. A bar color from
 * the view model recolors every row.
 */
package org.welvoria.school.mvvm.ui.fragment.chat

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.core.BaseFragment
import org.welvoria.school.mvvm.ui.base.BaseViewModelFactory
import org.welvoria.school.mvvm.ui.fragment.discuss.DiscussFragment

/**
All Chats, private and public together
 */
class AllChatsFragment : BaseFragment() {
    /**
     * Assigned in onCreateView; any use before that throws.
     */
    private lateinit var chatViewModel: ChatsViewModel
    /**
     * The first callback receives the tapped entry, the second the adapter position to delete.
     */
    private var chatsAdapter: PrivateChatsAdapter = PrivateChatsAdapter({ openChat(it) },
        { onDelete(it) })

    private fun openChat(item: ChatEntry) {
        // The !! throws for an entry with no chat name, so such an entry cannot be opened.
        item.chatName!!.let {
            mFragmentNavigation.pushFragmentSaveCurrent(DiscussFragment.newInstance(item.id, it))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val repository = ChatRepository(MApp.database!!)
        val application = MApp.applicationContext() as Application
        chatViewModel = BaseViewModelFactory(application, repository).create(ChatsViewModel::class.java)
        return inflater.inflate(R.layout.all_chats_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The safe call skips the list setup if the layout has no rc_chats_entry.
        view.findViewById<RecyclerView>(R.id.rc_chats_entry)?.apply {
            adapter = chatsAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }
        chatViewModel.barColor.observe(viewLifecycleOwner) {
            // Only values starting with "#" and not containing "trans" are applied. For example,
            // "#1E88E5" is used, while "transparent" or "blue" are ignored and the previous color
            // stays.
            if (!it.isNullOrEmpty() && !it.contains("trans") && it.startsWith("#")) {
                chatsAdapter.setColor(it)
                // The color affects every row, so the whole list is rebound rather than diffed.
                chatsAdapter.notifyDataSetChanged()
            }
        }
        chatViewModel.fetchBarColor()
        chatViewModel.getAllChatEntries().observe(viewLifecycleOwner) {
            // submitList diffs each emission against the shown list and updates only the rows that
            // changed.
            chatsAdapter.differ.submitList(it)
        }
    }

    private fun onDelete(position: Int) {
        // currentList is read-only, so a copy is edited. removeAt throws if the position is out of
        // range for the current list.
        val mutableList = chatsAdapter.differ.currentList.toMutableList()
        // The entry also leaves the stored chats, so the next emission does not bring it back.
        chatViewModel.deleteChatEntry(mutableList.removeAt(position))
        // Submitting the shortened copy removes the row right away, without waiting for the next
        // emission.
        chatsAdapter.differ.submitList(mutableList)
    }
}
