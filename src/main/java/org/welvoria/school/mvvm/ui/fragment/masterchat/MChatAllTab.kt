/*
 * Shows the full chat list in a tab. newInstance stores the given MChatEntityViewModel in a
 * companion field shared by all instances. Each list that the view model's chats LiveData emits is
 * submitted to a MasterChatsAdapter's differ.
 */
package org.welvoria.school.mvvm.ui.fragment.masterchat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import org.welvoria.school.controller.core.BaseFragment
import org.welvoria.school.databinding.FrgMchatsAllBinding

class MChatAllTab : BaseFragment(){

    lateinit var mBinding: FrgMchatsAllBinding
    private var adapter: MasterChatsAdapter? = null

    companion object{
        lateinit var viewModel: MChatEntityViewModel
        fun newInstance(vModel: MChatEntityViewModel): MChatAllTab {
            viewModel = vModel
            return MChatAllTab().apply {
                arguments = Bundle()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding= FrgMchatsAllBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeAllChatEntries()
        setupRecycler()
    }

    private fun observeAllChatEntries() {
        // This is registered before setupRecycler, but LiveData delivers only once
        // viewLifecycleOwner is started, which is after onViewCreated returns. So adapter is
        // already set when the !! is evaluated.
        viewModel.chats.observe(viewLifecycleOwner, Observer {
            it?.let { me->
                adapter!!.differ.submitList(me)
            }
        })
    }

    private fun setupRecycler() {
        adapter = MasterChatsAdapter({

        }, {

        })
        // The adapter reaches the list through the masterAdapter binding variable rather than
        // being set on a view here.
        mBinding.masterAdapter = adapter
    }

}
