/*
 * Shows the private chats list from a shared view model. newInstance must run before the fragment
 * is used, because it stores that view model in the companion. onViewCreated builds the adapter
 * first and then observes privateChats, so each non-null list is handed to the adapter's differ.
 */
package org.welvoria.school.mvvm.ui.fragment.masterchat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import org.welvoria.school.controller.core.BaseFragment
import org.welvoria.school.databinding.FrgMchatsPrivateBinding

class MChatPrivateTab : BaseFragment() {

    lateinit var mBinding:FrgMchatsPrivateBinding

    private var adapter: MasterChatsAdapter? = null

    companion object {

        /**
         * One field shared by every instance, and the last newInstance call wins. Reading it
         * before any newInstance call throws UninitializedPropertyAccessException.
         */
        lateinit var viewModel: MChatEntityViewModel

        fun newInstance(vModel:MChatEntityViewModel): MChatPrivateTab {

            viewModel=vModel
            val bundle = Bundle()
            val tab = MChatPrivateTab()
            tab.arguments = bundle

            return tab
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val binding = FrgMchatsPrivateBinding.inflate(inflater, container, false)
        mBinding = binding

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: the observer dereferences adapter with !!, so the adapter must exist
        // before observation starts.
        setupRecycler()
        observePrivateChatEntries()

    }

    private fun observePrivateChatEntries(){

        viewModel.privateChats.observe(viewLifecycleOwner, Observer {
            // A null emission is ignored, so the previously shown list stays on screen.
            if(it!=null){
                adapter!!.differ.submitList(it)
            }

        })

    }

    private fun setupRecycler() {

        adapter = MasterChatsAdapter(
            {
            }, {
            }
        )

        // The adapter is given to the layout through its binding variable rather than set on a
        // RecyclerView here.
        mBinding.setMasterAdapter(adapter)

    }

}
