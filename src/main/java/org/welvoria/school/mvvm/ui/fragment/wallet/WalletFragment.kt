/*
 * Shows the wallet screen: the current balance, a list of past transactions, and a button that
 * opens WalletChargingBottomFragment to top up. onViewCreated sets up the list, starts the fee,
 * cash and history requests, and observes the balance and the transaction list. Between onStart
 * and onStop, GET_WALLET_HISTORY events from EventBus are passed to the view model for upsert.
 */
package org.welvoria.school.mvvm.ui.fragment.wallet

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton

import java.text.DecimalFormat

import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.core.BaseFragment
import org.welvoria.school.model.eventBus.GenericEvent
import org.welvoria.school.model.signalr.SignalMethods
import org.welvoria.school.mvvm.data.models.local.wallet.WalletHistory
import org.welvoria.school.mvvm.ui.base.BaseViewModelFactory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WalletFragment : BaseFragment() {
    lateinit var walletViewModel: WalletViewModel
    var walletAdapter = WalletHistoryAdapter()
    lateinit var bottomSheet: BottomSheetBehavior<View>
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val walletRepository = WalletRepository(MApp.getDatabase()!!)
        val viewModelProviderFactory = BaseViewModelFactory(
            MApp.applicationContext() as Application, walletRepository
        )
        // ViewModelProvider scopes the view model to this fragment, so it survives configuration
        // changes; the charging sheet builds its own separate instance.
        walletViewModel = ViewModelProvider(this, viewModelProviderFactory).get(WalletViewModel::class.java)
        return inflater.inflate(R.layout.fragment_wallet, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Registration lasts only while the fragment is started; because the subscriber is sticky,
        // the last history event is delivered again on each start.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.rc_wallet_history).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = walletAdapter
        }
        walletViewModel.fetchCurrentFee()
        observeWalletHistory()
        observeWalletCash()

        walletViewModel.fetchWalletCash()

        walletViewModel.invokeWalletHistory()

        requireView().findViewById<FloatingActionButton>(R.id.btn_charge_wallet).setOnClickListener{
            val walletChargeFragment = WalletChargingBottomFragment()
            // Shown with childFragmentManager, so the sheet is owned by this fragment.
            walletChargeFragment.show(childFragmentManager,"walletChargingFragment")
        }


    }

    private fun observeWalletCash() {
        walletViewModel.currentFee.observe(viewLifecycleOwner,{fee ->

            val decimalFormat = DecimalFormat("#,###,###,###")

            // Strips separators, the suffix and spaces so toInt sees bare digits.
            val cleanString = fee.toString()
                .replace(",", "")
                .replace("تومان", "")
                .replace(" ", "")
            // Blank or zero shows 0 with the suffix. Otherwise the value is divided by 10 using
            // integer division before formatting, so both 125000 and 125009 show as "12,500".
            if (cleanString.isNotBlank() && cleanString.toInt()!=0) {
                val formattedPrice = decimalFormat.format(cleanString.toInt()/10)
                requireView().findViewById<TextView>(R.id.tv_wallet_balance).text =
                    "$formattedPrice  تومان"
            }else{
                requireView().findViewById<TextView>(R.id.tv_wallet_balance).text="0  تومان"
            }
        })
    }

    private fun observeWalletHistory() {
        walletViewModel.getAllWalletTransaction().observe(viewLifecycleOwner,{wallet->
            if (wallet.isNotEmpty()){
                walletAdapter.differ.submitList(wallet)
                walletAdapter.notifyDataSetChanged()
            }
        })
    }
    /**
     * Sticky delivery means an event posted before registration still arrives, and MAIN runs the
     * handler on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun getSubMessage(genericEvent: GenericEvent) {
        if (genericEvent.message == SignalMethods.GET_WALLET_HISTORY.value) {
            // Only events whose message equals the GET_WALLET_HISTORY value reach this unchecked
            // cast; the list goes to the view model for upsert, not straight to the adapter.
            val walletList = genericEvent.dataModel as List<WalletHistory>
            walletViewModel.upsertListOfWalletTransaction(walletList)
        }
    }




}
