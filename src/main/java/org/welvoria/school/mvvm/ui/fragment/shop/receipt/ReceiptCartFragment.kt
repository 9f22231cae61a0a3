/*
 * Shows the receipt for a shop invoice passed in the fragment arguments. It builds a repository
 * over the app's shop database, gets a view model from a factory, and asks the view model for the
 * product type's shopping list, which reaches the adapter through receiptCartList. Price totals
 * come straight from the argument invoice. A successful invoiceResDetail and the pay button both
 * call paymentPageRedirect with an authenticate code. The fragment must be created through
 * newInstance, because the lazy argument reads throw when arguments are absent.
 */
package org.welvoria.school.mvvm.ui.fragment.shop.receipt

import android.app.Application
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.databinding.FragmentReceiptCartBinding
import org.welvoria.school.mvvm.data.models.remote.response.shop.InvoiceResDetails
import org.welvoria.school.mvvm.data.repository.shop.ReceiptCartRepository
import org.welvoria.school.mvvm.ui.base.BaseViewModelFactory
import org.welvoria.school.mvvm.util.Resource

class ReceiptCartFragment : Fragment() {
    lateinit var mBinding: FragmentReceiptCartBinding
    lateinit var receiptCartViewModel: ReceiptCartViewModel
    lateinit var receiptCartRepository: ReceiptCartRepository
    lateinit var receiptCartAdapter: ReceiptCartAdapter
    /**
     * Read from the Bundle on first use, in onViewCreated; a missing key gives the empty string.
     */
    private val productType by lazy { requireArguments().getString("productType", "") }
    /**
     * The !! throws if the Bundle lacks this Parcelable, so the key must match the one written in
     * newInstance.
     */
    private val invoiceResDetails by lazy { requireArguments().getParcelable<InvoiceResDetails>("invoiceResDetails")!! }
    /**
     * A missing key reads as false, which selects the no-score branch of the price display.
     */
    private val useScore by lazy { requireArguments().getBoolean("useScore") }

    companion object {
        /**
         * The arguments are also put in the Bundle, which each instance reads, so a later
         * newInstance call or a recreated process leaves an instance its own values.
         */
        lateinit var productType: String
        /**
         * Inside the fragment's own methods, the same-named instance properties take precedence
         * over these companion fields.
         */
        lateinit var invoiceResDetails: InvoiceResDetails
        var useScore = false
        fun newInstance(
            type: String = "",
            invoiceResDetailsObj: InvoiceResDetails,
            useScoreState: Boolean = false
        ): ReceiptCartFragment {

            // Keys written here must match exactly the keys read by the lazy properties above.
            val args = Bundle()
            productType = type
            invoiceResDetails = invoiceResDetailsObj
            useScore = useScoreState
            args.putString("productType", type)
            args.putParcelable("invoiceResDetails", invoiceResDetailsObj)
            args.putBoolean("useScore", useScoreState)
            val fragment = ReceiptCartFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Not attached to the container, since the fragment manager adds the returned root; other
        // methods use mBinding only after this runs.
        mBinding = FragmentReceiptCartBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The !! throws if the app's shop database has not been set.
        receiptCartRepository = ReceiptCartRepository(MApp.shopDb!!)
        receiptCartViewModel = BaseViewModelFactory(
            MApp.applicationContext() as Application,
            receiptCartRepository
        ).create(ReceiptCartViewModel::class.java)

        // The adapter must exist before the receiptCartList observer below calls submitList on it.
        setupReceiptList()

        receiptCartViewModel.getShoppingList(productType)

        receiptCartViewModel.invoiceResDetail.observe(
            viewLifecycleOwner,
            { response ->
                when (response) {
                    is Resource.Success -> {
                        // Null data is skipped; otherwise the redirect happens without a tap,
                        // using the code from the response rather than the argument invoice.
                        response.data?.let { result ->
                            receiptCartViewModel.paymentPageRedirect(result.invoiceResDetails.authenticateCode)

                        }
                    }
                    is Resource.Loading -> {
                    }
                    is Resource.Error -> {
                        // The !! throws if an error arrives without an errorType.
                        Log.d("InvoiceRes", response.errorType!!.name)
                        Log.d("InvoiceRes", response.message)
                    }
                }
            }
        )

        receiptCartViewModel.receiptCartList.observe(
            viewLifecycleOwner,
            {
                // The differ compares the new list with the current one and updates only changed
                // rows.
                receiptCartAdapter.differ.submitList(it)
            }
        )

        // executePendingBindings further down applies this loading flag at once instead of on the
        // next frame.
        mBinding.setLoading(false)


        // All three figures are divided by 10 (Rial to Toman). With invoiceCost 90000 and
        // scoreToPayMoney 10000, total shows 10000, score shows 1000, payable shows 9000.
        if (useScore) {
            // Integer division truncates, so a cost of 12345 shows as 1234.
            requireView().findViewById<TextView>(R.id.tv_receipt_total_price).text =
                "${(invoiceResDetails.invoiceCost.toInt()+invoiceResDetails.scoreToPayMoney.toInt()) / 10} ${getString(R.string.money_unit)}"
            requireView().findViewById<TextView>(R.id.tv_receipt_price_from_score).text =
                "${invoiceResDetails.scoreToPayMoney.toInt() / 10} ${getString(R.string.money_unit)}"
            requireView().findViewById<TextView>(R.id.tv_receipt_payable_price).text =
                "${invoiceResDetails.invoiceCost.toInt() / 10} ${getString(R.string.money_unit)}"
        } else {
            // Without score, total and payable are both invoiceCost / 10 and the score line is
            // fixed at 0.
            requireView().findViewById<TextView>(R.id.tv_receipt_total_price).text =
                "${invoiceResDetails.invoiceCost.toInt() / 10} ${getString(R.string.money_unit)}"
            requireView().findViewById<TextView>(R.id.tv_receipt_price_from_score).text =
                "0 ${getString(R.string.money_unit)}"
            requireView().findViewById<TextView>(R.id.tv_receipt_payable_price).text =
                "${invoiceResDetails.invoiceCost.toInt() / 10} ${getString(R.string.money_unit)}"
        }
        mBinding.executePendingBindings()

        // The button always uses the invoice from the arguments, not any later response.
        mBinding.btnShopGoPay.setOnClickListener {
            // go to api payment redirect
            receiptCartViewModel.paymentPageRedirect(invoiceResDetails.authenticateCode)
        }
    }

    private fun setupReceiptList() {
        receiptCartAdapter = ReceiptCartAdapter()
        // Hands the adapter to the layout's data binding variable, which attaches it to the list
        // view.
        mBinding.setReceiptCartAdapter(receiptCartAdapter)
    }
}
