/*
 * Builds the home screen's rows and tiles as view holders in MoreAdapter lists. HomeBaseAdp binds
 * one row and uses the first tile's event to choose a layout: it either attaches a nested adapter
 * from one of the factory classes or shows a banner slider. The nested holders size each tile
 * through bindTile and send taps to eventClick. Roulette state lives in the AppSchema singleton:
 * rollAnswers keeps the picked item per roulette, rollAdapterAnswered marks a roulette tile for
 * one answered redraw, and sliderTiles with middleSlider let MiddleClickListener find the slide on
 * screen. RollHolder, HomeBaseAdp and MultiRollHolder drop their previous job or observer when
 * they are bound again.
 */
package org.welvoria.school.controller.adapter.home

import android.graphics.Color
import android.media.MediaPlayer
import android.os.Handler
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser

import ir.mivaTo.lib.AppSchema
import ir.mivaTo.lib.view.Banner.BannerPositionChangeCallBack
import ir.mivaTo.lib.view.Banner.BannerView
import ir.mivaTo.lib.view.ExoBannerView

import ir.mivaTo.lib.view.MTextView

import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref

import kotlinx.android.synthetic.main.row_rolling_cards.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.adapter.home.HomeBaseAdp.RollHolder
import org.welvoria.school.controller.adapter.home.HomeBaseAdp.ScrollHorizontalHolder
import org.welvoria.school.controller.adapter.home.HomeBaseAdp.SimpleHolder
import org.welvoria.school.controller.extention.eventClick
import org.welvoria.school.controller.extention.getRandomRoulette
import org.welvoria.school.controller.extention.getRandomRouletteItems
import org.welvoria.school.controller.extention.loadImage
import org.welvoria.school.controller.extention.loadJsonFileFromUrl
import org.welvoria.school.controller.service.CacheDataSourceFactory
import org.welvoria.school.model.RowAdapterModel
import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.model.constants.FLASH_CARD
import org.welvoria.school.model.constants.FLASH_ITEM
import org.welvoria.school.model.constants.FOOTER_ROW
import org.welvoria.school.model.constants.MIDDLE_SLIDER
import org.welvoria.school.model.constants.MULTI_ROULETTE
import org.welvoria.school.model.constants.ONLINE_SLIDER
import org.welvoria.school.model.constants.VOTE_ITEM
import org.welvoria.school.model.flashCard.FlashCardItem
import org.welvoria.school.model.roll.RouletteItem
import org.welvoria.school.mvvm.data.models.db.roulette.RouletteQuestionAndImages
import org.welvoria.school.mvvm.data.models.local.OnlineSliderEventData
import org.welvoria.school.mvvm.data.models.local.roulette.RouletteData
import org.welvoria.school.mvvm.other.moretype.com.werb.library.MoreAdapter
import org.welvoria.school.mvvm.other.moretype.com.werb.library.MoreViewHolder
import org.welvoria.school.mvvm.other.moretype.com.werb.library.link.RegisterItem
import org.welvoria.school.mvvm.ui.fragment.home.HomeFragment
import org.welvoria.school.mvvm.ui.fragment.home.HomeViewModel

import org.jetbrains.anko.runOnUiThread

/**
 * Picks a random roulette for the tile's serverId and a random set of its items, then fills the
 * roll views on the UI thread. It runs on the IO coroutine that RollHolder.bindData launches.
 * rollItems is filled before the UI block, so the loop and the tap handlers work on the same list.
 */
private suspend fun RollHolder.bindRollData(data: TileAdapterModel, rollItems: Ref.ObjectRef<List<RouletteItem>>) {

    // Both lookups run on the calling IO coroutine, before any view is touched.
    val allRoulette = data.serverId.getRandomRoulette()
    rollItems.element = (data.serverId.getRandomRouletteItems())
    // This is the job that RollHolder keeps in rollJob. A later bind cancels it, and the check
    // inside the UI block reads that cancellation.
    val loadJob = coroutineContext[Job]
    itemView.context.runOnUiThread {
        // The UI block is queued and may run after the holder was bound again. A cancelled job
        // means a newer bind owns these views, so this block leaves them alone.
        if (loadJob?.isCancelled == true) return@runOnUiThread

        // A null or empty title shows as empty text.
        tv_roll_question.text = allRoulette.title.let {
            if (it.isNullOrEmpty()) "" else allRoulette.title
        }
        data.description.let {
            // The description is used as a colour only when it contains "#". Anything parseColor
            // rejects falls back to Grey_700. A description without "#" leaves the text colour as
            // it was.
            if (!it.isNullOrEmpty() && it.contains("#")) {
                try {
                    tv_roll_question.setTextColor(Color.parseColor(data.description))
                } catch (e: Exception) {
                    tv_roll_question.setTextColor(ResourcesCompat.getColor(resources, R.color.Grey_700, null))
                }
            }
        }
        // The question text is auto-sized to 8, 10 or 12 sp, whichever fits the view.
        TextViewCompat.setAutoSizeTextTypeUniformWithPresetSizes(
            tv_roll_question,
            intArrayOf(8, 10, 12),
            TypedValue.COMPLEX_UNIT_SP
        )
        // Only a roulette with exactly four items gets the picture grid.
        if (rollItems.element.size == 4) {
            ll_tile_roll.visibility = View.VISIBLE
            pics_parent.enable()
            // img, imgParent and imgList are parallel by index: img[i] shows item i's picture,
            // imgParent[i] is its tap target and imgList[i] is its pick marker.
            val img = arrayListOf<ImageView>(
                img_roll_one, img_roll_two, img_roll_three,
                img_roll_four
            )
            val imgParent = arrayListOf(
                fl_img_roll_one, fl_img_roll_two, fl_img_roll_three,
                fl_img_roll_four
            )
            val imgList = arrayListOf<ImageView>(
                img_roll_like_one, img_roll_like_two, img_roll_like_three,
                img_roll_like_four
            )
            // Maps each item id to its marker, so the answered redraw can find the pick by the id
            // stored in rollAnswers. Two items with the same id would share one entry.
            val imgItems = hashMapOf<Int?, ImageView>()

            var i = 0
            for (item in rollItems.element) {

                imgItems[item.id] = imgList[i]
                // Each item must have a non-null value; it is loaded as item i's picture.
                img[i].loadImage(MApp.applicationContext(), item.value!!, null, img[i])

                // The listener captures this pass's item, so a tap records that item's id.
                imgParent[i].setOnClickListener {

                    it.context.runOnUiThread {
                        tv_roll_question.visibility = View.GONE
                        // Every marker is hidden first, so only the tapped one ends up shown.
                        // INVISIBLE is used here, and the answered redraw later turns it into
                        // GONE.
                        imgItems.forEach { t, u -> u.visibility = View.INVISIBLE }

                        // The tapped frame's index in imgParent picks its marker. For example,
                        // tapping fl_img_roll_three shows img_roll_like_three.
                        imgList[imgParent.indexOf(it as ViewGroup)].apply {
                            visibility = View.VISIBLE

                            // Stores the pick under the roulette id. An existing RollAnswer gets
                            // its rollItemId replaced; otherwise a new RollAnswer is put, and that
                            // needs a non-null roulette id.
                            AppSchema.getInstance().rollAnswers[allRoulette.id]?.let { it1 ->
                                it1.rollItemId = item.id

                                AppSchema.getInstance().rollAnswers[allRoulette.id] =
                                    it1

                            } ?: AppSchema.getInstance().rollAnswers.put(
                                allRoulette.id!!,
                                RollAnswer(item.id)
                            )

                            // Disabling the grid blocks a second pick during the wait.
                            pics_parent.disable()
                            // After one second the roll is marked answered and this row is bound
                            // again, so it shows its answered state.
                            Handler().postDelayed({
                                AppSchema.getInstance().rollAdapterAnswered[data.serverId] = true
                                bindingAdapter?.notifyItemChanged(adapterPosition)
                            }, 1000)

                        }
                    }


                }

                i++
            }
            // This is true only for the bind that the delayed notifyItemChanged above triggers.
            // The flag is set just before that call and reset at the end of this block.
            val answered = AppSchema.getInstance().rollAdapterAnswered[data.serverId] == true
            // The four pictures fade in from above over 500 ms on ll_pics_parent. onStart makes
            // them visible as the animation begins.
            YoYo.with(Techniques.FadeInDown)
                .duration(500)
                .onStart {
                    img_roll_one.visibility = View.VISIBLE
                    img_roll_two.visibility = View.VISIBLE
                    img_roll_three.visibility = View.VISIBLE
                    img_roll_four.visibility = View.VISIBLE
                }
                .onEnd {

                    // The answered flag is read before the reset to false further down runs
                    // for this bind.
                    if (answered) {

                        // The marker changes are posted to the main looper, so they run after
                        // onEnd has returned.
                        Handler().post {
                            if (imgItems.isNullOrEmpty().not()) {
                                tv_roll_question?.let {
                                    it.visibility = View.GONE
                                }

                                try {
                                    // Each marker changes like this: GONE becomes VISIBLE,
                                    // INVISIBLE becomes GONE, and VISIBLE stays. After a tap, the
                                    // picked marker is VISIBLE and the other three are INVISIBLE,
                                    // so this leaves the pick shown and collapses the rest.
                                    imgItems.backward {
                                        if (it.visibility == View.GONE) {
                                            it.visibility = View.VISIBLE
                                        } else if (it.visibility == View.INVISIBLE) {
                                            it.visibility = View.GONE
                                        }
                                    }
                                } catch (e: Exception) {
                                    // If the backward walk throws, the same change is made in
                                    // forward order.
                                    imgItems.forEach { (_, u) ->
                                        if (u.visibility == View.GONE) {
                                            u.visibility = View.VISIBLE
                                        } else if (u.visibility == View.INVISIBLE) {
                                            u.visibility = View.GONE
                                        }
                                    }
                                }

                                // An answered grid stays closed to taps.
                                pics_parent.disable()
                            }
                            // The stored pick's marker is shown at the end, whatever the walk
                            // above left.
                            val currentItem =
                                AppSchema.getInstance().rollAnswers[allRoulette.id]?.rollItemId
                            if (currentItem != null)
                                imgItems[currentItem]?.visibility = View.VISIBLE
                        }
                    } else
                        tv_roll_question?.visibility = View.VISIBLE
                }
                .playOn(ll_pics_parent)

            // Reset right after the animation starts. Any later bind of this tile draws the
            // unanswered state again until the next pick.
            AppSchema.getInstance().rollAdapterAnswered[data.serverId] = false
        } else {
            // Any item count other than four hides the roll block.
            ll_tile_roll.visibility = View.GONE
        }
    }
}

/**
 * Each invoke builds a new MoreAdapter of SimpleHolder tiles on row_simple and passes the view
 * model and fragment to every holder through the values map, under "viewModel" and "homeFragment".
 * It then attaches the adapter to rcView. Both values may be null, and SimpleHolder reads the view
 * model with a nullable cast.
 */
class SimpleAdapterFactory(val vModel: HomeViewModel?, val homeFrag: HomeFragment?, val rcView: RecyclerView) :
    () -> MoreAdapter {

    override fun invoke(): MoreAdapter {
        return MoreAdapter().also { ada ->

            ada.injectValueInAllHolder(
                mapOf(
                    "viewModel" to vModel,
                    "homeFragment" to homeFrag
                )
            )

            ada.register(RegisterItem(R.layout.row_simple, SimpleHolder::class.java))
            ada.attachTo(rcView)
        }
    }
}

/**
 * Works like SimpleAdapterFactory but uses ScrollHorizontalHolder tiles, and the view model and
 * fragment cannot be null.
 */
class ScrollHorizontalAdapterFactory(val vModel: HomeViewModel, val homeFrag: HomeFragment, val rcView: RecyclerView) :
    () -> MoreAdapter {

    override fun invoke(): MoreAdapter {
        return MoreAdapter().also { ada ->
            ada.injectValueInAllHolder(
                mapOf(
                    "viewModel" to vModel,
                    "homeFragment" to homeFrag
                )
            )

            ada.register(RegisterItem(R.layout.row_simple, ScrollHorizontalHolder::class.java))
            ada.attachTo(rcView)
        }
    }
}

/**
 * Handles taps on simple tiles. A "ClickMiddle" tile opens the slide that the current page's
 * middle slider shows, not its own event.
 */
class MiddleClickListener(private val data: TileAdapterModel) : View.OnClickListener {


    override fun onClick(v: View?) {

        if (data.event == "ClickMiddle") {
            // Opens the slider tile that is currently shown in the middle banner
            val currentIndex = AppSchema.getInstance().middleSlider[AppSchema.getInstance().homeId]?.sliderPosition
            // sliderPosition is treated as one-based: position 3 opens slides[2]. A middle slider
            // must already be bound for the current homeId; otherwise the !! or the cast throws.
            val item = AppSchema.getInstance().sliderTiles[AppSchema.getInstance().homeId]?.get(currentIndex!! - 1)

            eventClick(item as TileAdapterModel)

        } else {

            // Any other event opens the tile itself.
            eventClick(data)
        }
    }
}

/**
 * Opens the given tile on tap. Slider pages and the scrolling, template and form builder tiles use
 * it.
 */
class EventClickListener(private val data: TileAdapterModel) : View.OnClickListener {
    override fun onClick(v: View?) {
        eventClick(data)
    }
}

/**
 * Behaves the same as EventClickListener.
 */
class SecondEventClickListener(private val data: TileAdapterModel) : View.OnClickListener {
    override fun onClick(v: View?) {
        eventClick(data)
    }
}

/**
 * One row of the home page. The first tile's event picks how the row's tiles are laid out:
 * a horizontal scroll of the tile's children, a roulette list, a slider, or simple tiles side by side.
 */
class HomeBaseAdp(private val values: Map<String, Any?>, containerView: View) :
    MoreViewHolder<RowAdapterModel>(values, containerView) {

    // The live page's rows (SimpleLiveFragment) come without the home page's view model and fragment.
    private val viewModel by lazy { values["viewModel"] as HomeViewModel }
    /**
     * Lazy, so a missing entry throws only when a branch actually reads it. The else branch never
     * reads it, and neither does bindData when sliderSource is unset.
     */
    private val homeFragment by lazy { values["homeFragment"] as HomeFragment }
    /**
     * The live data an online slider observes. It is kept so the next bind can stop observing it.
     */
    private var sliderSource: LiveData<*>? = null

    /**
     * Every bind first resets the row to its list form, with the recycler shown and the banner
     * hidden. The slider branches then swap that back.
     */
    override fun bindData(data: RowAdapterModel, payloads: List<Any>) {
        // Without this, a reused holder would redraw an earlier row's slider whenever that row's
        // data arrived. When nothing is observed, the safe call skips the homeFragment lookup.
        sliderSource?.removeObservers(homeFragment.viewLifecycleOwner)
        sliderSource = null
        val rcView = containerView.findViewById<RecyclerView>(R.id.rc_home_cat)
        rcView.visibility = View.VISIBLE
        containerView.findViewById<View>(R.id.banner_home_cat).visibility = View.GONE
        // An empty row has no first event and takes the else branch. The AppSchema values are
        // compared by equality in order, so the first match wins.
        when (data.items.firstOrNull()?.event) {
            AppSchema.getInstance().scrollHorizontal -> {
                rcView.layoutManager =
                    LinearLayoutManager(containerView.context, RecyclerView.HORIZONTAL, false)
                // Only the first tile's children are shown; a null childs list gives an empty row.
                ScrollHorizontalAdapterFactory(viewModel, homeFragment, rcView).invoke()
                    .loadData(data.items[0].childs ?: ArrayList<TileAdapterModel>())
            }
            AppSchema.getInstance().rouletteEvent -> {
                rcView.layoutManager = LinearLayoutManager(containerView.context)
                // A new nested adapter is built on every bind and loads all the row's tiles.
                RollMoreAdapterProvider(viewModel, homeFragment, rcView).invoke().loadData(data.items)
            }
            MULTI_ROULETTE -> {
                rcView.layoutManager = LinearLayoutManager(containerView.context)
                // The first tile's eventData is parsed as RouletteData and passed to the adapter
                // together with all the row's tiles.
                val rouletteData = Gson().fromJson(data.items[0].eventData, RouletteData::class.java)
                MultiRollAdapterInitLambda(viewModel, homeFragment, rouletteData, rcView).invoke()
                    .loadData(data.items)
            }
            AppSchema.getInstance().template -> {
                rcView.layoutManager = LinearLayoutManager(containerView.context)
                CreateTemplateAdapter(viewModel, homeFragment, rcView).invoke().loadData(data.items)
            }
            AppSchema.getInstance().formBuilder -> {
                rcView.layoutManager = LinearLayoutManager(containerView.context)
                FormBuilderAdapterInitLambda(viewModel, homeFragment, rcView).invoke().loadData(data.items)
            }
            // The middle slider shows the tile's children, each opening on a tap; the tile shown is
            // the one a ClickMiddle tile opens.
            MIDDLE_SLIDER -> bindSlider(data, data.items[0].childs.orEmpty(), MiddleSliderPositionCallBack(data, 0), true)
            // An online slider shows the pictures of the records its api answers (imgEl, titled
            // by imageTitleEl), kept by the tile's id.
            ONLINE_SLIDER -> {
                val tile = data.items[0]
                val slider = Gson().fromJson(tile.eventData, OnlineSliderEventData::class.java)
                // Requests the tile's data with the api and method from its eventData, then
                // observes the slider live data kept under the tile's serverId as a string.
                viewModel.getDynamicFormData(tile.serverId, tile.title, slider.api, slider.method)
                val source = viewModel.getSliderLiveData(tile.serverId.toString())
                // Remembered so the next bind removes this observer before binding another row.
                sliderSource = source
                source.observe(homeFragment.viewLifecycleOwner) {
                    // An emission without a result is ignored, and the banner stays as it was.
                    if (it?.result == null) return@observe
                    // The result is a JSON string whose text is itself a JSON array. parseString
                    // reads the outer string, asString unwraps its text, and Gson turns that text
                    // into records.
                    val records = Gson().fromJson(JsonParser.parseString(it.result).asString, Array<JsonObject>::class.java)
                    bindSlider(data, records.map { record ->
                        TileAdapterModel().apply {
                            /**
                             * A record that lacks the named field gets an empty title or cover.
                             */
                            title = record["${slider.imageTitleEl}"]?.asString.orEmpty()
                            coverUrl = record["${slider.imgEl}"]?.asString.orEmpty()
                        }
                    }, OnlineSliderPositionCallBack(data, 0), false)
                }
            }
            else -> {
                // The row's tiles share the screen width by their percentWidth, so the row does
                // not scroll.
                rcView.layoutManager = object :
                    LinearLayoutManager(containerView.context, RecyclerView.HORIZONTAL, false) {
                    override fun canScrollHorizontally(): Boolean = false
                }
                // Reads the values directly with nullable casts instead of the lazy properties,
                // which would throw when an entry is missing.
                SimpleAdapterFactory(values["viewModel"] as HomeViewModel?, values["homeFragment"] as HomeFragment?, rcView).invoke().loadData(data.items)
            }
        }
    }

    /**
     * Shows [slides] in the row's banner, sized as the tile's image, from the page last shown; a
     * slide whose cover is a video plays it. The middle slider's banner and slides are kept by the
     * page's id for MiddleClickListener.
     */
    private fun bindSlider(data: RowAdapterModel, slides: List<TileAdapterModel>, callBack: BannerPositionChangeCallBack, middle: Boolean) {
        // The first tile gives the banner's size and the key under which its last position is
        // remembered.
        val tile = data.items[0]
        val banner = containerView.findViewById<BannerView>(R.id.banner_home_cat)
        containerView.findViewById<View>(R.id.rc_home_cat).visibility = View.GONE
        banner.visibility = View.VISIBLE
        // Sizes are integer pixels. On a 1080 px screen, a tile with percentWidth 100 and a 1200 ×
        // 600 image gives width 1080 and height 540. A tileImageWidth of 0 lets the banner wrap
        // its content.
        val width = containerView.resources.displayMetrics.widthPixels * tile.percentWidth / 100
        banner.layoutParams.height = if (tile.tileImageWidth > 0) width * tile.tileImageHeight / tile.tileImageWidth
        else ViewGroup.LayoutParams.WRAP_CONTENT
        banner.setPages(slides.mapIndexed { i, slide ->
            FrameLayout(containerView.context).also { page ->
                if (slide.coverUrl.substringBefore("?").endsWith(".mp4"))
                    // A cover such as clip.mp4?x=1 counts as a video, because the query is cut off
                    // before the .mp4 check. The player is built on the page with a caching data
                    // source.
                    ExoBannerView(page, i).initExoVideoPlayer(slide.coverUrl, CacheDataSourceFactory())
                else ImageView(containerView.context).also {
                    it.contentDescription = slide.title
                    page.addView(it)
                    it.loadImage(containerView.context, slide.coverUrl, null, it)
                }
                // Only middle slider pages open their slide on tap.
                if (middle) page.setOnClickListener(EventClickListener(slide))
            }
        }, AppSchema.getInstance().sliderPositionHistory[tile.serverId] ?: 0)
        banner.setPositionChangeCallBack(callBack)
        if (middle) {
            // Kept per homeId so MiddleClickListener can read the slides and the banner's position
            // for the page on screen. A later middle slider bound for the same homeId replaces
            // both.
            AppSchema.getInstance().sliderTiles[AppSchema.getInstance().homeId] = slides
            AppSchema.getInstance().middleSlider[AppSchema.getInstance().homeId] = banner
        }
    }

    /**
     * A tile of a row: its image or Lottie cover, its title, and a lock while it has a price or an
     * unmet prerequisite. A tap goes to eventClick, which decides what a locked tile does.
     */
    class SimpleHolder(values: Map<String, Any?>, containerView: View) :
        MoreViewHolder<TileAdapterModel>(values, containerView) {

        /**
         * Read with a nullable cast, so a tile built without a view model still binds.
         */
        val viewModel = values["viewModel"] as HomeViewModel?
        var flipAnimFinish = true
        /**
         * Which side of the current flash card faces up; checkSoundFab reads it.
         */
        var flashIsFront = true
        /**
         * The tile's FlashItem children. flashIndex is the one currently shown.
         */
        private var flashCards: List<TileAdapterModel> = emptyList()
        private var flashIndex = 0
        /**
         * The parsed eventData of the card on screen, read by the sound button. It is null when
         * eventData gave nothing.
         */
        private var flashItem: FlashCardItem? = null

        /**
         * bindTile sizes the tile first. The flash card and vote overlays are hidden on every
         * bind, so a reused view does not keep them from an earlier tile.
         */
        override fun bindData(data: TileAdapterModel, payloads: List<Any>) {
            bindTile(containerView, data)
            containerView.findViewById<View>(R.id.rl_flash_card_cnt).visibility = View.GONE
            containerView.findViewById<View>(R.id.lottie_tile_vote_hover).visibility = View.GONE
            if (data.event == FOOTER_ROW) {
                // INVISIBLE keeps the footer's space in the row while showing nothing.
                containerView.visibility = View.INVISIBLE
                containerView.setOnClickListener(null)
            } else if (data.event == FLASH_CARD) {
                // The flash card handles its own taps, so the tile itself takes none.
                containerView.visibility = View.VISIBLE
                containerView.setOnClickListener(null)
                bindFlashCards(data)
            } else if (data.event == VOTE_ITEM) {
                containerView.visibility = View.VISIBLE
                val hover = containerView.findViewById<LottieAnimationView>(R.id.lottie_tile_vote_hover)
                val params = containerView.layoutParams
                // The vote state is checked and set in main-thread coroutines. The hover view and
                // layout params they use are captured at bind time.
                GlobalScope.launch(Dispatchers.Main) { checkVoteItem(data, hover, params) }
                containerView.setOnClickListener {
                    GlobalScope.launch(Dispatchers.Main) { selectVoteItem(this@SimpleHolder, data, hover, params) }
                }
            } else {
                containerView.visibility = View.VISIBLE
                // Ordinary tiles go through MiddleClickListener, which also covers ClickMiddle
                // tiles.
                containerView.setOnClickListener(MiddleClickListener(data))
            }
        }

        /**
         * A flash card tile shows its FlashItem children one at a time: a tap turns the card over,
         * next and previous slide to the neighbouring card.
         */
        private fun bindFlashCards(data: TileAdapterModel) {
            // An empty or null children list leaves the card hidden, as bindData left it, and sets
            // no listeners.
            flashCards = data.childs?.filter { it.event == FLASH_ITEM } ?: emptyList()
            if (flashCards.isEmpty()) return
            val params = containerView.layoutParams
            val card = containerView.findViewById<RelativeLayout>(R.id.rl_flash_card_cnt)
            card.visibility = View.VISIBLE
            // Reset because the holder may have shown another flash tile before: start at the
            // first card, front side up, with no animation running.
            flashIndex = 0
            flashIsFront = true
            flipAnimFinish = true
            initFlashCard(params, flashCards[0])
            checkSoundFab()
            card.setOnClickListener(FlashCardClickListener(this))
            containerView.findViewById<View>(R.id.tv_flash_next).setOnClickListener {
                // Ignored while an animation runs or at the last card: with three cards, index 2
                // fails 2 < 2. The index moves before the slide-out, so the end callback receives
                // the new card.
                if (flipAnimFinish && flashIndex < flashCards.size - 1) {
                    flipAnimFinish = false
                    flashIndex++
                    YoYo.with(Techniques.SlideOutLeft).duration(500)
                        .onEnd(FlashNextCardCallback(this, params, flashCards[flashIndex]))
                        .playOn(card)
                }
            }
            containerView.findViewById<View>(R.id.tv_flash_prev).setOnClickListener {
                // The mirror of next: ignored at index 0 or during an animation.
                if (flipAnimFinish && flashIndex > 0) {
                    flipAnimFinish = false
                    flashIndex--
                    YoYo.with(Techniques.SlideOutRight).duration(500)
                        .onEnd(FlashPrevCardCallback(this, params, flashCards[flashIndex]))
                        .playOn(card)
                }
            }
            containerView.findViewById<FloatingActionButton>(R.id.fab_flash_play_sound).setOnClickListener {
                // Each tap makes a new MediaPlayer that starts once prepared and releases itself
                // when it completes. A card without a sound url creates no player.
                flashItem?.soundUrl?.let { url ->
                    MediaPlayer().apply {
                        setDataSource(url)
                        setOnPreparedListener { it.start() }
                        setOnCompletionListener { it.release() }
                        prepareAsync()
                    }
                }
            }
        }

        /**
         * Fills both sides of the card from the item's eventData (a FlashCardItem); the picture
         * takes 40% of the tile's height.
         */
        fun initFlashCard(params: ViewGroup.LayoutParams, data: TileAdapterModel) {
            // Gson gives null for null or empty eventData. In that case the front title falls back
            // to the tile's title and the other texts are empty.
            val item = Gson().fromJson(data.eventData, FlashCardItem::class.java)
            flashItem = item
            containerView.findViewById<TextView>(R.id.tv_flash_front_title).text = item?.title ?: data.title
            containerView.findViewById<TextView>(R.id.tv_flash_front_phonetics).text = item?.phonetics ?: ""
            containerView.findViewById<TextView>(R.id.tv_flash_back_translate).text = item?.translate ?: ""
            containerView.findViewById<TextView>(R.id.tv_flash_back_description).text = item?.description ?: ""
            containerView.findViewById<TextView>(R.id.tv_flash_back_example).text = item?.example ?: ""
            val img = containerView.findViewById<ImageView>(R.id.img_flash_front)
            // Only a fixed tile height sizes the picture: a 500 px tile gives a 200 × 200 picture.
            // MATCH_PARENT and WRAP_CONTENT are negative, so they leave the picture as laid out.
            if (params.height > 0) {
                img.layoutParams.height = params.height * 40 / 100
                img.layoutParams.width = params.height * 40 / 100
            }
            // A missing or empty image url hides the picture.
            if (item?.imgUrl.isNullOrEmpty()) img.visibility = View.GONE
            else {
                img.visibility = View.VISIBLE
                img.loadImage(containerView.context, item!!.imgUrl, null, img)
            }
        }

        /**
         * The sound button shows on the front side of a card that has a sound.
         */
        fun checkSoundFab() {
            containerView.findViewById<FloatingActionButton>(R.id.fab_flash_play_sound).visibility =
                if (flashIsFront && !flashItem?.soundUrl.isNullOrEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * A child tile in a horizontally scrolling row; it is sized like a simple tile.
     */
    class ScrollHorizontalHolder(values: Map<String, Any?>, containerView: View) :
        MoreViewHolder<TileAdapterModel>(values, containerView) {

        override fun bindData(data: TileAdapterModel, payloads: List<Any>) {
            bindTile(containerView, data)
            containerView.setOnClickListener(EventClickListener(data))
        }
    }

    /**
     * A tile in the horizontal list nested inside another tile.
     */
    class InnerScrollHorizontalHolder(values: Map<String, Any?>, containerView: View) :
        MoreViewHolder<TileAdapterModel>(values, containerView) {

        override fun bindData(data: TileAdapterModel, payloads: List<Any>) {
            bindTile(containerView, data)
            containerView.setOnClickListener(EventClickListener(data))
        }
    }

    /**
     * A multi-roulette tile: one question of the tile's roulette at a time with up to four
     * pictures; picking one sends the choice and moves on to the next question.
     */
    class MultiRollHolder(values: Map<String, Any?>, containerView: View) :
        MoreViewHolder<TileAdapterModel>(values, containerView) {

        /**
         * These entries are cast as non-null, so this holder needs "viewModel", "homeFragment" and
         * "rouletteData" in its values.
         */
        val viewModel = values["viewModel"] as HomeViewModel
        private val homeFragment = values["homeFragment"] as HomeFragment
        private val rouletteData = values["rouletteData"] as RouletteData
        /**
         * Index of the question to show. showQuestion reads it, and 0 starts with the first
         * question.
         */
        var questionNumber = 0
        /**
         * The questions live data this holder observes, kept so the next bind can stop observing
         * it.
         */
        private var questionsSource: LiveData<*>? = null

        override fun bindData(data: TileAdapterModel, payloads: List<Any>) {
            questionsSource?.removeObservers(homeFragment.viewLifecycleOwner)
            viewModel.setFormDataStatus(data.serverId, rouletteData.formId)
            questionsSource = viewModel.rouletteQuestionsAndImages[data.serverId]
            // Every observer tied to the fragment's view lifecycle is removed from this live data
            // before one is added, so it ends with a single observer from this bind.
            viewModel.rouletteQuestionsAndImages[data.serverId]?.apply {
                removeObservers(homeFragment.viewLifecycleOwner)
                observe(homeFragment.viewLifecycleOwner) { showQuestion(data, it) }
            }
            // The questions and their pictures come from the records of the connection's forms.
            val connection = rouletteData.connection
            // Without a connection, the questions are loaded directly. With one, the two form
            // requests are awaited in order with join before the combined load. All of this runs
            // on the fragment's view lifecycle scope, so it stops when the view is destroyed.
            if (connection == null) viewModel.getRouletteQuestionsAndImages(data.serverId)
            else homeFragment.viewLifecycleOwner.lifecycleScope.launch {
                viewModel.getRouletteQuestionsFormInfo(connection.questionApiFormId, AppSchema.getInstance().one,
                    data.serverId, "${connection.questionFormElement}").join()
                viewModel.getRouletteQuestionImagesFormInfo(connection.imagesApiFormId, AppSchema.getInstance().one,
                    data.serverId, "${connection.imageQuestionIdFormElement}", "${connection.imageFormElement}").join()
                viewModel.getRouletteQuestionsAndImages(data.serverId)
            }
        }

        private fun showQuestion(data: TileAdapterModel, questions: List<RouletteQuestionAndImages>) {
            // An empty list or a questionNumber past the end hides the block; with three
            // questions, number 3 hides it.
            val roulette = questions.getOrNull(questionNumber)
            if (roulette == null) {
                containerView.findViewById<View>(R.id.ll_tile_multi_roll).visibility = View.GONE
                return
            }
            containerView.findViewById<View>(R.id.ll_tile_multi_roll).visibility = View.VISIBLE
            MultiRouletteRun(this, rouletteData, containerView, roulette, data, roulette.images, Ref.BooleanRef())
                .invoke(containerView.context)
        }
    }

    /**
     * A template row: its title and its children in a list, vertical when the row asks for it.
     */
    class TemplateHolder(values: Map<String, Any?>, containerView: View) :
        MoreViewHolder<TileAdapterModel>(values, containerView) {

        private val viewModel = values["viewModel"] as HomeViewModel
        private val homeFragment = values["homeFragment"] as HomeFragment

        override fun bindData(data: TileAdapterModel, payloads: List<Any>) {
            containerView.findViewById<MTextView>(R.id.tv_template_title).text = data.title
            val rcView = containerView.findViewById<RecyclerView>(R.id.rc_template)
            // Only a description equal to scrollVertical gives a vertical list.
            val orientation = if (data.description == AppSchema.getInstance().scrollVertical) RecyclerView.VERTICAL
            else RecyclerView.HORIZONTAL
            rcView.layoutManager = LinearLayoutManager(containerView.context, orientation, false)
            InnerTemplateAdapterInitLambda(viewModel, homeFragment, rcView).invoke()
                .loadData(data.childs ?: ArrayList<TileAdapterModel>())
        }
    }

    /**
     * A tile inside a template row; a third of the screen wide when the tile sets no width.
     */
    class InnerTemplateHolder(values: Map<String, Any?>, containerView: View) :
        MoreViewHolder<TileAdapterModel>(values, containerView) {

        override fun bindData(data: TileAdapterModel, payloads: List<Any>) {
            // The default is written into the model, so it stays 33 on later binds. On a 1080 px
            // screen that gives 356 px.
            if (data.percentWidth == 0) data.percentWidth = 33
            bindTile(containerView, data)
            containerView.setOnClickListener(EventClickListener(data))
        }
    }

    /**
     * A form builder tile; a tap opens its form.
     */
    class FormBuilderHolder(values: Map<String, Any?>, containerView: View) :
        MoreViewHolder<TileAdapterModel>(values, containerView) {

        override fun bindData(data: TileAdapterModel, payloads: List<Any>) {
            bindTile(containerView, data)
            containerView.setOnClickListener(EventClickListener(data))
        }
    }

    class RollHolder(values: Map<String, Any?>, containerView: View) :
        MoreViewHolder<TileAdapterModel>(values, containerView) {

        /**
         * The coroutine of the latest bind, cancelled when the holder is bound again.
         */
        private var rollJob: Job? = null

        override fun bindData(data: TileAdapterModel, payloads: List<Any>) {
            // The roulette and its items are read from the database off the main thread.
            rollJob?.cancel()
            // Cancelling only marks the old job. bindRollData checks that mark on the UI thread
            // before it writes any view.
            rollJob = GlobalScope.launch(Dispatchers.IO) {
                // A fresh ObjectRef for each bind, which bindRollData fills with the roulette's
                // items.
                bindRollData(data, Ref.ObjectRef<List<RouletteItem>>())
            }
        }
    }
}

/**
 * Width is percentWidth of the screen; height keeps the tile image's aspect ratio.
 */
private fun bindTile(containerView: View, data: TileAdapterModel) {
    // Integer pixels: 1080 px at percentWidth 50 gives 540 px. A tileImageWidth of 0 leaves the
    // height to wrap content.
    val width = containerView.resources.displayMetrics.widthPixels * data.percentWidth / 100
    val height = if (data.tileImageWidth > 0) width * data.tileImageHeight / data.tileImageWidth
    else ViewGroup.LayoutParams.WRAP_CONTENT
    // Existing layout params are reused; only a view without params gets new RecyclerView params.
    val params = containerView.layoutParams ?: RecyclerView.LayoutParams(width, height)
    params.width = width
    params.height = height
    containerView.layoutParams = params

    containerView.findViewById<MTextView>(R.id.tv_tile_simple_title).text = data.title
    // A tile is locked when its price is above 0 or its prerequisite id is anything other than 0.
    containerView.findViewById<View>(R.id.img_tile_lock).visibility =
        if (data.price > 0 || data.preReqId != 0) View.VISIBLE else View.GONE

    val img = containerView.findViewById<ImageView>(R.id.img_tile_simple)
    val lottie = containerView.findViewById<LottieAnimationView>(R.id.lottie_tile_simple)
    // A Lottie JSON cover takes priority over an image cover, and one of the two views is always
    // hidden.
    if (!data.coverJson.isNullOrEmpty()) {
        img.visibility = View.GONE
        lottie.visibility = View.VISIBLE
        loadJsonFileFromUrl(data.coverJson!!, null, lottie, null)
    } else {
        lottie.visibility = View.GONE
        img.visibility = View.VISIBLE
        if (data.coverUrl.isNotEmpty()) img.loadImage(containerView.context, data.coverUrl, null, img)
    }
}

/**
 * Stops taps on the view and everything inside it.
 */
private fun View.disable() {
    isEnabled = false
    isClickable = false
    // Disabling a ViewGroup alone does not stop its children from taking taps, so the call walks
    // every descendant.
    if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).disable()
}

/**
 * Walks the map's values from the last to the first.
 */
private fun <K, V> Map<K, V>.backward(action: (V) -> Unit) = values.reversed().forEach(action)

/**
 * Lets the view and everything inside it take taps again.
 */
private fun View.enable() {
    // Only isEnabled is set back; clickable stays as it was. setOnClickListener makes a view
    // clickable again.
    isEnabled = true
    if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).enable()
}
