/*
 * Shows an online image gallery as a horizontal thumbnail strip above a ViewPager of full-size
 * pages, each page with like, share and comment controls. newInstance stores the tile and event
 * data on both the instance and the companion, and onViewCreated copies the instance values back
 * into the companion before building the view model and requesting data. Two observers, one on the
 * media response and one on the gallery list, can each fill galleryArrayList and call initData,
 * which binds that list to the thumbnail adapter and a new SlidingImageAdapter. Each page requests
 * and observes file info for its URL, and file info received as a SignalREvent is parsed and
 * stored through the view model while the fragment is started. The companion holds
 * galleryViewModel, tile and viewPager, which the pages and click handlers read directly, so
 * onViewCreated must run before any page is built.
 */
package org.welvoria.school.mvvm.ui.fragment.onlinegallery

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.airbnb.lottie.LottieAnimationView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.gson.Gson
import com.google.gson.JsonObject

import ir.mivaTo.lib.AppSchema

import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.adapter.onlineGallery.OnlineGalleryAdp
import org.welvoria.school.controller.core.BaseFragment
import org.welvoria.school.controller.extention.checkLocalAndFullUrl
import org.welvoria.school.controller.extention.loadImage
import org.welvoria.school.controller.utils.getTitleHistory
import org.welvoria.school.databinding.FragmentOnlineGalleryBinding
import org.welvoria.school.model.FullTiles
import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.model.eventBus.SignalREvent
import org.welvoria.school.model.exfile.ExFileInfo
import org.welvoria.school.model.signalr.SignalMethods
import org.welvoria.school.model.signalr.SignalRExFileData
import org.welvoria.school.mvvm.data.models.local.onlineGallery.OnlineGalleryEventData
import org.welvoria.school.mvvm.data.repository.onlinegallery.OnlineGalleryRepository
import org.welvoria.school.mvvm.other.moretype.com.werb.library.action.MoreClickListener
import org.welvoria.school.mvvm.ui.base.BaseViewModelFactory
import org.welvoria.school.mvvm.ui.fragment.comment.CommentFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OnlineGalleryFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; only its root is used, and views are looked up with findViewById
     * instead.
     */
    lateinit var mBinding: FragmentOnlineGalleryBinding

    /**
     * Per-instance copies set by newInstance; onViewCreated copies them into the shared companion
     * fields, so the companion holds this fragment's data even if another newInstance call changed
     * it in between.
     */
    private var fragmentGalleryData = OnlineGalleryEventData()
    private var fragmentTile = TileAdapterModel()

    /**
     * Tapping a thumbnail passes its index to onImageSelect, which moves the pager to the same
     * index.
     */
    private val galleryAdapter = OnlineGalleryAdp(::onImageSelect)

    /**
     * A click on the thumbnail icon view moves the pager to that position; long clicks are not
     * consumed, and touches are reported as handled.
     */
    private val galleryClickListener = object : MoreClickListener() {
        override fun onItemClick(view: View, position: Int) {
            when (view.id) {
                com.taavonsystem.tvn1124.R.id.imv_gallry_icon -> {
                    viewPager!!.currentItem = position
                }
            }
        }

        override fun onItemLongClick(view: View, position: Int): Boolean {
            return false
        }

        override fun onItemTouch(view: View, event: MotionEvent, position: Int): Boolean {
            return true
        }

    }


    companion object {
        /**
         * Companion state is shared by every instance and read directly by SlidingImageAdapter and
         * the comment click handler.
         */
        var galleryData = OnlineGalleryEventData()
        var tile = TileAdapterModel()
        lateinit var galleryViewModel: OnlineGalleryViewModel
        var galleryArrayList: List<String>? = null
        /**
         * Set only in initData; onImageSelect and the page listeners dereference it with !!, so
         * they need initData to have run first.
         */
        private var viewPager: ViewPager? = null
        /**
         * The arguments Bundle stays empty, so the tile and event data reach the fragment only
         * through these fields.
         */
        fun newInstance(tileData: TileAdapterModel, data: OnlineGalleryEventData): OnlineGalleryFragment {
            val args = Bundle()
            val fragment = OnlineGalleryFragment()
            galleryData = data
            tile = tileData
            fragment.fragmentGalleryData = data
            fragment.fragmentTile = tileData
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflate the layout for this fragment
        mBinding = FragmentOnlineGalleryBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        galleryData = fragmentGalleryData
        tile = fragmentTile

        //init viewModel and repository
        val factory = BaseViewModelFactory(
            MApp.applicationContext() as Application,
            OnlineGalleryRepository(MApp.database!!)
        )
        // The view model is scoped to this fragment; the factory needs MApp.database to be
        // non-null because of the !!.
        galleryViewModel = ViewModelProvider(this, factory).get(OnlineGalleryViewModel::class.java)

        //setup gallery images
        val scrollView = requireView().findViewById<RecyclerView>(R.id.rc_gallery_images)
        scrollView?.adapter = galleryAdapter
        // HORIZONTAL with reverseLayout false lays the thumbnails out left to right in list order.
        scrollView?.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)


        //call api
        galleryViewModel.getGalleryData(galleryData.api, galleryData.imgEl.toString(), galleryData.method, tile.serverId)
        // The loading overlay is hidden for any non-null response, even one that yields no images.
        galleryViewModel.getGalleryMedia(galleryData.imgEl.toString(), tile.serverId)
            .observe(viewLifecycleOwner) { response ->
                if (response != null) {

                    //hide loading layout
                    requireView().findViewById<FrameLayout>(R.id.fl_loading)!!.visibility = View.GONE

                    //set data
                    val imagesList = ArrayList<String>()
                    // response.result must be a JSON array of objects; for example, with imgEl
                    // "pic" the result [{"pic":"a.jpg"},{"pic":"b.jpg"}] gives imagesList
                    // ["a.jpg","b.jpg"].
                    val json = Gson().fromJson(response.result, Array<JsonObject>::class.java)

                    // An empty array leaves the no-content and pager visibility as they were.
                    if (json.toList().isNotEmpty()) {
                        for (item in json.toList()) {
                            val result = item.get(galleryData.imgEl.toString())
                            imagesList.add(result.asString)
                        }
                        if (imagesList.isNotEmpty()) {
                            requireView().findViewById<FrameLayout>(R.id.fl_no_content)!!.visibility = View.GONE
                            requireView().findViewById<LinearLayout>(R.id.ll_online_gallery_viewpager)!!.visibility =
                                View.VISIBLE
                            // Both this observer and observeGalleryData overwrite galleryArrayList
                            // and rebuild the pager, so the last one to emit decides what is
                            // shown.
                            galleryArrayList = imagesList
                            initData()
                        }
                    }
                }
            }

        observeGalleryData()


    }

    /**
     * pos comes from the thumbnail adapter; it matches a pager page because initData builds both
     * from the same galleryArrayList.
     */
    private fun onImageSelect(pos: Int) {

        viewPager!!.currentItem = pos

    }

    //setUp data
    private fun observeGalleryData() {
        // Each emission sets visibility on its own, so a null or empty list hides the pager even
        // after the media response has filled it.
        galleryViewModel.gallery.observe(viewLifecycleOwner) {
            if (it != null && it.isNotEmpty()) {
                requireView().findViewById<FrameLayout>(R.id.fl_no_content)!!.visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_online_gallery_viewpager)!!.visibility =
                    View.VISIBLE
                galleryArrayList = it
                initData()
            } else {
                requireView().findViewById<FrameLayout>(R.id.fl_no_content)!!.visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_online_gallery_viewpager)!!.visibility =
                    View.GONE
            }
        }

    }

    //bind the image list to the thumbnails and the pager
    private fun initData() {
        // A new SlidingImageAdapter is built on every call, so its per-position maps start empty
        // again.
        viewPager = requireView().findViewById(R.id.pager)
        // The list is diffed against the previously submitted list, so only changed thumbnails are
        // rebound.
        galleryAdapter.differ.submitList(galleryArrayList!!)
        viewPager!!.adapter = SlidingImageAdapter(
            requireContext(),
            galleryArrayList!!,
            viewPager!!,
            requireView().findViewById<RecyclerView>(R.id.rc_gallery_images),
            viewLifecycleOwner,
            this
        )
        // Keeps up to four pages on each side alive, so up to nine pages, each with its own page
        // listener and file-info observer, can exist at once.
        viewPager!!.offscreenPageLimit = 4
    }


    //Setup images adapter
    class SlidingImageAdapter(
        private val context: Context,
        private val imageModelArrayList: List<String>,
        val viewPager: ViewPager,
        val recyclerImageView: RecyclerView,
        private val lifecycleOwner: LifecycleOwner,
        private val mFragment: OnlineGalleryFragment
    ) : PagerAdapter() {

        private val inflater: LayoutInflater = LayoutInflater.from(context)

        /**
         * Keyed by page position; an entry is required before the comment button does anything for
         * that page.
         */
        private val exFileInfoMap = HashMap<Int, ExFileInfo>()
        /**
         * Records the last like state observed for each position.
         */
        private val likeStatusMap = HashMap<Int, Boolean>()

        /**
         * Removes the listener that instantiateItem stored in the page's tag; without this, each
         * rebuilt page would add another listener to the shared pager.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            ((`object` as View).tag as? ViewPager.OnPageChangeListener)?.let { viewPager.removeOnPageChangeListener(it) }
            container.removeView(`object` as View)
        }

        override fun getCount(): Int {
            return imageModelArrayList.size
        }

        /**
         * Each page sends a file-info request for its URL, inflates the row layout, keeps the
         * social controls dimmed and disabled until file info arrives, then loads the image and
         * registers its page listener.
         */
        override fun instantiateItem(view: ViewGroup, position: Int): Any {

            //get url
            val url = checkLocalAndFullUrl(imageModelArrayList[position])

            //get fileInfo
            galleryViewModel.invokeGetExFileInfo(SignalRExFileData(0, url, getTitleHistory()))

            //init views
            val imageLayout = inflater.inflate(R.layout.row_gallery_detail, view, false)

            val imageView = imageLayout.findViewById<ImageView>(R.id.imv_gallery_detail_bgr)
            val progressVb = imageLayout.findViewById<ProgressBar>(R.id.pv_loading_gallery_detail)
            // The ProgressBar stays hidden; the Lottie view shows loading until the image callback
            // hides it.
            progressVb!!.visibility = View.GONE
            val imvShare = imageLayout.findViewById<ImageView>(com.taavonsystem.tvn1124.R.id.imv_social_share)
            val imgComment = imageLayout.findViewById<TextView>(com.taavonsystem.tvn1124.R.id.tv_social_comment_count)
            val imgLike = imageLayout.findViewById<ImageView>(R.id.imv_gallery_social_like)
            val imgUnLike = imageLayout.findViewById<ImageView>(R.id.imv_gallery_social_unlike)
            val txtLike = imageLayout.findViewById<TextView>(R.id.tv_social_like_count)
            val imvComment = imageLayout.findViewById<ImageView>(R.id.imv_social_comment)

            val shimmerView = imageLayout.findViewById<ShimmerFrameLayout>(R.id.shimmer_holder_galley)
            val shimmerContent = imageLayout.findViewById<LinearLayout>(R.id.shimmer_content_galley)

            val imgTitle = imageLayout.findViewById<TextView>(R.id.img_gallery_title)
            imgTitle!!.visibility = View.GONE
            val subLayout = imageLayout.findViewById<LinearLayout>(R.id.ll_social_icons_cnt)
            val imvLoadingLottie = imageLayout.findViewById<LottieAnimationView>(R.id.img_loading_lottie)


            // At 0.5 alpha and disabled, the like, unlike and comment buttons cannot be used until
            // the observer below receives non-null info.
            imgLike.alpha = 0.5F
            imgUnLike.alpha = 0.5F
            imvComment.alpha = 0.5F
            imgLike.isEnabled = false
            imgUnLike.isEnabled = false
            imvComment.isEnabled = false

            imvLoadingLottie.visibility = View.VISIBLE

            // Like and unlike make the same call; which button is visible is decided by the
            // observer from isLiked.
            imgLike.setOnClickListener {
                galleryViewModel.setExLike(url)

            }
            imgUnLike.setOnClickListener {
                galleryViewModel.setExLike(url)

            }

            // Passes the page's ImageView along with the raw list entry, not the URL returned by
            // checkLocalAndFullUrl.
            imvShare.setOnClickListener {
                galleryViewModel.shareImage(context, imageView, imageModelArrayList[position])

            }

            // The click does nothing until file info for this position is stored; then it sets the
            // home id to the tile's serverId, pushes a blank FullTiles onto the page history and
            // opens comments for that file's tileId.
            imvComment.setOnClickListener {
                if (exFileInfoMap[position] != null) {
                    AppSchema.instance.homeId = tile.serverId.toString()
                    MApp.dataParser.pageHistory!!.add(FullTiles())
                    mFragment.mFragmentNavigation.pushFragment(
                        CommentFragment.newInstance(
                            exFileInfoMap[position]!!.tileId.toString(),
                            true,
                            false
                        )
                    )

                }
            }
            // Observed with the fragment's view lifecycle owner, so each observer lasts as long as
            // the fragment's view, not as long as its page.
            galleryViewModel.getExFileInfo(url).observe(lifecycleOwner) { exFileInfoData ->
                if (exFileInfoData != null) {

                    //enable buttons
                    imgLike.alpha = 1F
                    imgUnLike.alpha = 1F
                    imvComment.alpha = 1F
                    imgLike.isEnabled = true
                    imgUnLike.isEnabled = true
                    imvComment.isEnabled = true
                    //storage exFileInfo in map
                    exFileInfoMap[position] = exFileInfoData
                    subLayout.visibility = View.VISIBLE

                    //set like button
                    if (exFileInfoData.isLiked != null) {
                        if (exFileInfoData.isLiked!!) {
                            imgLike.visibility = View.VISIBLE
                            imgUnLike.visibility = View.GONE
                            likeStatusMap[position] = true
                        } else {
                            imgLike.visibility = View.GONE
                            imgUnLike.visibility = View.VISIBLE
                            likeStatusMap[position] = false

                        }
                    } else {
                        imgLike.visibility = View.GONE
                        imgUnLike.visibility = View.VISIBLE
                        likeStatusMap[position] = false
                    }
                    //set like count
                    txtLike.text = exFileInfoData.likeCount.toString()
                    //set comment count
                    imgComment.text = exFileInfoData.commentCount.toString()

                }
            }
            // The completion lambda hides the Lottie loading animation once the image is loaded.
            imageView.loadImage(
                context,
                checkLocalAndFullUrl(imageModelArrayList[position]),
                null,
                imageView,
                {
                    imvLoadingLottie.visibility = View.GONE
                }
            )

            // A new listener is added each time a page is instantiated and removed in destroyItem.
            // Each one scrolls the thumbnail strip to the same position.
            val pageChangeListener = object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(p0: Int) {

                    Log.d("viewPager State", "onPageScrollStateChanged")


                }

                override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
                    Log.d("viewPager State", "onPageScrolled")
                }

                override fun onPageSelected(position: Int) {

                    // Every live page registers one of these listeners, so each page selection
                    // repeats the same thumbnail scroll once per live page.
                    recyclerImageView.scrollToPosition(position)
                }

            }
            // The tag lets destroyItem find and remove this exact listener.
            imageLayout.tag = pageChangeListener
            // Adds to the companion pager, which is the same object passed in as viewPager because
            // initData passes viewPager!! to the constructor.
            OnlineGalleryFragment.viewPager!!.addOnPageChangeListener(pageChangeListener)


            // Inserting at index 0 keeps the page's stacking order independent of its position;
            // the pager places the page by position.
            view.addView(imageLayout, 0)

            return imageLayout
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // instantiateItem returns the page view itself, so identity comparison is enough.
            return view === `object`
        }

        /**
         * No state is saved or restored, so the pager rebuilds its pages from the list each time.
         */
        override fun restoreState(state: Parcelable?, loader: ClassLoader?) {}

        override fun saveState(): Parcelable? {
            return null
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered only between onStart and onStop, so events sent while the fragment is stopped
        // are not received.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribeExFileInfo(signalREvent: SignalREvent) {
        // Only file-info messages are handled, and their dataModel must be a JSON String
        // describing an ExFileInfo.
        if (signalREvent.message == SignalMethods.SUBSCRIBE_EX_FILE_INFO.value) {
            val exFileInfoGson = Gson().fromJson(signalREvent.dataModel as String, ExFileInfo::class.java)
            // The parsed info is stored through the view model; subscribeExFileInfo itself does
            // not touch any page views.
            galleryViewModel.insertExFileInfoData(exFileInfoGson)
        }
    }
}
