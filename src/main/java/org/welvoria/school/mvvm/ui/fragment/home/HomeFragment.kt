/*
 * Shows a page of tiles as up to three stacked lists: a main scrolling list, a middle list and a
 * fixed footer list. onViewCreated builds the view model, reads the page id and wires
 * pull-to-refresh, and onStart then runs callBack while the view model's firstLoad flag is false.
 * callBack converts tiles on a background coroutine and hands the PageAdapterModel to initFrg on
 * the UI thread, which sorts rows by their items' events, sets the page background and fills the
 * three adapters. EventBus messages, received only between onStart and onStop, reload the page or
 * stop the refresh spinner, and AppSchema.instance holds the flags the code checks.
 */
package org.welvoria.school.mvvm.ui.fragment.home

import android.app.Application
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.view.doOnPreDraw
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.willy.ratingbar.ScaleRatingBar

import ir.mivaTo.lib.AppSchema

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.adapter.home.HomeBaseAdp
import org.welvoria.school.controller.core.BaseFragment
import org.welvoria.school.controller.extention.checkImgUrl
import org.welvoria.school.controller.extention.consume
import org.welvoria.school.controller.extention.getFileType
import org.welvoria.school.controller.extention.getTileLogs
import org.welvoria.school.controller.extention.initConvertTiles
import org.welvoria.school.controller.extention.loadAppData
import org.welvoria.school.controller.extention.loadJsonFileFromUrl
import org.welvoria.school.controller.extention.setHeaderTitle
import org.welvoria.school.model.PageAdapterModel
import org.welvoria.school.model.RowAdapterModel
import org.welvoria.school.model.Settings
import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.model.BookmarkTiles
import org.welvoria.school.model.enums.FileTypeEnum
import org.welvoria.school.model.eventBus.Event
import org.welvoria.school.model.eventBus.LoadAppEvent
import org.welvoria.school.mvvm.data.models.local.rate.Rate
import org.welvoria.school.model.rate.RateEventData
import org.welvoria.school.mvvm.data.repository.home.HomeRepository
import org.welvoria.school.mvvm.other.moretype.com.werb.library.MoreAdapter
import org.welvoria.school.mvvm.other.moretype.com.werb.library.link.RegisterItem
import org.welvoria.school.mvvm.ui.base.BaseViewModelFactory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.runOnUiThread

class HomeFragment : BaseFragment() {

    /**
     * Set in onViewCreated, which runs before onStart, so onStart and the refresh paths can read
     * it without an uninitialized-property error.
     */
    lateinit var homeViewModel: HomeViewModel

    /**
     * Read from AppSchema's homeId in onViewCreated; when it is 0, callBack hides the bookmark
     * icon and initAndCallBack sets the header to the app name.
     */
    var pageId = 0

    /**
     * The three adapters live as long as the fragment instance and are reused on every initFrg
     * call, which is why initFrg clears them before loading new rows.
     */
    var fixFooterAdapter: MoreAdapter = MoreAdapter()
    var middleAdapter: MoreAdapter = MoreAdapter()
    var adapter: MoreAdapter = MoreAdapter()
    /**
     * Read from the arguments on first use, so it needs an instance made by newInstance; without
     * arguments requireArguments throws, and a missing key makes the cast fail.
     */
    private val settings by lazy { requireArguments().getSerializable("settings") as Settings }


    companion object {
        /**
         * Shared by every instance and overwritten by each newInstance call; inside instance
         * methods the plain name settings resolves to the private lazy property, not to this one.
         */
        lateinit var settings: Settings

        // The settings also travel in the arguments bundle, which each instance reads, so they
        // survive a recreated process.
        fun newInstance(sttngs: Settings): HomeFragment {
            val args = Bundle()
            settings = sttngs
            args.putSerializable("settings", sttngs)
            val fragment = HomeFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Only a ScaleRatingBar is handled, and then data must be a RateEventData or the cast throws.
     * The rate for its tileId is observed against viewLifecycleOwner, so updates stop when the
     * view goes. The stored value, if any, is shown, and the bar is disabled after every emission,
     * so it stays read-only.
     */
    fun setObserveView(data: Any, view: View) {
        if (view is ScaleRatingBar) {
            val rateEventDate = data as RateEventData
            homeViewModel.getRateInfo(rateEventDate.tileId)
                .observe(viewLifecycleOwner, Observer<Rate> {
                    if (it != null) {
                        view.rating = it.rateValue
                    }
                    view.isClickable = false
                    view.isEnabled = false //for disable
                })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model comes from the factory's create call directly, with a repository over the
        // app database; a null database makes the double-bang throw here.
        val repo = HomeRepository(MApp.database!!)
        homeViewModel = BaseViewModelFactory(
            MApp.applicationContext() as Application,
            repo
        ).create(
            HomeViewModel::class.java
        )

        homeViewModel.fetchBaseSettings()
        homeViewModel.fetchBaseProfile()

        pageId = AppSchema.instance.homeId.toInt()

        // Holds the enter transition until the pre-draw callback below releases it.
        postponeEnterTransition()
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_home_page)
            .setColorSchemeResources(R.color.colorAccent);
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_home_page)
            .setOnRefreshListener {
                // While home data is still loading, a pull only keeps the spinner on; otherwise it
                // reloads app data and posts a LoadAppEvent with the zip-data message.
                if (!AppSchema.instance.loadingHomeData) {
                    loadAppData()
                    EventBus.getDefault().post(LoadAppEvent(AppSchema.instance.getZipData))
                } else {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_home_page).isRefreshing =
                        true
                }
            }
        (view.parent as? View)?.doOnPreDraw {
            // Starts the postponed transition 100 ms after the parent's first pre-draw, once
            // layout has run.
            Handler().postDelayed({
                startPostponedEnterTransition()
            }, 100)
        }

        observeFormData()
    }

    private fun initAndCallBack() {
        // Setting firstLoad first means later onStart calls skip this method for this view model,
        // so returning to the page does not rebuild it.
        homeViewModel.firstLoad = true

        callBack()
        if (pageId == 0) {
            setHeaderTitle(getString(R.string.app_name))
            AppSchema.instance.headerTitle = getString(R.string.app_name)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.frg_home, container, false)
    }


    private fun callBack() {
        // Skips the whole rebuild while the tile-file insert flag is set in AppSchema.
        if (AppSchema.instance.insertTileFilesToDB) {
            return
        }
        // The spinner mirrors the loading flag: it stays on while home data loads and goes off
        // otherwise.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_home_page)?.isRefreshing =
            AppSchema.instance.loadingHomeData
        Log.d("HomeLogs", "شروع کال بک")
        // On the home page the bookmark icon is hidden. On other pages both values are read on the
        // IO dispatcher and the icon is posted from Main only when settings allow it, with "fill"
        // when a bookmark for this page has a nonzero server_Id, for example pageId 12 with
        // server_Id 5.
        if (pageId == 0) {
            EventBus.getDefault().post(Event(AppSchema.instance.hideBookIcon, ""))
        } else {
            GlobalScope.launch(Dispatchers.Main) {
                var bm: BookmarkTiles? = null
                var showBookIcon = false
                withContext(Dispatchers.IO) {
                    bm = MApp.database!!.getFullTilesDao().getBookmarkByID(pageId)
                    showBookIcon = MApp.database!!.getAppDao().getSettings().showBookIcon
                }
                if (showBookIcon) {
                    if (bm != null && bm!!.server_Id != 0) {
                        EventBus.getDefault().post(Event(AppSchema.instance.showBookIcon, "fill"))
                    } else {
                        EventBus.getDefault().post(Event(AppSchema.instance.showBookIcon, ""))
                    }
                }
            }
        }

        try {
            var result: PageAdapterModel? = null
            // Logs and tile conversion run off the main thread; the result is applied on the UI
            // thread only if the fragment still has a view, so a page left during conversion is
            // not touched.
            GlobalScope.launch(Dispatchers.IO) {
                val logs = withContext(Dispatchers.IO) {
                    getTileLogs()
                }
                result = withContext(Dispatchers.IO) {
                    // Unqualified settings here is the instance's lazy property read from the
                    // arguments.
                    initConvertTiles(settings, pageId, logs)
                }
                MApp.applicationContext().runOnUiThread {
                    if (view != null) initFrg(result!!)
                }
            }
        } catch (e: Exception) {
        }
    }


    fun initFrg(result2: PageAdapterModel) {
        Log.d("HomeLogs", "شروع چیدمان صفحه")
        val fRowList = arrayListOf<RowAdapterModel>()
        val sRowList = arrayListOf<RowAdapterModel>()
        val fixFooterRows = arrayListOf<RowAdapterModel>()
        val footerRows = arrayListOf<RowAdapterModel>()
        var hasMiddle: Boolean
        var hasFixFooter: Boolean

        // split rows into middle, fixed-footer and main lists
        for (row in result2.rows) {
            hasMiddle = false
            hasFixFooter = false
            for (item in row.items) {
                if (item.event.run { this == "MiddleImage" || this == "MiddleSlider" }) {
                    hasMiddle = true
                }
                if (item.event == "FixFooter") {
                    hasFixFooter = true
                }
            }
            // A row with both a middle event and FixFooter goes to the middle list, because that
            // check wins. For rows A with MiddleSlider, B with FixFooter and C plain, the result
            // is middle [A], fixed footer [B] and main [C, spacer for B].
            if (hasMiddle) fRowList.add(row) else if (hasFixFooter) {
                fixFooterRows.add(row)

                //footer margin
                val footer = TileAdapterModel().apply {
                    event = "FooterRow"
                    percentWidth = 100
                    // The fixed-footer row was chosen because one of its items had that event, so
                    // items[0] exists; the spacer copies that item's image size.
                    tileImageWidth = row.items[0].tileImageWidth
                    tileImageHeight = row.items[0].tileImageHeight
                }
                val itemsList = RowAdapterModel()
                itemsList.items.add(footer)
                footerRows.add(itemsList)
            } else sRowList.add(row)
        }
        // Spacers go after all normal rows, so the end of the main list leaves room under the
        // fixed footer.
        if (footerRows.size > 0) {
            sRowList.addAll(footerRows)
        }



        // Clearing all three adapters first keeps a reload from adding rows twice.
        adapter.removeAllData()
        middleAdapter.removeAllData()
        fixFooterAdapter.removeAllData()

        try {
            // A color without '#' is skipped, and so are a null or unparseable color and a null
            // image.
            if (result2.backgroundColor?.contains('#') == true) {
                val bgColor = runCatching { Color.parseColor(result2.backgroundColor) }.getOrNull()
                if (bgColor != null) requireView().findViewById<RelativeLayout>(R.id.rl_page)
                    .setBackgroundColor(bgColor)
            }
            // The image must be longer than 3 characters; a JSON file type goes to the Lottie
            // view, anything else is loaded by Glide into the image view.
            if ((result2.backgroundImage?.length ?: 0) > 3) {
                if (getFileType(result2.backgroundImage!!) == FileTypeEnum.JSON) {
                    loadJsonFileFromUrl(
                        result2.backgroundImage!!,
                        null,
                        requireView().findViewById<LottieAnimationView>(R.id.lottie_bg_page),
                        null
                    )
                } else {
                    Glide.with(this).load(checkImgUrl(result2.backgroundImage!!))
                        .into(requireView().findViewById<ImageView>(R.id.img_bg_page))
                }
            }

        } catch (e: Exception) {
            Log.e("Init Frag Error", "Init Frag Error")
            e.printStackTrace()
            // After a background failure the whole conversion runs again through callBack, which
            // calls initFrg anew; nothing else from this call is applied.
            callBack()
            return
        }

        try {
            // The spinner is stopped here only when loading has finished and it is still spinning.
            if (!AppSchema.instance.loadingHomeData && requireView().findViewById<SwipeRefreshLayout>(
                    R.id.refresh_home_page
                ).isRefreshing
            ) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_home_page).isRefreshing =
                    false
            }

            // Keeps the refresh layout in AppSchema so code outside this fragment can reach it.
            AppSchema.instance.homeSwipeRefresher =
                requireView().findViewById(R.id.refresh_home_page)

            requireView().findViewById<RecyclerView>(R.id.rc_home).layoutManager =
                object : LinearLayoutManager(requireContext()) {
                    override fun isAutoMeasureEnabled(): Boolean {
                        return true
                    }
                }

            // A cache as large as the row count keeps every row's views built.
            requireView().findViewById<RecyclerView>(R.id.rc_home)
                .setItemViewCacheSize(sRowList.size)

            // Each holder gets the view model and this fragment under the keys "viewModel" and
            // "homeFragment".
            adapter.injectValueInAllHolder(mapOf("viewModel" to homeViewModel, "homeFragment" to this))
            adapter.register(RegisterItem(R.layout.row_home_cat, HomeBaseAdp::class.java))
            adapter.loadData(sRowList)
            adapter.attachTo(requireView().findViewById(R.id.rc_home))

            // The middle and fixed-footer lists are set up only when they have rows; otherwise
            // their RecyclerViews keep no adapter from this call.
            if (fRowList.isNotEmpty()) {
                requireView().findViewById<RecyclerView>(R.id.rc_middle_home).layoutManager =
                    object : LinearLayoutManager(requireContext()) {
                        override fun isAutoMeasureEnabled(): Boolean {
                            return true
                        }
                    }
                requireView().findViewById<RecyclerView>(R.id.rc_middle_home)
                    .setItemViewCacheSize(fRowList.size)
                middleAdapter.injectValueInAllHolder(mapOf("viewModel" to homeViewModel, "homeFragment" to this))
                middleAdapter.register(RegisterItem(R.layout.row_home_cat, HomeBaseAdp::class.java))
                middleAdapter.loadData(fRowList)
                middleAdapter.attachTo(requireView().findViewById(R.id.rc_middle_home))
            }
            if (fixFooterRows.isNotEmpty()) {
                requireView().findViewById<RecyclerView>(R.id.rc_fix_footer).layoutManager =
                    object : LinearLayoutManager(requireContext()) {
                        override fun isAutoMeasureEnabled(): Boolean {
                            return true
                        }
                    }
                requireView().findViewById<RecyclerView>(R.id.rc_fix_footer)
                    .setItemViewCacheSize(fixFooterRows.size)
                fixFooterAdapter.injectValueInAllHolder(mapOf("viewModel" to homeViewModel, "homeFragment" to this))
                fixFooterAdapter.register(
                    RegisterItem(
                        R.layout.row_home_cat,
                        HomeBaseAdp::class.java
                    )
                )
                fixFooterAdapter.loadData(fixFooterRows)
                fixFooterAdapter.attachTo(requireView().findViewById(R.id.rc_fix_footer))
            }
        } catch (e: Exception) {
        }
    }

    override fun onStart() {
        super.onStart()

        // Runs the first build only while firstLoad is false, which initAndCallBack then sets to
        // true.
        if (!homeViewModel.firstLoad) {
            initAndCallBack()
        }
        // Registering here and unregistering in onStop limits event delivery to the started state;
        // the subscriber below then only runs while the fragment is visible.
        EventBus.getDefault().register(this);
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventCommands(eventMsg: LoadAppEvent) {
        val msg = eventMsg.message
        val data = eventMsg.contents
        if (msg == AppSchema.instance.reloadPage) {
            consume {
                callBack()
            }
        } else if (msg == AppSchema.instance.disableSwipeRefresher) {
            try {
                requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_home_page).isRefreshing =
                    false
            } catch (e: Exception) {
            }
        }
    }

    private fun observeFormData() {
    }
}
