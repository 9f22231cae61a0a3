/*
 * Shows the members of one chat in a bottom sheet. newInstance stores the view model and chat id
 * in companion fields shared by every instance, and onViewCreated reads them, so newInstance must
 * run before the sheet's view is created. The member list is observed from the view model and
 * pushed into a ChatMembersAdapter. The adapter's online-marker color comes from the view model's
 * base bar color.
 */
package org.welvoria.school.mvvm.ui.fragment.masterchat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.welvoria.school.R
import org.welvoria.school.databinding.DialogChatMembersBinding

class ChatMembersDialog : BottomSheetDialogFragment() {

    lateinit var mBinding: DialogChatMembersBinding
    lateinit var membersAdapter: ChatMembersAdapter

    companion object{
        var chatId: Int = 0
        lateinit var viewModel: MChatMessageViewModel
        fun newInstance(
            viewModel: MChatMessageViewModel,
            chatId: Int
        ): ChatMembersDialog {
            this.viewModel = viewModel
            this.chatId = chatId

            return ChatMembersDialog().apply {
                arguments = Bundle()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, which happens after onCreate, so it is
        // called here.
        setStyle(STYLE_NORMAL, R.style.MyBottomDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Lets a tap outside the sheet dismiss it.
        dialog?.setCanceledOnTouchOutside(true)
        DialogChatMembersBinding.inflate(inflater, container, false).also {
            mBinding = it
        }
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setupRecycler runs first so that membersAdapter is initialized before the observer uses
        // it. The observer is tied to the view lifecycle, and null lists are ignored.
        setupRecycler()
        viewModel.getMembersInChat(chatId).observe(viewLifecycleOwner, Observer {
            it?.let {
              membersAdapter.differ.submitList(it)
                membersAdapter.notifyDataSetChanged()
            }
        })
    }

    private fun setupRecycler() {
        membersAdapter = ChatMembersAdapter()
        val barColor = viewModel.getBaseBarColor()
        // With no base bar color, the adapter falls back to its send_color_back default.
        barColor?.let {
            membersAdapter.setBarColor(it)
        }

        mBinding.rcChatMembers.adapter = membersAdapter
        mBinding.rcChatMembers.layoutManager = LinearLayoutManager(requireContext()).apply {
            isSmoothScrollbarEnabled = true
            onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE)
        }
    }

}
