/*
 * Shows a gallery of tiles as a swipeable pager of detail pages over a strip of thumbnails, with
 * share, comment and like actions on each page. The tile list comes in through newInstance and the
 * fragment's arguments. When the view is made, stored tile details are read off the main thread
 * and matched to the tiles by server id. Then a thumbnail adapter and a pager adapter are built
 * over the same list, so a thumbnail index equals a page index. The pager, the view model and a
 * copy of the list sit in the companion object, so all instances share them. Each page asks the
 * socket service for tile info, observes like and comment counts, and removes its page-change
 * listener when it is destroyed.
 */
package org.welvoria.school.mvvm.ui.fragment.onlinegallery

import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.airbnb.lottie.LottieAnimationView
import com.facebook.shimmer.ShimmerFrameLayout
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.CompositeMultiplePermissionsListener
import com.karumi.dexter.listener.multi.DialogOnAnyDeniedMultiplePermissionsListener
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.adapter.gallery.GalleryAdp
import org.welvoria.school.controller.core.BaseFragment
import org.welvoria.school.controller.extention.eventClick
import org.welvoria.school.controller.extention.getTilesId
import org.welvoria.school.controller.extention.loadImage
import org.welvoria.school.controller.extention.showPermissionMessage
import org.welvoria.school.controller.service.SignalRWebSocket
import org.welvoria.school.databinding.FrgGalleryBinding
import org.welvoria.school.model.FullTiles
import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.model.TileDetails
import org.welvoria.school.model.signalr.SignalMethods
import org.welvoria.school.mvvm.data.repository.onlinegallery.OnlineGalleryRepository
import org.welvoria.school.mvvm.other.moretype.com.werb.library.MoreAdapter
import org.welvoria.school.mvvm.other.moretype.com.werb.library.action.MoreClickListener
import org.welvoria.school.mvvm.other.moretype.com.werb.library.link.RegisterItem
import org.welvoria.school.mvvm.ui.base.BaseViewModelFactory
import org.welvoria.school.mvvm.ui.fragment.comment.CommentFragment

import ir.mivaTo.lib.AppSchema

import com.taavonsystem.tvn1124.R as TvnR

class GalleryFragment : org.welvoria.school.controller.core.BaseFragment()
{


    /**
     * Set in onCreateView. Only its root is used here; other views are looked up by id.
     */
    lateinit var mBinding: FrgGalleryBinding
    /**
     * Thumbnail adapter. It is created once per fragment and refilled on each initData call.
     */
    private val adapter = MoreAdapter()
    /**
     * Read lazily from the arguments on first use. Inside the class this member hides the
     * companion field of the same name, so instance code uses the Bundle copy and not the shared
     * one.
     */
    private val galleryArrayList by lazy { requireArguments().getSerializable("galleryArrayList") as List<FullTiles> }


    companion object
    {

        // Builds a fragment for the given tiles. It also stores them in the companion field, which
        // every instance sees.
        fun newInstance(gallery: List<FullTiles>): GalleryFragment
                {
            val args = Bundle()
            // The list also goes in the Bundle, which each instance reads, so it is its own and
            // is restored after process death.
            galleryArrayList = gallery
            args.putSerializable("galleryArrayList", ArrayList(gallery))
            val fragment =
                GalleryFragment()
            fragment.arguments = args
            return fragment
                }

        // Shared pager reference. initData assigns it, and the thumbnail click listener and every
        // page read it.
        private var viewPager: ViewPager? = null
        // Assigned in onViewCreated and read by every page for sharing, tile info and likes. The
        // thumbnail strip, the pager and their listeners run only after it is set.
        lateinit var galleryViewModel: OnlineGalleryViewModel


        // Holds the list from the last newInstance call, whichever instance that was for.
        var galleryArrayList: List<FullTiles>? = null


    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {

        mBinding = FrgGalleryBinding.inflate(inflater, container, false)
        return mBinding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        // Uses the app-wide database, which must already be open. The `!!` throws if it is null.
        val  remoteDataSource =
            OnlineGalleryRepository(MApp.database!!)
        galleryViewModel =
            BaseViewModelFactory(MApp.applicationContext() as Application, remoteDataSource).create(
                OnlineGalleryViewModel::class.java
            )
        loadApp()

    }

    private fun loadApp()
    {
        // The view's lifecycle scope ends with the view, so initData, which calls view!!, does not
        // run once the screen is left before the database read returns.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            // Runs the database scan on the IO dispatcher. The result comes back to the main
            // thread, where the views are touched.
            val itemList: List<TileDetails> = withContext(Dispatchers.IO) {
                getTilesDetails()
            }
            initData(itemList)
        }
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private fun initData(
        app: List<TileDetails>
    )
    {
        // Clears earlier thumbnails so the list is not added twice if this runs again.
        adapter.removeAllData()
        Companion.viewPager = view!!.findViewById<ViewPager>(R.id.pager)
        // Each thumbnail row uses row_gallery, with GalleryAdp as its holder and
        // galleryClickListener for taps.
        adapter.register(
            RegisterItem(
                R.layout.row_gallery,
                GalleryAdp::class.java,
                galleryClickListener
            )
        )
        adapter.startAnimPosition(1)
        // Both adapters get the same list, so a tap on the thumbnail at index i can open page i.
        adapter.loadData(galleryArrayList!!)
        val recyclerImageView = view!!.findViewById<RecyclerView>(R.id.rc_gallery_images)
        adapter.attachTo(recyclerImageView)
        // The pager adapter is given the thumbnail RecyclerView so that page changes can scroll
        // the strip to match. It gets viewLifecycleOwner so its LiveData observers stop when the
        // view goes away.
        Companion.viewPager!!.adapter = SlidingImageAdapter(
            requireActivity(),
            galleryArrayList!!,
            app,
            mFragmentNavigation,
            Companion.viewPager!!,
            recyclerImageView,
            viewLifecycleOwner, this
        )
        // Keeps up to four pages on each side of the current one alive. instantiateItem, and with
        // it the socket request, therefore runs for pages before they are shown.
        Companion.viewPager!!.offscreenPageLimit = 4

    }

    /**
     * Returns one TileDetails for each id from getTilesId, in the same order. For stored rows
     * [A(id 1), B(id 2), C(id 1)] and ids [1, 3], the result is [C, TileDetails()]. Each id costs
     * a scan of all stored rows.
     */
    private fun getTilesDetails(): List<TileDetails> {
        // Runs on the IO dispatcher from loadApp, so the blocking read stays off the main thread.
        val data =
            MApp.database!!.tileDetailsDao.findAll()
        val newData: MutableList<TileDetails> = ArrayList()
        val newIds =
            getTilesId(galleryArrayList!!)
        for (id in newIds) {
            var item: TileDetails? = null
            // search from the end so the last stored entry for an id is used
            val iterator = data.listIterator(data.size)
            while (iterator.hasPrevious()) {
                val app = iterator.previous()
                if (app.serverId == id) {
                    item = app
                    break
                }
            }
            if (item != null) {
                newData.add(item)
            } else {
                newData.add(TileDetails())
            }
        }
        return newData
    }

    /**
     * Handles taps on thumbnail rows. The adapter position is used directly as the pager page,
     * because both share one list.
     */
    private val galleryClickListener= object : MoreClickListener()
    {
        override fun onItemClick(
            view: View,
            adapterPosition: Int
        )
        {
            when (view.id)
            {
                // Only a tap on the icon view moves the pager. Taps on other views in the row are
                // ignored.
                TvnR.id.imv_gallry_icon ->
                {
                    viewPager!!.currentItem = adapterPosition
                }
            }
        }


        override fun onItemTouch(view: View, event: MotionEvent, adapterPosition: Int): Boolean {
            return true
        }

        override fun onItemLongClick(view: View, adapterPosition: Int): Boolean {
            return false
        }

    }


     /**
      * Supplies one detail page per tile. Each page carries its own listeners and observers, which
      * are tied to the page or to the given lifecycle owner.
      */
     inner class SlidingImageAdapter(private val context: Context,
                                     private val imageModelArrayList: List<FullTiles>,
                                     private val app: List<TileDetails>,
                                     private val frgNavigation: BaseFragment.FragmentNavigation,
                                     val viewPager: ViewPager,
                                     val recyclerImageView: RecyclerView,
                                     private val lifecycleOwner: LifecycleOwner,
                                     private val mFragment: GalleryFragment) : PagerAdapter() {


    private val inflater: LayoutInflater

    init
    {
        inflater = LayoutInflater.from(context)

    }

         override fun getCount(): Int
         {
             // One page per tile in the list given to the constructor.
             return imageModelArrayList.size
         }


    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // instantiateItem returns the page's root view, so a plain equality check matches a page
        // to its key.
        return view == obj
    }

    /**
     * Builds the page at position, adds it to the container and returns that same view as the page
     * key.
     */
    override fun instantiateItem(view: ViewGroup, position: Int): Any
    {

        // Asks the socket service for this tile's info as soon as the page is built. The
        // getTileInfo observation below reads the tile's info from the view model.
        SignalRWebSocket.instance(MApp.applicationContext()).invokeMethod(SignalMethods.GET_TILE_INFO.value,
            imageModelArrayList[position].serverId)


        val imageLayout = inflater.inflate(R.layout.row_gallery_detail, view, false)!!
        val imvGalleryDetailBgr = imageLayout.findViewById<View>(R.id.imv_gallery_detail_bgr) as ImageView
        val pvLoadingGalleryDetail =
            imageLayout.findViewById<View>(R.id.pv_loading_gallery_detail) as ProgressBar
        // The progress bar starts hidden. The Lottie animation is the loading indicator for the
        // cover image instead.
        pvLoadingGalleryDetail.visibility = GONE
        val imvSocialShare = imageLayout.findViewById<View>(TvnR.id.imv_social_share) as ImageView
        val tvSocialCommentCount = imageLayout.findViewById<View>(TvnR.id.tv_social_comment_count) as TextView
        val imvGallerySocialLike = imageLayout.findViewById<View>(R.id.imv_gallery_social_like) as ImageView
        val imvGallerySocialUnlike =
            imageLayout.findViewById<View>(R.id.imv_gallery_social_unlike) as ImageView
        val tvSocialLikeCount = imageLayout.findViewById<View>(R.id.tv_social_like_count) as TextView
        val imvSocialComment = imageLayout.findViewById<View>(R.id.imv_social_comment) as ImageView
        val shimmerHolderGalley =
            imageLayout.findViewById<View>(R.id.shimmer_holder_galley) as ShimmerFrameLayout
        val shimmerContentGalley =
            imageLayout.findViewById<View>(R.id.shimmer_content_galley) as LinearLayout
        val imgGalleryTitle = imageLayout.findViewById<View>(R.id.img_gallery_title) as TextView
        val llSocialIconsCnt = imageLayout.findViewById<View>(R.id.ll_social_icons_cnt) as LinearLayout
        val pvShareLoading = imageLayout.findViewById<View>(R.id.pv_share_loading) as ProgressBar
        val imgLoadingLottie = imageLayout.findViewById<View>(R.id.img_loading_lottie) as LottieAnimationView

        imgGalleryTitle.text = imageModelArrayList[position].title
             imgLoadingLottie.visibility= VISIBLE
        // The last argument hides the loading animation. It is passed to loadImage together with
        // the cover URL.
        imvGalleryDetailBgr.loadImage(
            context,
            imageModelArrayList[position].coverUrl,
            null,
            imvGalleryDetailBgr,
            {
                imgLoadingLottie.visibility = GONE }
        )

        imvGalleryDetailBgr.setOnClickListener{
            // Builds a TileAdapterModel from this tile's event, event data, server id and title,
            // and passes it to eventClick.
            eventClick(TileAdapterModel().apply { event =
                imageModelArrayList[position].event
                eventData = imageModelArrayList[position].eventData
                serverId = imageModelArrayList[position].serverId
                title = imageModelArrayList[position].title
            })
        }

        imvSocialShare.setOnClickListener{

            // The share code runs only through the callback, which checkStoragePermission calls
            // when storage permission is granted.
            checkStoragePermission{
            pvShareLoading.visibility= VISIBLE
            imvSocialShare.visibility= GONE
                // Shows the share spinner for a fixed 2000 ms, whatever the time the share takes.
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        pvShareLoading.visibility= GONE
                        imvSocialShare.visibility= VISIBLE
                    }, 2000)
               galleryViewModel.shareImage(context,imvGalleryDetailBgr,imageModelArrayList[position].coverUrl,imageModelArrayList[position].title)}
        }


        // Sets the shared home id to this tile's server id before opening its comments.
        imvSocialComment.setOnClickListener{AppSchema.instance.homeId = imageModelArrayList[position].serverId.toString()
            // Adds a blank FullTiles to the page history before CommentFragment is pushed.
            MApp.dataParser.pageHistory!!.add(FullTiles())
            frgNavigation.pushFragment(CommentFragment.newInstance(imageModelArrayList[position].serverId.toString()))

        }

       // Observed with the fragment's view lifecycle, so updates stop once the view is destroyed.
       // Null values are skipped and leave the current icons and counts in place.
       galleryViewModel.getTileInfo(imageModelArrayList[position].serverId).observe(lifecycleOwner, Observer<FullTiles?> { fullTiles ->
           fullTiles?.let {
               // Exactly one of the like and unlike icons is visible, depending on the liked flag.
               if (fullTiles.liked)
               {
                   imvGallerySocialLike.visibility= VISIBLE
                   imvGallerySocialUnlike.visibility= GONE
               }else
               {
                   imvGallerySocialLike.visibility= GONE
                   imvGallerySocialUnlike.visibility= VISIBLE
               }
               tvSocialLikeCount.text =fullTiles.likeCount.toString()
               tvSocialCommentCount.text = fullTiles.cmCount.toString()
           }
        })

        // Both icons make the same setLike call. Which icon shows afterwards comes from the liked
        // flag in the observed tile info.
        imvGallerySocialLike.setOnClickListener{
            galleryViewModel.setLike(imageModelArrayList[position].serverId)

        }

        imvGallerySocialUnlike.setOnClickListener{
            galleryViewModel.setLike(imageModelArrayList[position].serverId)
        }


         // A new listener is added each time a page is created and removed in destroyItem; each one
         // writes to its own page's comment count view, using the selected position's count.
         val pageChangeListener = object : ViewPager.OnPageChangeListener {
             override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                 Log.d("viewPager State", "onPageScrolled")
             }

             override fun onPageSelected(position: Int) {
                 recyclerImageView.scrollToPosition(position)
                 tvSocialCommentCount.text = imageModelArrayList[position].cmCount.toString()
             }

             override fun onPageScrollStateChanged(state: Int) {
                 Log.d("viewPager State", "onPageScrollStateChanged")
             }
         }
         // The tag keeps the listener on the page view so destroyItem can find it and remove it.
         imageLayout.tag = pageChangeListener
         // Registers on the shared pager, which is the same object passed to this adapter as
         // viewPager.
         GalleryFragment.viewPager!!.addOnPageChangeListener(pageChangeListener)
        // Starts from the count in the passed-in list. The observer above replaces it when tile
        // info arrives.
        tvSocialCommentCount.text = imageModelArrayList[position].cmCount.toString()
        Log.d("LikeCount", imageModelArrayList[position].likeCount.toString())

        // Adds the page at index 0. The pager lays pages out by position, not by child order.
        view.addView(imageLayout, 0)
        return imageLayout
    }

    /**
     * Pager state is neither saved nor restored. Pages are rebuilt from the tile list each time.
     */
    override fun restoreState(state: Parcelable?, loader: ClassLoader?)
    {

    }

    override fun saveState(): Parcelable? {
        return null
    }

    /**
     * Removes the page's listener before the view is dropped. Otherwise the pager would keep
     * calling listeners of destroyed pages.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        ((`object` as View).tag as? ViewPager.OnPageChangeListener)?.let { viewPager.removeOnPageChangeListener(it) }
        container.removeView(`object` as View)
    }

}

     /**
      * Runs callBack once WRITE_EXTERNAL_STORAGE is granted. If the permission is missing, the
      * app's own explanation is shown first and the request runs from its button.
      */
     @SuppressLint("UseRequireInsteadOfGet")
     private fun checkStoragePermission(callBack: () -> Unit)
     {

         // The library dialog shows when any requested permission is denied.
         val dialogPermissionListener =
             DialogOnAnyDeniedMultiplePermissionsListener.Builder
                 .withContext(context)
                 .withTitle(getString(R.string.select_file_msg))
                 .withMessage(getString(R.string.select_file_permission_msg))
                 .withButtonText(getString(R.string.yes))
                 .withIcon(R.drawable.permission_ic_camera)
                 .build()
         // The combined listener runs the denial dialog and the granted check for the same result.
         val allPermissionListener = CompositeMultiplePermissionsListener(dialogPermissionListener, object : MultiplePermissionsListener {
             override fun onPermissionsChecked(multiPermissions: MultiplePermissionsReport?) {
                 try {
                     // Only one permission is requested, so at least one grant means storage
                     // access was given. A null report throws inside the try, and then callBack is
                     // not called.
                     if (multiPermissions?.grantedPermissionResponses!!.size >= 1) {
                         callBack()
                     }
                 } catch (e: Exception) {

                 }
             }

             override fun onPermissionRationaleShouldBeShown(permissions: MutableList<PermissionRequest>, token: PermissionToken?) {

             }

         })

         if (ContextCompat.checkSelfPermission(requireContext(),Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
         {
             // The empty string and the storage icon are passed straight to showPermissionMessage.
             // The Dexter request is passed as the action for the yes button.
             showPermissionMessage(requireContext(),
                 getString(R.string.select_file_msg),
                 getString(R.string.select_file_permission_msg),
                 "",
                 listOf(R.drawable.permission_ic_storage),
                 getString(R.string.yes),
                 {
                     Dexter.withContext(context).withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(allPermissionListener).check()
                 })
         }
         else
         {
             // The permission is already held, so the request reports it as granted and the
             // listener calls callBack without showing a prompt.
             Dexter.withContext(context).withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(allPermissionListener).check()
         }


     }

}
