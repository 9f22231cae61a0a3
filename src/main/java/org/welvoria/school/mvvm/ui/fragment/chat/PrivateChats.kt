/*
 * Lists the stored private chats and lets the user open or delete one. onCreateView builds a
 * fragment-scoped ChatsViewModel over a ChatRepository on the app database. onViewCreated then
 * requests the bar color and starts two observers tied to the view lifecycle. The color observer
 * is where the list gets its adapter and layout manager. The chats observer passes each emitted
 * list to the adapter's differ. Taps open a DiscussFragment, and delete callbacks drop the row on
 * screen and through the view model.
 */
package org.welvoria.school.mvvm.ui.fragment.chat

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.core.BaseFragment
import org.welvoria.school.mvvm.ui.base.BaseViewModelFactory
import org.welvoria.school.mvvm.ui.fragment.discuss.DiscussFragment

/**
Private Chats
 */
class PrivateChats : BaseFragment() {
    /**
     * Assigned in onCreateView, which runs before onViewCreated reads it.
     */
    private lateinit var chatViewModel: ChatsViewModel
    /**
     * One adapter per fragment instance, reattached to each new view; its callbacks route to
     * openChat and onDelete.
     */
    private var chatsAdapter: PrivateChatsAdapter = PrivateChatsAdapter({ openChat(it) },
        { onDelete(it) })

    private fun openChat(item: ChatEntry) {
        // Throws NullPointerException when the entry has no chatName; otherwise the id and name go
        // to the new DiscussFragment.
        item.chatName!!.let {
            mFragmentNavigation.pushFragmentSaveCurrent(
                DiscussFragment.newInstance(
                    item.id,
                    it
                )
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Throws if MApp.database is still null when the view is created.
        val repository = ChatRepository(MApp.database!!)
        val application = MApp.applicationContext() as Application
        val viewModelFactory = BaseViewModelFactory(application, repository)
        // Scoped to this fragment, so later views of the same fragment get the same view model.
        chatViewModel = ViewModelProvider(this, viewModelFactory).get(ChatsViewModel::class.java)
        return inflater.inflate(R.layout.private_chats_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        chatViewModel.fetchBarColor()
        observeBarColor()
        observePrivateChats()
    }

    private fun observePrivateChats() {
        chatViewModel.getPrivateChats().observe(viewLifecycleOwner, {
            // Every emission is submitted, including an empty list, so the rows match the source.
            chatsAdapter.differ.submitList(it)
        })
    }

    /**
     * Takes the tapped row's adapter position; a position outside the list makes removeAt throw.
     */
    private fun onDelete(position: Int) {
        val currentList = chatsAdapter.differ.currentList
        // Copied because the differ's current list cannot be edited; e.g. [A, B, C] with position
        // 1 deletes B and submits [A, C].
        val mutableList = currentList.toMutableList()
        // The entry also leaves the stored chats, so the next emission does not bring it back.
        chatViewModel.deleteChatEntry(mutableList.removeAt(position))
        chatsAdapter.differ.submitList(mutableList)
    }

    private fun observeBarColor() {
        chatViewModel.barColor
            .observe(viewLifecycleOwner) {
                view?.let { view ->
                    if (!it.isNullOrEmpty() && !it.contains("trans") && it.startsWith("#")) {
                        view.findViewById<RecyclerView>(R.id.rc_chats_entry)?.apply {
                            chatsAdapter.setColor(it)
                            this.adapter = chatsAdapter
                            this.layoutManager = LinearLayoutManager(requireContext())
                        }
                    } else {
                        val rc = view.findViewById<RecyclerView>(R.id.rc_chats_entry)
                        rc?.apply {
                            this.adapter = chatsAdapter
                            this.layoutManager = LinearLayoutManager(requireContext())
                        }
                    }
                }
            }
    }
}
