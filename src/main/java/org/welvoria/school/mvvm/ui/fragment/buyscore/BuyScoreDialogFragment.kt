/*
 * A bottom-sheet dialog for picking a quantity of score coins. It shows the price of that
 * quantity, keeps a score product record in step with the choice through the view model, and can
 * open the shopping cart. The product, settings and profile come from the arguments bundle filled
 * by newInstance. onCreate derives the +/- step, and onViewCreated builds the view model, replaces
 * stored score products with this one and wires the controls. Each count change, whether from a
 * button or typed text, writes coinCount and price to the binding and sends the product to
 * updateScoreProductCount.
 */
package org.welvoria.school.mvvm.ui.fragment.buyscore

import android.app.Application
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import com.google.gson.Gson
import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.core.BaseBottomDialogFragment
import org.welvoria.school.controller.extention.dip2px
import org.welvoria.school.databinding.FrgBtmDlgBuyScoreBinding
import org.welvoria.school.model.Profile
import org.welvoria.school.model.Settings
import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.model.eventBus.LoadAppEvent
import org.welvoria.school.model.eventBus.PushEvent
import org.welvoria.school.mvvm.data.models.local.shop.Product
import org.welvoria.school.mvvm.data.models.local.shop.ProductType
import org.welvoria.school.mvvm.data.repository.buyscore.BuyScoreRepository
import org.welvoria.school.mvvm.ui.base.BaseViewModelFactory
import org.welvoria.school.mvvm.ui.fragment.shop.cart.ShoppingCartFragment
import org.greenrobot.eventbus.EventBus

class BuyScoreDialogFragment : BaseBottomDialogFragment() {
    lateinit var mBinding: FrgBtmDlgBuyScoreBinding
    /**
     * Stays 1 unless onCreate derives a larger step from settings.
     */
    var scorePlusCount = 1

    lateinit var buyScoreViewModel: BuyScoreViewModel
    /**
     * Read lazily on first use, after the arguments are attached; the cast throws if the key is
     * absent or holds another type.
     */
    private val product by lazy { requireArguments().getSerializable("product") as Product }
    private val settings by lazy { requireArguments().getSerializable("settings") as Settings }
    private val profile by lazy { requireArguments().getSerializable("profile") as Profile }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MyBottomDialogStyle)

        // Step used by the +/- buttons: how many plus-value units make up one score equivalent
        if (settings.scorePlusValue!! < settings.scoreEquivalent!!)
            // Integer division, for example a plus value of 100 with an equivalent of 1000 gives a
            // step of 10, and 300 with 1000 gives 3. A plus value of zero or less divides the
            // equivalent by itself, so the step becomes 1 and division by zero is avoided.
            scorePlusCount = settings.scoreEquivalent!! /
                    if (settings.scorePlusValue!!  > 0)
                        settings.scorePlusValue!!
                    else settings.scoreEquivalent!!
        else scorePlusCount = 1
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        mBinding = FrgBtmDlgBuyScoreBinding.inflate(inflater, container, false)
        return mBinding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // MApp.shopDb and MApp.database must already be set when the view is created, or the !!
        // throws.
        val repository = BuyScoreRepository(MApp.shopDb!!, MApp.database!!)
        buyScoreViewModel = BaseViewModelFactory(MApp.applicationContext() as Application,repository).create(BuyScoreViewModel::class.java)
        buyScoreViewModel.fetchBarColor()
        observeBarColor()
        // Existing score products are removed before this dialog's product is added.
        buyScoreViewModel.deleteScoreProducts()
        buyScoreViewModel.addScoreToProduct(product)

        val binding = mBinding
        binding.coinName = settings.coinName
        binding.btnIncreaseScore.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                binding.coinCount = binding.coinCount + scorePlusCount
                // Integer arithmetic: 15 coins with an equivalent of 1000 gives 15 * 1000 / 10 =
                // 1500, and any remainder is dropped.
                binding.price = binding.coinCount * settings.scoreEquivalent!! / 10
                binding.executePendingBindings()
                product.productCount = binding.coinCount
                // productPrice holds the per-unit equivalent as text, not the total shown in
                // binding.price.
                product.productPrice = settings.scoreEquivalent.toString()
                buyScoreViewModel.updateScoreProductCount(product)
            }
        })
        binding.btnDecreaseScore.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                var count = binding.coinCount - scorePlusCount
                // The count never drops below 1, so 3 minus a step of 10 gives -7, which is
                // clamped to 1.
                if (count <= 1) {
                    count = 1
                }
                binding.coinCount = count
                binding.price = binding.coinCount * settings.scoreEquivalent!! / 10
                binding.executePendingBindings()
                product.productCount = binding.coinCount
                product.productPrice = settings.scoreEquivalent.toString()
                buyScoreViewModel.updateScoreProductCount(product)
            }
        })

        binding.tvScoreCount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                var s = editable.toString()
                // Only one leading zero is removed, so "05" becomes "5", "005" becomes "05"
                // (parsed as 5), and "0" becomes empty and then "1".
                if (s.startsWith("0"))
                    s = s.substring(1)
                if (s == "1") {
                    s = "1"
                } else {
                    // An emptied field is treated as a count of 1 rather than failing to parse.
                    if (s.isEmpty()) {
                        s = "1"
                    }
                }
                binding.coinCount = (s.toInt())
                // Price follows the same count * scoreEquivalent / 10 rule as the buttons,
                // computed from the typed value.
                binding.price = s.toInt() * settings.scoreEquivalent!! / 10
                product.productCount = s.toInt()
                product.productPrice = settings.scoreEquivalent.toString()
                binding.executePendingBindings()
                buyScoreViewModel.updateScoreProductCount(product)
            }
        })
        binding.btnGoToCart.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val tileModel = TileAdapterModel()
                // Header title used for the cart page that this click opens.
                tileModel.title = "ثبت نهایی و پرداخت"
                tileModel.serverId =
                    if (MApp.dataParser.pageHistory!!.size > 1)
                        MApp.dataParser.pageHistory!![MApp.dataParser.pageHistory!!.size - 1].serverId
                    else 0
                EventBus.getDefault()
                    .post(LoadAppEvent("SET_HEADER_ADD_HISTORY", Gson().toJson(tileModel)))

                // The cart is opened for the score product type with this dialog's profile and
                // settings, and the dialog is then dismissed.
                mFragmentNavigation.dialogPushFragmentSaveCurrent(ShoppingCartFragment.newInstance(ProductType.SCORE.eName, profile, settings))
                this@BuyScoreDialogFragment.dismiss()
            }
        })
    }


    override fun onStart() {
        super.onStart()
        // The keyboard is set not to resize or pan while the dialog is showing; onStop switches it
        // back to pan mode.
        EventBus.getDefault().post(PushEvent("SET_SOFT_INPUT_ADJUST_NOTHING"))
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().post(PushEvent("SET_SOFT_INPUT_ADJUST_PAN"))
    }

    fun observeBarColor() {
        // Bound to viewLifecycleOwner, so it must be called after the view exists, and observation
        // ends with the view.
        buyScoreViewModel.barColor.observe(viewLifecycleOwner, object : Observer<String> {
            override fun onChanged(barColor: String?) {
                if (!barColor.isNullOrEmpty()) {
                    // Only values starting with "#" and not containing "trans" are applied; any
                    // other value leaves the default backgrounds in place.
                    if (!barColor.contains("trans") && barColor.startsWith("#")) {
                        val shape = GradientDrawable()
                        shape.shape = GradientDrawable.RECTANGLE
                        // Gives rounded corners of 10dp, converted to pixels for this context.
                        shape.cornerRadius = requireContext().dip2px(10f)
                        val headerColor = Color.parseColor(barColor)
                        shape.setColor(headerColor)

                        // One drawable instance is assigned to all three buttons, so they share
                        // its state.
                        requireView().findViewById<AppCompatButton>(R.id.btn_go_to_cart).background =
                            shape
                        requireView().findViewById<ImageButton>(R.id.btn_decrease_score).background =
                            shape
                        requireView().findViewById<ImageButton>(R.id.btn_increase_score).background =
                            shape

                    }


                }

            }
        })

    }

    companion object {
        /**
         * These values are also put in the arguments bundle, which each instance reads, so a
         * later newInstance call or a recreated process leaves an instance its own values.
         */
        lateinit var product: Product
        lateinit var settings: Settings
        lateinit var profile: Profile
        /**
         * Fills both the companion fields and the bundle; each instance reads its values only from
         * the bundle.
         */
        fun newInstance(productObj: Product, settingsObj: Settings, profileObj: Profile): BuyScoreDialogFragment {
            product = productObj
            settings = settingsObj
            profile = profileObj
            val args = Bundle()
            args.putSerializable("product", productObj)
            args.putSerializable("settings", settingsObj)
            args.putSerializable("profile", profileObj)
            val fragment = BuyScoreDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
