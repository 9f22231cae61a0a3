/*
 * Shows a bottom sheet where the user types or picks a charge amount, sees it reformatted as they
 * type, and asks the view model for an invoice for that amount. onCreateView builds the view
 * model, and onViewCreated then attaches the observers for the button color and the invoice
 * result, followed by the text watcher and click listeners. If a successful invoice carries
 * details, its authenticate code goes to paymentPageRedirect and the sheet closes. Loading and
 * error states switch the send button and the waiting animation. onStart and onStop post a pair of
 * soft-input events over EventBus.
 */
package org.welvoria.school.mvvm.ui.fragment.wallet

import android.app.Application
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatEditText

import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.card.MaterialCardView

import java.text.DecimalFormat

import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.extention.dip2px
import org.welvoria.school.model.eventBus.PushEvent
import org.welvoria.school.mvvm.ui.base.BaseViewModelFactory
import org.welvoria.school.mvvm.util.Resource
import org.greenrobot.eventbus.EventBus

class WalletChargingBottomFragment : BottomSheetDialogFragment() {
    lateinit var walletViewModel: WalletViewModel
    private var exchangePer: Int = 0
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Lets a tap outside the sheet dismiss it; if dialog is null, the safe call skips this.
        dialog?.setCanceledOnTouchOutside(true)
        val walletRepository = WalletRepository(MApp.getDatabase()!!)
        val viewModelProviderFactory = BaseViewModelFactory(
            MApp.applicationContext() as Application, walletRepository
        )
        // The factory's create is called directly, not through a ViewModelProvider, so no
        // ViewModelStore holds this instance across recreation.
        walletViewModel = viewModelProviderFactory.create(WalletViewModel::class.java)

        return inflater.inflate(R.layout.fragment_wallet_charging, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Posted each time the sheet starts; onStop posts the matching pan event, so the two
        // messages always come in pairs.
        EventBus.getDefault()
            .post(PushEvent("SET_SOFT_INPUT_ADJUST_NOTHING"))
    }

    override fun onStop() {
        EventBus.getDefault().post(
            PushEvent("SET_SOFT_INPUT_ADJUST_PAN")
        )
        super.onStop()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setStyle only takes effect before the dialog is created, which is why it runs in
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.MyBottomDialogStyle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBarColor()
        observeInvoiceRes()


        // reformats the entered amount with thousands separators and the currency suffix
        requireView().findViewById<AppCompatEditText>(R.id.et_charge_cost).addTextChangedListener(object :
            TextWatcher {

            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                // The watcher removes itself before rewriting the text, because setText would
                // otherwise call onTextChanged again and recurse; both branches add it back
                // afterwards.
                requireView().findViewById<AppCompatEditText>(R.id.et_charge_cost)
                    .removeTextChangedListener(this)
                val decimalFormat = DecimalFormat("#,###,###,###")


                // Drops commas, the currency suffix and spaces, then keeps digits only, so "1,250"
                // plus the suffix becomes "1250".
                val cleanString = charSequence.toString()
                    .replace(",", "")
                    .replace("تومان", "")
                    .replace(" ", "")
                    .filter { it.isDigit() }
                // Requiring fewer than 10 digits keeps the value within Int range before toInt.
                // Empty, zero or 10-digit input goes to the else branch, so typing a tenth digit
                // clears the field.
                if (!cleanString.isNullOrBlank() && cleanString.length < 10 && cleanString.toInt() != 0) {
                    // Example: 1250000 becomes "1,250,000", and the suffix is then appended with a
                    // trailing space.
                    val formattedPrice = decimalFormat.format(cleanString.toInt())
                    val resText = "$formattedPrice تومان "
                    requireView().findViewById<AppCompatEditText>(R.id.et_charge_cost).setText(resText)
                    // Places the cursor right after the digits, before the suffix, so further
                    // typing lands inside the number.
                    requireView().findViewById<AppCompatEditText>(R.id.et_charge_cost)
                        .setSelection(formattedPrice.length)
                    requireView().findViewById<AppCompatEditText>(R.id.et_charge_cost)
                        .addTextChangedListener(this)
                } else {
                    requireView().findViewById<AppCompatEditText>(R.id.et_charge_cost).text?.clear()
                    requireView().findViewById<AppCompatEditText>(R.id.et_charge_cost).addTextChangedListener(this)

                }
            }

            override fun afterTextChanged(editable: Editable?) {

            }


        })
        requireView().findViewById<Button>(R.id.btn_send_pay_req).setOnClickListener{
            // A tap on an empty field does nothing.
            if (requireView().findViewById<AppCompatEditText>(R.id.et_charge_cost)?.text!!.isNotEmpty()) {
                // Strips the same separators, suffix and spaces as the watcher, leaving bare
                // digits for toLong.
                val formattedString = requireView().findViewById<AppCompatEditText>(R.id.et_charge_cost)?.text.toString()
                    .replace(",", "").replace("تومان", "").replace(" ", "")

                // The amount shown is multiplied by 10 before the request, so "1,250" in the field
                // sends 12500; WalletFragment divides the balance by 10 for display.
                walletViewModel.getInvoiceDetails(formattedString.toLong() * 10)
            }
        }
        // Each quick-cash card copies its label's text into the field, and the text watcher then
        // reformats it the same way as typed input.
        requireView().findViewById<MaterialCardView>(R.id.mcv_50_quick_cash).setOnClickListener{
            requireView().findViewById<AppCompatEditText>(R.id.et_charge_cost).setText(requireView().findViewById<TextView>(R.id.tv_50_quick_cash).text)
        }
        requireView().findViewById<MaterialCardView>(R.id.mcv_100_quick_cash).setOnClickListener{
            requireView().findViewById<AppCompatEditText>(R.id.et_charge_cost).setText(requireView().findViewById<TextView>(R.id.tv_100_quick_cash).text)
        }
        requireView().findViewById<MaterialCardView>(R.id.mcv_150_quick_cash).setOnClickListener{
            requireView().findViewById<AppCompatEditText>(R.id.et_charge_cost).setText(requireView().findViewById<TextView>(R.id.tv_150_quick_cash).text)
        }
    }

    private fun observeBarColor() {
        walletViewModel.barColor.observe(viewLifecycleOwner,{ ntfBackColor->
            if (!ntfBackColor.isNullOrEmpty()){
                // Only values that start with # and do not contain "trans" replace the button
                // background; any other value leaves the layout's background in place.
                if (!ntfBackColor.contains("trans") && ntfBackColor.startsWith("#")){
                    val btn =GradientDrawable()
                    btn.shape = GradientDrawable.RECTANGLE
                    // A new drawable is built so the button keeps 10dp rounded corners while
                    // taking the observed color.
                    btn.cornerRadius = requireContext().dip2px(10f)
                    btn.setColor(Color.parseColor(ntfBackColor))
                    requireView().findViewById<Button>(R.id.btn_send_pay_req).background = btn

                }
            }
        })
    }

    private fun observeInvoiceRes() {

        walletViewModel.invoiceDetailResponse.observe(viewLifecycleOwner,{ invoiceResponse ->
            if (invoiceResponse is Resource.Success) {
                requireView().findViewById<Button>(R.id.btn_send_pay_req).visibility=View.VISIBLE
                requireView().findViewById<Button>(R.id.btn_send_pay_req).isClickable=true

                invoiceResponse.data?.invoiceResDetails?.let {
                    walletViewModel.paymentPageRedirect(it.authenticateCode)
                    dismiss()
                }
                requireView().findViewById<LottieAnimationView>(R.id.waiting_for_pay).visibility =
                    View.GONE

            }
            // On error the button is restored and a long toast is shown.
            if (invoiceResponse is Resource.Error) {

                requireView().findViewById<Button>(R.id.btn_send_pay_req).visibility=View.VISIBLE
                requireView().findViewById<Button>(R.id.btn_send_pay_req).isClickable=true

                Toast.makeText(requireContext(), "عملیات ناموفق!", Toast.LENGTH_LONG).show()

            }

            // While loading, the button is hidden and not clickable, so no second request can be
            // sent while the animation plays.
            if (invoiceResponse is Resource.Loading) {
                requireView().findViewById<Button>(R.id.btn_send_pay_req).visibility=View.INVISIBLE
                requireView().findViewById<Button>(R.id.btn_send_pay_req).isClickable=false

                requireView().findViewById<LottieAnimationView>(R.id.waiting_for_pay).visibility =
                    View.VISIBLE
            }
        })


    }


}
