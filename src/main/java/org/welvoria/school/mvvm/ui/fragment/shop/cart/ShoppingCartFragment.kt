/*
 * Shows the shopping cart for one product type, lets the user change quantities or swipe items
 * away, and works out how much of the total can be paid with the user's score. Cart rows come from
 * ShoppingCartViewModel.shoppingList into the adapter. Each update reloads settings and profile
 * from the app database and recomputes the score payment fields on the binding. Pressing the
 * checkout button asks the view model for invoice details, and a successful reply opens
 * ReceiptCartFragment. productType, profile and settings live in companion fields, so every
 * instance shares them and the latest writer wins.
 */
package org.welvoria.school.mvvm.ui.fragment.shop.cart

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.core.BaseFragment
import org.welvoria.school.controller.extention.showMessage
import org.welvoria.school.databinding.FragmentShoppingCartBinding
import org.welvoria.school.model.Profile
import org.welvoria.school.model.Settings
import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.model.eventBus.LoadAppEvent
import org.welvoria.school.mvvm.data.models.local.shop.Product
import org.welvoria.school.mvvm.data.models.local.shop.ProductType
import org.welvoria.school.mvvm.data.repository.shop.ShoppingCartRepository
import org.welvoria.school.mvvm.ui.base.BaseViewModelFactory
import org.welvoria.school.mvvm.ui.fragment.shop.receipt.ReceiptCartFragment
import org.welvoria.school.mvvm.util.Resource
import org.greenrobot.eventbus.EventBus

@Suppress("PrivatePropertyName", "PropertyName")
class ShoppingCartFragment : BaseFragment() {
    /**
     * Assigned in onCreateView, so it must not be read before the view exists.
     */
    lateinit var mBinding: FragmentShoppingCartBinding

    private var myScores: Int = 0

    lateinit var shoppingAdapter: ShoppingCartAdapter

    lateinit var shoppingCartViewModel: ShoppingCartViewModel

    /**
     * These lateinit fields are static. They are read in onViewCreated and in the list observer,
     * so newInstance or the arguments must fill them before first use.
     */
    companion object {
        lateinit var profile: Profile
        lateinit var settings: Settings
        lateinit var productType: String
        fun newInstance(
            type: String = "",
            profileObj: Profile,
            settingsObj: Settings
        ): ShoppingCartFragment {
            // newInstance keeps its arguments in companion fields and also in the Bundle, so a
            // recreated fragment restores productType, profile and settings from its arguments.
            productType = type
            ShoppingCartFragment.profile = profileObj
            ShoppingCartFragment.settings = settingsObj

            // These bundle keys must match the ones read back in onViewCreated. Profile and
            // Settings are stored as Gson JSON strings.
            val bundle = Bundle()
            bundle.putString("productType", type)
            bundle.putString("profile", Gson().toJson(profileObj))
            bundle.putString("settings", Gson().toJson(settingsObj))
            val fragment = ShoppingCartFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentShoppingCartBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    /**
     * Order matters here: the view model and adapter are built before the list is requested and
     * before the observers that use them are registered.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let { args ->
            args.getString("productType")?.let { productType = it }
            args.getString("profile")?.let { ShoppingCartFragment.profile = Gson().fromJson(it, Profile::class.java) }
            args.getString("settings")?.let { ShoppingCartFragment.settings = Gson().fromJson(it, Settings::class.java) }
        }

        // This line fails if MApp.shopDb has not been set before the view is created.
        val repository = ShoppingCartRepository(MApp.shopDb!!)
        val viewModelFactory = BaseViewModelFactory(
            MApp.applicationContext() as Application,
            repository
        )
        // The view model comes straight from the factory's create call rather than through a
        // ViewModelProvider.
        shoppingCartViewModel =
            viewModelFactory.create(ShoppingCartViewModel::class.java)

        // Must run before the shoppingList observer, which submits lists to shoppingAdapter.
        setupShoppingRecycler()

        // GET SHOPPING LIST
        shoppingCartViewModel.getShoppingList(productType)

        // Rows can be dragged up or down and swiped right. onMove returns true without reordering
        // any data, so a drag changes nothing in the list.
        val itemTouchHelperCallback = object :
            ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, ItemTouchHelper.RIGHT) {
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                val pos = viewHolder.adapterPosition
                // The position indexes the adapter's current differ list, so the product matches
                // the row the user swiped.
                val product = shoppingAdapter.differ.currentList[pos]
                // On confirm the product is deleted through the view model. On refusal,
                // notifyItemChanged redraws the swiped row back into place.
                showMessage(
                    requireContext(),
                    null,
                    "آیا از حذف ${product.productName} از سبد خرید مطمئن هستید؟",
                    clickLambda = {
                        shoppingCartViewModel.deleteFormShoppingList(product)
                    },
                    clickLambdaSecond = {
                        shoppingAdapter.notifyItemChanged(pos)
                    },
                    btnText1 = getString(R.string.ok),
                    btnText2 = getString(R.string.no)
                )
            }
        }
        ItemTouchHelper(itemTouchHelperCallback).apply {
            attachToRecyclerView(requireView().findViewById(R.id.rv_shopping_list))
        }

        // Runs on every cart change. It submits the list, then recomputes the score fields from
        // scratch, starting both totals at zero.
        shoppingCartViewModel.shoppingList.observe(viewLifecycleOwner, { list ->
            if (list != null) shoppingAdapter.differ.submitList(list)
            var totalPriceByScore = 0
            var scoreToMoney = 0

            // Settings and profile are read on the IO dispatcher, then the binding is updated on
            // the main thread. The profile query is asserted non-null.
            GlobalScope.launch(Dispatchers.Main) {
                val dao = MApp.database!!.getAppDao()
                val profileDao = MApp.database!!.profileDao
                withContext(Dispatchers.IO) {
                    ShoppingCartFragment.settings = dao.getSettings()
                    ShoppingCartFragment.profile = profileDao.getProfile()!!
                }
                for (product in list) {
                    // The allowed score share is cut to whole units per item, then multiplied by
                    // the count. For example, 20% of a 50000 price with count 2 gives
                    // (20*50000/100)*2 = 20000.
                    totalPriceByScore += (product.percentOfPointsAllowed * product.productPrice.toInt() / 100) * product.productCount
                    // This is the user's whole score converted to money. A score of 30 at a
                    // scoreEquivalent of 500 gives 15000.
                    scoreToMoney = ShoppingCartFragment.profile.score!! * ShoppingCartFragment.settings.scoreEquivalent!!

                    // If scoreEquivalent is zero or negative, the score option is hidden and no
                    // division by it happens.
                    if (ShoppingCartFragment.settings.scoreEquivalent!! > 0) {
                        //  اگر امتیازات بیش از حد قابل قبول بود کمتر از قیمت کالا امتیاز محاسبه می شود
                        //  اگر امتیاز  کمتر از کالا  بود کل امتیاز محاسبه میشود
                        if ((scoreToMoney / 10) > 0) {
                            // The payable amount is capped at what the score is worth. With 15000
                            // against 20000, the total becomes 15000.
                            if (scoreToMoney < totalPriceByScore) {
                                totalPriceByScore = scoreToMoney
                            }

                            mBinding.scorePayEnable = true
                            mBinding.totalScoreToMoney = totalPriceByScore
                            mBinding.scoreName = ShoppingCartFragment.settings.coinName
                            // Converts the capped money back into score units: 15000 / 500 = 30.
                            mBinding.scoreToPay =
                                totalPriceByScore / ShoppingCartFragment.settings.scoreEquivalent!!
                            mBinding.executePendingBindings()
                        } else {
                            // Here the values are still published, but scorePayEnable is false, so
                            // the checkbox handlers show a not-enough-score message instead.
                            mBinding.scorePayEnable = false
                            mBinding.totalScoreToMoney = totalPriceByScore
                            mBinding.scoreName = ShoppingCartFragment.settings.coinName
                            mBinding.scoreToPay =
                                totalPriceByScore / ShoppingCartFragment.settings.scoreEquivalent!!
                            mBinding.executePendingBindings()
                        }
                    } else {
                        requireView().findViewById<RelativeLayout>(R.id.rl_score_to_pay_container).visibility =
                            View.GONE
                    }

                }
            }

        })

        // Handles the reply to getInvoiceDetails. Loading shows the progress state, Error shows a
        // snackbar, and Success continues to the receipt.
        shoppingCartViewModel.invoiceDetailResponse.observe(viewLifecycleOwner, { invoice ->
            when (invoice) {
                is Resource.Success -> {
                    mBinding.loading = false
                    invoice.data?.let { response ->
                        shoppingCartViewModel.updateProducts(
                            invoiceResDetailsProducts = response.invoiceResDetails.invoiceResDetailsProducts,
                            invoiceCode = response.invoiceResDetails.invoiceCode
                        )

                        val tileAdapterModel = TileAdapterModel()
                        tileAdapterModel.title = "ثبت نهایی و پرداخت"
                        // The header entry takes its serverId from the last page in
                        // MApp.dataParser.pageHistory, so that history must be non-empty.
                        tileAdapterModel.serverId =
                            MApp.dataParser.pageHistory!![MApp.dataParser.pageHistory!!.size - 1].serverId

                        EventBus.getDefault().post(
                            LoadAppEvent(
                                "SET_HEADER_ADD_HISTORY",
                                Gson().toJson(tileAdapterModel)
                            )
                        )

                        // Pushes the receipt and passes the checkbox state, so the receipt knows
                        // whether score payment was chosen.
                        mFragmentNavigation.pushFragmentSaveCurrent(
                            ReceiptCartFragment.newInstance(
                                type = productType,
                                invoiceResDetailsObj = response.invoiceResDetails,
                                useScoreState = mBinding.chScoreToPay.isChecked
                            )
                        )
                    }
                    mBinding.executePendingBindings()
                }
                is Resource.Loading -> {
                    mBinding.loading = true
                    mBinding.executePendingBindings()
                }
                is Resource.Error -> {
                    showSnackBar(
                        requireContext(),
                        requireView().findViewById(R.id.cl_root_layout),
                        getString(R.string.send_error),
                        0
                    )
                    mBinding.loading = false
                    mBinding.executePendingBindings()
                }
            }

        })

        mBinding.loading = false
        // Uses the companion settings restored from arguments, not the copy the list observer
        // later reloads from the database.
        mBinding.coinName = settings.coinName

        // Carts of the SCORE product type never offer paying with score.
        if (productType == ProductType.SCORE.eName) mBinding.rlScoreToPayContainer.visibility =
            View.GONE

        mBinding.btnShopGoProfile.setOnClickListener {
            // Starts the invoice request. Its result arrives through the invoiceDetailResponse
            // observer above.
            shoppingCartViewModel.getInvoiceDetails(productType, mBinding.chScoreToPay.isChecked)
        }

        mBinding.chScoreToPay.setOnClickListener {
            // scorePayEnable stays null until the list observer has run its loop at least once.
            // Until then this handler does nothing, and an empty cart never sets it.
            if (mBinding.scorePayEnable != null) {
                if (!mBinding.scorePayEnable!!) {
                    showSnackBar(
                        requireContext(),
                        mBinding.clRootLayout,
                        ShoppingCartFragment.settings.coinName + " " + getString(R.string.not_enough_score),
                        0
                    )
                } else mBinding.chScoreToPay.isChecked =
                    !mBinding.chScoreToPay.isChecked
            }
        }

        // The surrounding container applies the same rule as the checkbox, so tapping anywhere in
        // the row behaves alike.
        mBinding.llScoreToPayCtn.setOnClickListener {
            if (mBinding.scorePayEnable != null) {
                if (!mBinding.scorePayEnable!!) {
                    showSnackBar(
                        requireContext(),
                        mBinding.clRootLayout,
                        ShoppingCartFragment.settings.coinName + " " + getString(R.string.not_enough_score),
                        0
                    )
                } else mBinding.chScoreToPay.isChecked =
                    !mBinding.chScoreToPay.isChecked
            }
        }

        mBinding.executePendingBindings()
    }

    /**
     * Handed to the adapter as a callback; the change is saved through the view model.
     */
    private fun increaseProductCount(product: Product) {
        shoppingCartViewModel.increaseProductCount(product)
    }

    private fun decreaseProductCount(product: Product) {
        shoppingCartViewModel.decreaseProductCount(product)
    }


    private fun setupShoppingRecycler() {
        shoppingAdapter = ShoppingCartAdapter(
            ::increaseProductCount,
            ::decreaseProductCount
        )
        // Gives the adapter to the layout through data binding rather than setting it on the
        // RecyclerView in code.
        mBinding.shoppingAdapter = shoppingAdapter
    }

}
