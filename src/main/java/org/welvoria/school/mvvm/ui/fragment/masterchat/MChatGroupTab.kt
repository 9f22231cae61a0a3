/*
 * Shows the group chat list in a tab. The view is inflated through a data binding, a
 * MasterChatsAdapter with two empty click callbacks is bound to it, and the adapter's list is fed
 * from the groupChats LiveData of MChatPrivateTab's view model. newInstance stores the given view
 * model in a companion field shared by every instance and attaches an empty argument bundle.
 */
package org.welvoria.school.mvvm.ui.fragment.masterchat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import org.welvoria.school.controller.core.BaseFragment
import org.welvoria.school.databinding.FrgMchatsGroupBinding

class MChatGroupTab : BaseFragment() {
    /**
     * Set in onCreateView; reading it before then throws.
     */
    lateinit var mBinding: FrgMchatsGroupBinding

    companion object {
        lateinit var viewModel: MChatEntityViewModel

        fun newInstance(vModel: MChatEntityViewModel): MChatGroupTab {
            viewModel = vModel
            val args = Bundle()
            val fragment = MChatGroupTab()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = FrgMchatsGroupBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setupRecycler must run first, because the observer dereferences adapter with !! and
        // would throw while it is still null.
        setupRecycler()
        observeGroupChatEntries()
    }

    private var adapter: MasterChatsAdapter? = null
    private fun setupRecycler() {
        adapter = {
            MasterChatsAdapter({

            }, {

            })
        }()
        mBinding.masterAdapter = adapter
    }

    // Group chats are read from the view model shared with the private tab
    private fun observeGroupChatEntries() {
        MChatPrivateTab.viewModel.groupChats.observe(viewLifecycleOwner, {
            if (it != null) {
                adapter!!.differ.submitList(it)
            }
        })
    }
}
