/*
 * Runs the main screen. It builds the view model and the fragment stack controller, reads stored
 * settings, profile, notifications and drawers on the IO dispatcher, then styles the header and
 * drawer and starts the home page. While the activity is started, taps and server pushes arrive as
 * EventBus events, and onMessageEvent turns each tile event into a pushed page, a bottom sheet, a
 * dialog or a view model call. openPage keeps the header title, AppSchema.homeId and the shared
 * page history in step with the stack, and onBackPressed undoes all three together. The audio
 * sheet and the pre-roll video sheet each own one player, released on close and in onDestroy.
 */
package org.welvoria.school.mvvm.ui.activity.main

import android.app.Application
import android.content.Intent
import android.graphics.Color
import android.media.AudioAttributes
import android.media.ExifInterface
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.google.gson.Gson
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import ir.mivaTo.lib.AppSchema
import ir.mivaTo.lib.Core.FileUtils.DialogSelectedFile
import ir.mivaTo.lib.Core.FileUtils.Voice
import ir.mivaTo.lib.StackFragment.FragNavController
import ir.mivaTo.lib.StackFragment.FragNavTransactionOptions
import ir.mivaTo.lib.view.BottomDialog
import ir.mivaTo.lib.view.BottomPicker.TedBottomPicker
import ir.mivaTo.lib.view.MTextView
import ir.mivaTo.lib.view.MTextViewBold
import java.io.File
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.adapter.DrawerAdapter
import org.welvoria.school.controller.core.BaseBottomDialogFragment
import org.welvoria.school.controller.core.BaseFragment
import org.welvoria.school.controller.core.MSharePk
import org.welvoria.school.controller.extention.HEADER_TITLE_EVENT
import org.welvoria.school.controller.extention.forceLogOutAction
import org.welvoria.school.controller.extention.formElementFactory
import org.welvoria.school.controller.extention.getFullUrl
import org.welvoria.school.controller.extention.openUrlInChrome
import org.welvoria.school.controller.utils.createTileForHistory
import org.welvoria.school.controller.utils.GetDataManager
import org.welvoria.school.model.AppDetails
import org.welvoria.school.model.Drawer
import org.welvoria.school.model.FullTiles
import org.welvoria.school.model.Notification
import org.welvoria.school.model.PageAdapterModel
import org.welvoria.school.model.Profile
import org.welvoria.school.model.Settings
import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.model.constants.BACK_AND_PAYMENT
import org.welvoria.school.model.constants.CLOSE_MUSIC_PLAYER
import org.welvoria.school.model.constants.GROUP_CHAT
import org.welvoria.school.model.constants.INVOKE_CHAT
import org.welvoria.school.model.constants.MOBILE_CHAT
import org.welvoria.school.model.constants.NATIVE_FORM
import org.welvoria.school.model.constants.ONLINE_GALLERY
import org.welvoria.school.model.constants.PAUSE_MUSIC_PLAYER
import org.welvoria.school.model.constants.PLAY_MUSIC_PLAYER
import org.welvoria.school.model.constants.SET_HEADER_ADD_HISTORY
import org.welvoria.school.model.constants.SET_SOFT_INPUT_ADJUST_NOTHING
import org.welvoria.school.model.constants.SET_SOFT_INPUT_ADJUST_PAN
import org.welvoria.school.model.constants.SURVEYS
import org.welvoria.school.model.enums.ExamType
import org.welvoria.school.model.eventBus.Event
import org.welvoria.school.model.eventBus.GenericEvent
import org.welvoria.school.model.eventBus.LoadAppEvent
import org.welvoria.school.model.eventBus.PushEvent
import org.welvoria.school.model.eventDataModels.FileEventData
import org.welvoria.school.mvvm.data.models.db.chat.MChatEntry
import org.welvoria.school.model.formBuilder.FormBuilderData
import org.welvoria.school.model.formBuilder.FormElementData
import org.welvoria.school.model.painandgain.Exercise
import org.welvoria.school.model.painandgain.Food
import org.welvoria.school.model.painandgain.FoodUnit
import org.welvoria.school.mvvm.data.models.local.eventdata.RequestEventData
import org.welvoria.school.mvvm.util.ErrorType
import org.welvoria.school.mvvm.util.Resource
import org.welvoria.school.mvvm.data.models.local.formmaker.FormMakerEventData
import org.welvoria.school.mvvm.data.models.local.onlineGallery.OnlineGalleryEventData
import org.welvoria.school.mvvm.data.models.local.shop.Product
import org.welvoria.school.mvvm.data.models.local.shop.ProductType
import org.welvoria.school.mvvm.data.models.remote.response.chat.GroupChatCreationResponse
import org.welvoria.school.mvvm.data.models.remote.response.chat.PrivateChatCreationResponse
import org.welvoria.school.mvvm.data.repository.discuss.ChatCreationResponse
import org.welvoria.school.mvvm.data.repository.main.MainRepository
import org.welvoria.school.mvvm.other.moretype.com.werb.library.MoreAdapter
import org.welvoria.school.mvvm.other.moretype.com.werb.library.link.RegisterItem
import org.welvoria.school.mvvm.ui.activity.UpdateActivity
import org.welvoria.school.mvvm.ui.base.BaseViewModelFactory
import org.welvoria.school.mvvm.ui.fragment.discuss.DiscussFragment
import org.welvoria.school.mvvm.ui.fragment.discuss.GroupChatEventData
import org.welvoria.school.mvvm.ui.fragment.formmaker.FormMakerFragment
import org.welvoria.school.mvvm.ui.fragment.home.HomeFragment
import org.welvoria.school.mvvm.ui.fragment.invitation.InvitationBottomSheetFragment
import org.welvoria.school.mvvm.ui.fragment.login.WelcomeActivity
import org.welvoria.school.mvvm.ui.fragment.onlinegallery.OnlineGalleryFragment
import org.welvoria.school.mvvm.ui.fragment.rate.RateBottomFragment
import org.welvoria.school.mvvm.ui.fragment.shop.cart.ShoppingCartFragment
import org.welvoria.school.mvvm.ui.fragment.survey.SurveyFragment
import org.welvoria.school.mvvm.ui.fragment.video.VideoFragment
import org.welvoria.school.v2.ui.feedback.FeedbackFragment
import org.welvoria.school.view.activity.EpubReaderActivity
import org.welvoria.school.view.fragment.content.BookFragment
import org.welvoria.school.view.fragment.content.ExamFragment
import org.welvoria.school.view.fragment.content.FavFragment
import org.welvoria.school.view.fragment.content.HtmlFragment
import org.welvoria.school.view.fragment.content.LiveStreamFragment
import org.welvoria.school.view.fragment.content.MessageFragment
import org.welvoria.school.view.fragment.content.OnlineMatchFragment
import org.welvoria.school.view.fragment.content.PdfRenderFragment
import org.welvoria.school.view.fragment.content.QrCodeFragment
import org.welvoria.school.view.fragment.content.ReservationFragment
import org.welvoria.school.view.fragment.content.SimpleLiveFragment
import org.welvoria.school.view.fragment.content.WebFragment
import org.welvoria.school.view.fragment.content.drawer.EditProfileFragment

/**
 * The hub: hosts the fragment stack, the drawer, the header, tile search, the audio sheet and the
 * EventBus router that turns tile events into screens. It starts on the home page (id "0").
 */
class MainActivity : AppCompatActivity(), BaseFragment.FragmentNavigation, BaseBottomDialogFragment.FragmentNavigation,
    HasAndroidInjector {

    /**
     * Dagger fills this inside AndroidInjection.inject at the start of onCreate; androidInjector
     * hands it out so fragments hosted here can be injected too.
     */
    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Any>

    /**
     * Created in onCreate, but it gets its root page only after the stored settings have been
     * read, so the stack has no root page until the load coroutine reaches initialize.
     */
    lateinit var fragNavController: FragNavController
    /**
     * Built directly from BaseViewModelFactory in onCreate. It holds the live data this activity
     * observes, plus the music and device fields the activity sets on it.
     */
    lateinit var mainViewModel: MainViewModel

    /**
     * Replaced by each emission of the drawer live data; a null emission becomes an empty list.
     */
    var drawerList: List<Drawer> = ArrayList()
    /**
     * Drawer rows may be loaded into it by the observer in initDrawer, but the row layout is
     * registered and the list attached only in applySettings, after the stored settings have
     * loaded.
     */
    private val drawerAdapter = MoreAdapter()
    /**
     * Emptied every time the search panel closes.
     */
    var searchAdapter = MoreAdapter()

    /**
     * Holds empty values until the load coroutine replaces it with the notifications, drawers,
     * settings, profile and score read at start; offerTile falls back to profileDetails and
     * default Settings where its fields are null.
     */
    var appDetails = AppDetails(null, null, null, null, 0)
    /**
     * Starts as an empty Profile. The loaded profile replaces it, and so does every later non-null
     * profile emission; the edit-profile page opens with whatever it holds at that moment.
     */
    var profileDetails = Profile()

    /**
     * At most one player exists at a time: loadMusicDetail releases the previous one, while
     * closeMusic and onDestroy release it and set this to null.
     */
    var mediaPlayer: MediaPlayer? = null
    /**
     * Runs audioProgress on the main thread. Its pending callbacks are removed before each repost
     * and again on close or destroy, so only one progress loop is ever queued.
     */
    val mHandler = Handler(Looper.getMainLooper())
    private val audioProgress = AudioProgressRunnable(this)
    /**
     * The tile data watched for the track now playing. Its observers are removed before the next
     * track's data is observed, so counts from an earlier tile never reach the sheet.
     */
    private var musicTileInfo: LiveData<FullTiles?>? = null
    /**
     * Pre-roll video player. A new one replaces and releases the old for each video, and it is set
     * to null when the video sheet closes.
     */
    private var beforeVideoPlayer: SimpleExoPlayer? = null
    /**
     * Kept so that a closeForm event can dismiss the form dialog shown most recently.
     */
    private var formDialog: AlertDialog? = null
    // The data sets the food and exercise screens wait on, with the process each is read from; the
    // worker empties FileData before each download, so one is fetched after the last is imported.
    private val zipData = ArrayDeque<Pair<Any, Int>>()

    /**
     * The file last picked by the image or video picker or last recorded by the voice recorder;
     * whichever ran last overwrites it.
     */
    var fileName: File? = null
    var exif: ExifInterface? = null
    /**
     * Voice recorder; stopVoiceRec takes the path of its last recording.
     */
    private val voice = Voice()

    override fun androidInjector(): AndroidInjector<Any> = dispatchingAndroidInjector

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, so injected fields are already set when fragments
        // restored by super attach.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The shared AppSchema gets this activity as its context and "0" as the current page id.
        // openPage and back navigation later overwrite homeId with the current page's server id.
        AppSchema.instance.activityContext = this
        AppSchema.instance.homeId = "0"
        // The history is cleared on every creation, so the stack and the history both start at the
        // home page. pageHistory must already exist, or the !! throws.
        MApp.dataParser.pageHistory!!.clear()

        // The repository wraps the app database, which must already be open, since MApp.database
        // is asserted non-null.
        mainViewModel = BaseViewModelFactory(
            MApp.applicationContext() as Application,
            MainRepository(MApp.database!!)
        ).create(MainViewModel::class.java)
        mainViewModel.fetchBaseProfile()
        // A chat opened from a tile or a member opens once the server has created or found it.
        mainViewModel.createChat.observe(this, ChatCreationObserver<ChatCreationResponse>(this))
        mainViewModel.createPrivateChat.observe(this, CreatePrivateChatObserver<PrivateChatCreationResponse>(this))
        mainViewModel.createGroupChat.observe(this, CreateGroupChatObserver<GroupChatCreationResponse>(this))
        // A one-tap request's answer (PostRequestEvent): its message, or why it was not sent.
        mainViewModel.sendRequestStatus.observe(this, Observer {
            // Success shows its data. An error shows the network message only for NETWORK_ERROR
            // and the server message for every other error type. Any other state, such as loading,
            // gives null and no toast.
            val text = when (it) {
                is Resource.Success -> it.data
                is Resource.Error -> getString(if (it.errorType == ErrorType.NETWORK_ERROR) R.string.network_error else R.string.server_error)
                else -> null
            }
            if (text != null) Toast.makeText(this, text, Toast.LENGTH_LONG).show()
        })

        // Pages are placed in main_container; this controller keeps the back stack that push, pop
        // and onBackPressed work on.
        fragNavController = FragNavController(supportFragmentManager, R.id.main_container)

        // Click handlers and observers are wired right away, before the stored data arrives; the
        // drawer's adapter is attached later, in applySettings.
        initHeader()
        initDrawer()
        initAudioSheet()

        // Settings, profile and drawers are read once before the home page is built from them.
        GlobalScope.launch(Dispatchers.Main) {
            // These Ref.ObjectRef boxes let LoadAppTask fill four results on the IO thread, which
            // are read back on the main thread once withContext returns.
            val settings = Ref.ObjectRef<Settings?>()
            val notifications = Ref.ObjectRef<List<Notification?>?>()
            val profile = Ref.ObjectRef<Profile?>()
            val drawers = Ref.ObjectRef<List<Drawer>?>()
            // The coroutine resumes on the main thread only after LoadAppTask finishes, so every
            // line below sees the boxes already filled.
            withContext(Dispatchers.IO) {
                LoadAppTask(settings, MApp.database!!.getAppDao(), notifications, profile,
                    MApp.database!!.profileDao, drawers).run()
            }
            // A missing stored profile becomes an empty Profile, so serverDeviceId falls back to 0
            // below.
            profileDetails = profile.element ?: Profile()
            // the settings the pages open with (drawer Home, simple tiles) are these, set before the
            // drawer and the home page take taps
            mainViewModel.baseSettings.value = settings.element ?: Settings()
            // The hub connects once the device id the server gave at sign-in is known.
            mainViewModel.serverDeviceId = profileDetails.serverDeviceId ?: 0
            mainViewModel.reCreateSignalR()
            // Null notification entries are dropped. The score comes from profileDetails, which is
            // never null even when no profile was stored.
            appDetails = AppDetails(notifications.element?.filterNotNull(), drawers.element,
                settings.element, profile.element, profileDetails.score)
            // Missing settings become defaults, the same fallback the home page and the view model
            // receive.
            applySettings(settings.element ?: Settings())
            // The home page is the root of the stack; savedInstanceState is handed over so the
            // controller can restore a saved stack.
            fragNavController.initialize(HomeFragment.newInstance(settings.element ?: Settings()), savedInstanceState)
            // The back arrow is hidden here, because the history was cleared at start.
            setHeaderTitle(getString(R.string.app_name))
            setActionBarState()
        }
    }

    override fun onStart() {
        super.onStart()
        // Events reach this activity only between onStart and onStop; anything posted while it is
        // stopped is not routed here.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onDestroy() {
        // The progress callback is removed before the player is released, so no queued update runs
        // against a released player.
        mHandler.removeCallbacks(audioProgress)
        mediaPlayer?.release()
        mediaPlayer = null
        beforeVideoPlayer?.release()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The controller's stack is written into the same bundle that initialize later receives.
        fragNavController.onSaveInstanceState(outState)
    }

    private fun initHeader() {
        findViewById<AppCompatImageView>(R.id.imv_main_menu).setOnClickListener {
            // Opens from the END edge, the same edge onBackPressed checks and closes.
            findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.END)
        }
        // The header's back arrow goes through onBackPressed, so it also pops the history and
        // resets the title.
        findViewById<AppCompatImageView>(R.id.imv_main_back).setOnClickListener { onBackPressed() }
        findViewById<AppCompatImageView>(R.id.imv_main_search).setOnClickListener { openSearch() }
        findViewById<AppCompatImageView>(R.id.imv_search_close).setOnClickListener { closeSearch() }
        findViewById<EditText>(R.id.et_search).addTextChangedListener(SearchTextWatcher(this))
        // Each icon passes the state it is showing: the filled icon passes true, the outline icon
        // false.
        findViewById<AppCompatImageView>(R.id.imv_main_book).setOnClickListener { toggleBookmark(true) }
        findViewById<AppCompatImageView>(R.id.imv_main_book_border).setOnClickListener { toggleBookmark(false) }
    }

    private fun initDrawer() {
        val rcDrawer = findViewById<RecyclerView>(R.id.rc_drawer)
        rcDrawer.layoutManager = LinearLayoutManager(this)
        // Each emission replaces every drawer row rather than appending to them.
        mainViewModel.getLiveDrawerData().observe(this, Observer {
            drawerList = it ?: ArrayList()
            drawerAdapter.removeAllData()
            drawerAdapter.loadData(drawerList)
        })
        // Two observers on the same profile data: ProfileObserver updates the views, and the next
        // one keeps profileDetails current, skipping null.
        mainViewModel.getProfileData().observe(this, ProfileObserver<Profile>(this))
        mainViewModel.getProfileData().observe(this, Observer { if (it != null) profileDetails = it })
    }

    /**
     * Colours of the header, the book reader and the drawer come from the settings; a drawer row's text colour is
     * given to its holder as "color".
     */
    private fun applySettings(settings: Settings) {
        // A colour string is used only if it contains '#'; without one, the view keeps its layout
        // colour.
        settings.barColor?.let {
            if (it.contains("#")) {
                findViewById<View>(R.id.rl_main_header).setBackgroundColor(Color.parseColor(it))
                // the book reader's bars (EpubReaderActivity) take the header's colour
                AppSchema.instance.themeBackground = it
                AppSchema.instance.toolbarBackground = it
            }
        }
        settings.toolbarFontColor?.let {
            if (it.contains("#")) findViewById<MTextViewBold>(R.id.tv_header_title).setTextColor(Color.parseColor(it))
        }
        settings.menuBgColor?.let {
            if (it.contains("#")) findViewById<View>(R.id.ll_drawer).setBackgroundColor(Color.parseColor(it))
        }
        // The search button shows only when the settings ask for it; otherwise it takes no space.
        findViewById<View>(R.id.imv_main_search).visibility = if (settings.showSearchIcon) View.VISIBLE else View.GONE
        // Every drawer holder gets the menu font colour under "color", or an empty string when the
        // settings have none.
        drawerAdapter.injectValueInAllHolder(mapOf("color" to (settings.menuFontColor ?: "")))
        // Registration and attachment happen here, called once after the settings load, so drawer
        // rows render only from this point.
        drawerAdapter.register(RegisterItem(R.layout.row_drawer, DrawerAdapter::class.java,
            MainActivityDrawerClickListener(this)))
        drawerAdapter.attachTo(findViewById(R.id.rc_drawer))
    }

    fun setHeaderTitle(title: String?) {
        // A null title shows as empty text and is stored the same way in AppSchema.headerTitle.
        findViewById<MTextViewBold>(R.id.tv_header_title).text = title ?: ""
        AppSchema.instance.headerTitle = title ?: ""
    }

    /**
     * On the home page the header shows the menu; on any page opened from it, the back arrow.
     */
    fun setActionBarState() {
        // For example, after one tile page is opened the history holds one entry and the arrow
        // shows; when back removes that entry the list is empty and the arrow hides.
        val atHome = MApp.dataParser.pageHistory.isNullOrEmpty()
        findViewById<View>(R.id.imv_main_back).visibility = if (atHome) View.GONE else View.VISIBLE
    }

    /**
     * The query is wrapped in % wildcards for a contains-style match, so "ab" becomes "%ab%". A
     * null DAO result becomes an empty list.
     */
    suspend fun filterTiles(query: String): List<FullTiles> =
        MApp.database!!.getFullTilesDao().filter("%$query%") ?: emptyList()

    suspend fun transaction() = loadTransaction()

    private fun openSearch() {
        findViewById<View>(R.id.ll_search).visibility = View.VISIBLE
        val et = findViewById<EditText>(R.id.et_search)
        // The field is focused before showSoftInput, because the keyboard is shown for the focused
        // view.
        et.requestFocus()
        (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(et, 0)
    }

    private fun closeSearch() {
        val et = findViewById<EditText>(R.id.et_search)
        (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(et.windowToken, 0)
        findViewById<View>(R.id.ll_search).visibility = View.GONE
        searchAdapter.removeAllData()
    }

    private fun toggleBookmark(bookState: Boolean) {
        // Both steps run in order in one main-thread coroutine: the shown state is updated first,
        // then the request is sent.
        GlobalScope.launch(Dispatchers.Main) {
            BookmarkStateUpdater(this@MainActivity, bookState).update()
            BookmarkRequest(this@MainActivity, bookState).send()
        }
    }

    private fun initAudioSheet() {
        findViewById<AppCompatImageView>(R.id.imv_audio_play).setOnClickListener { playMusic() }
        findViewById<AppCompatImageView>(R.id.imv_audio_pause).setOnClickListener { pauseMusic() }
        findViewById<AppCompatImageView>(R.id.imv_audio_close).setOnClickListener { closeMusic() }
    }

    /**
     * Plays [url] in the audio sheet and follows the tile's like and comment counts while it
     * plays.
     */
    fun loadMusicDetail(serverId: Int, url: String, share: String?, title: String) {
        findViewById<View>(R.id.bottom_sheet_audio).visibility = View.VISIBLE
        findViewById<MTextView>(R.id.tv_audio_name).text = title
        // The share button hides when share is null or empty.
        findViewById<View>(R.id.imv_audio_share).visibility = if (TextUtils.isEmpty(share)) View.GONE else View.VISIBLE
        // The id and url are remembered on the view model; closeMusic sets the id back to 0.
        mainViewModel.lastRunMusicId = serverId
        mainViewModel.lastRunMusicUrl = url
        // Observers of the previous track's tile data are dropped before the new tile's data is
        // observed.
        musicTileInfo?.removeObservers(this)
        // The observer is also stored on the view model, and it is fed only the new tile's
        // non-null emissions.
        val observer = MusicPlayerObserver<FullTiles>(this, serverId)
        mainViewModel.musicObserver = observer
        musicTileInfo = mainViewModel.getTileInfo(serverId)
        musicTileInfo!!.observe(this, Observer { if (it != null) observer.onChanged(it) })

        // The previous track's player is released before a new one is made.
        mediaPlayer?.release()
        val player = MediaPlayer()
        mediaPlayer = player
        player.setAudioAttributes(AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build())
        // Playback starts only once asynchronous preparation completes; the progress loop is then
        // restarted from a clean handler queue.
        player.setOnPreparedListener {
            it.start()
            showPlayState(true)
            mHandler.removeCallbacks(audioProgress)
            mHandler.post(audioProgress)
        }
        // At the end of the track the sheet switches back to the play button.
        player.setOnCompletionListener { showPlayState(false) }
        player.setDataSource(url)
        // Preparation runs asynchronously, so loading the url does not block the main thread;
        // playback starts in the prepared listener.
        player.prepareAsync()
    }

    private fun showPlayState(playing: Boolean) {
        // The play and pause buttons are exclusive: exactly one of them is visible.
        findViewById<View>(R.id.imv_audio_play).visibility = if (playing) View.GONE else View.VISIBLE
        findViewById<View>(R.id.imv_audio_pause).visibility = if (playing) View.VISIBLE else View.GONE
    }

    private fun playMusic() {
        // Without a player (none loaded yet, or closed), the button does nothing.
        mediaPlayer?.let {
            it.start()
            showPlayState(true)
        }
    }

    private fun pauseMusic() {
        mediaPlayer?.let {
            // pause is called only while playing; the play button shows either way.
            if (it.isPlaying) it.pause()
            showPlayState(false)
        }
    }

    private fun closeMusic() {
        // The progress loop stops before the player is reset and released, and the sheet hides
        // with the track id cleared to 0.
        mHandler.removeCallbacks(audioProgress)
        mediaPlayer?.reset()
        mediaPlayer?.release()
        mediaPlayer = null
        mainViewModel.lastRunMusicId = 0
        findViewById<View>(R.id.bottom_sheet_audio).visibility = View.GONE
    }

    /**
     * Plays the tile's pre-roll video over the page; the sheet closes when it ends or is tapped.
     */
    fun runBeforeVideo(itemEvent: TileAdapterModel) {
        val sheet = findViewById<View>(R.id.bottom_sheet_video)
        // The sheet shows at once; the player is built only after RunBeforeVideoCoroutine
        // finishes.
        sheet.visibility = View.VISIBLE
        GlobalScope.launch(Dispatchers.Main) {
            RunBeforeVideoCoroutine().run()
            // Any player left from an earlier pre-roll is released before the new one replaces it.
            beforeVideoPlayer?.release()
            val player = SimpleExoPlayer.Builder(this@MainActivity).build()
            beforeVideoPlayer = player
            findViewById<PlayerView>(R.id.before_video_player).player = player
            player.addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(state: Int) {
                    // When playback ends, the sheet closes and the player is released.
                    if (state == Player.STATE_ENDED) closeBeforeVideo()
                }
            })
            player.setMediaItem(MediaItem.fromUri(itemEvent.beforeVideo))
            player.prepare()
            // Playback starts by itself as soon as preparation completes.
            player.playWhenReady = true
        }
        // The close button is wired right away, outside the coroutine, so the sheet can be closed
        // while the player is still being built.
        findViewById<View>(R.id.imv_before_video_close).setOnClickListener { closeBeforeVideo() }
    }

    /**
     * A live tile: its stream plays in [LiveStreamFragment]; [showBar] keeps the player's bar.
     */
    fun getLive(model: TileAdapterModel, showBar: Boolean) {
        // The live page is pushed without addPageToHistory, so the header title and the page
        // history stay as they were.
        fragNavController.pushFragmentSaveCurrent(LiveStreamFragment.newInstance(model, null, showBar))
    }

    /**
     * The upload dialog's pickers: the chosen or recorded file is kept in [fileName] for SubmitFile.
     */
    fun selectImage() {
        // SelectImageListener receives the picked image; selectVideo below stores the picked
        // video's path as a File in fileName.
        TedBottomPicker.Builder(this).setOnImageSelectedListener(SelectImageListener(this))
            .create().show(supportFragmentManager)
    }

    fun selectVideo() {
        TedBottomPicker.Builder(this).showVideoMedia()
            .setOnImageSelectedListener(object : TedBottomPicker.OnImageSelectedListener {
                override fun onImageSelected(uri: Uri) {
                    fileName = File(uri.path!!)
                }
            }).create().show(supportFragmentManager)
    }

    fun startVoiceRec() = voice.startRecording()

    fun stopVoiceRec() {
        voice.stopRecording()
        // Recording stops before the recorder is asked for its last file, which then replaces
        // fileName.
        fileName = File(voice.LastMedia())
    }

    private fun closeBeforeVideo() {
        // The player is released and set to null, so onDestroy does not release it again.
        beforeVideoPlayer?.release()
        beforeVideoPlayer = null
        findViewById<View>(R.id.bottom_sheet_video).visibility = View.GONE
    }

    /**
     * The page and dialog navigation calls all map to the same controller calls; unlike openPage,
     * none of them touches the header or the page history.
     */
    override fun pushFragment(fragment: Fragment) {
        fragNavController.pushFragment(fragment)
    }

    override fun pushFragmentSaveCurrent(fragment: Fragment, fragNavTransactionOptions: FragNavTransactionOptions?) {
        fragNavController.pushFragmentSaveCurrent(fragment, fragNavTransactionOptions)
    }

    override fun popFragment(fragNavTransactionOptions: FragNavTransactionOptions?) {
        fragNavController.popFragment(fragNavTransactionOptions)
    }

    override fun dialogPushFragment(fragment: Fragment) {
        fragNavController.pushFragment(fragment)
    }

    override fun dialogPushFragmentSaveCurrent(fragment: Fragment) {
        fragNavController.pushFragmentSaveCurrent(fragment)
    }

    override fun dialogPopFragment() {
        fragNavController.popFragment()
    }

    override fun onBackPressed() {
        // Back is handled in this order: close the drawer, close the search panel, let the current
        // page consume the press, leave from the root page, and otherwise pop the stack and the
        // history.
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END)
            return
        }
        if (findViewById<View>(R.id.ll_search).visibility == View.VISIBLE) {
            closeSearch()
            return
        }
        val current = fragNavController.getCurrentFrag()
        // A page implementing CommonFunctions consumes the press by returning true from
        // customOnBackPress.
        if (current is BaseFragment.CommonFunctions && current.customOnBackPress()) return
        if (fragNavController.isRootFragment) {
            // At the root page the default back handling runs.
            super.onBackPressed()
            return
        }
        fragNavController.popFragment()
        // The page left is dropped from history; the one below becomes the current page.
        val history = MApp.dataParser.pageHistory!!
        // For example, a history of [A, B] becomes [A]: homeId becomes A's server id and the
        // header shows A's title. A history of [A] becomes empty: homeId becomes "0" and the
        // header shows the app name.
        if (history.isNotEmpty()) history.removeAt(history.lastIndex)
        val page = history.lastOrNull()
        AppSchema.instance.homeId = (page?.serverId ?: 0).toString()
        // The title and back arrow are updated only after backPressedDelay returns, on the main
        // thread.
        GlobalScope.launch(Dispatchers.Main) {
            backPressedDelay()
            setHeaderTitle(if (page == null) getString(R.string.app_name) else page.title)
            setActionBarState()
        }
    }

    /**
     * Router for tile events. Screens of later issues are routed here as their fragments come in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Event) {
        val item = event.item
        // Messages are matched against AppSchema values and shared constants; a message that
        // matches none does nothing.
        when (event.message) {
            AppSchema.instance.simple -> EventOnClickFirst(this, item).invoke()
            AppSchema.instance.disabled ->
                Toast.makeText(this, getString(R.string.tile_locked), Toast.LENGTH_LONG).show()
            AppSchema.instance.searchClose -> closeSearch()
            AppSchema.instance.showBookIcon -> {
                // Contents of "fill" show the filled bookmark icon; any other value, null
                // included, shows the outline.
                val filled = event.contents == "fill"
                findViewById<View>(R.id.imv_main_book).visibility = if (filled) View.VISIBLE else View.GONE
                findViewById<View>(R.id.imv_main_book_border).visibility = if (filled) View.GONE else View.VISIBLE
            }
            AppSchema.instance.hideBookIcon -> {
                findViewById<View>(R.id.imv_main_book).visibility = View.GONE
                findViewById<View>(R.id.imv_main_book_border).visibility = View.GONE
            }
            AppSchema.instance.fragment -> EventOnClickAction(this, item).invoke()
            // A link to a web page opens it; a link given as {url, type} opens that content.
            AppSchema.instance.link ->
                if (item.eventData.trim().startsWith("{")) EventOnClickSecond(this, item).invoke()
                else openPage(item, WebFragment.newInstance(item))
            // The HTML page is given the tile's server id as a string.
            AppSchema.instance.html -> openPage(item, HtmlFragment.newInstance(item.serverId.toString()))
            // Both kinds of video tile open VideoFragment, with the whole tile under the
            // "tileData" key.
            AppSchema.instance.videoExtension, AppSchema.instance.videoFromWebView -> openPage(item,
                VideoFragment().apply { arguments = Bundle().apply { putSerializable("tileData", item) } })
            AppSchema.instance.audioExtension, AppSchema.instance.audioFromWebView -> {
                // The tile's event data is read as a JSON array of FileEventData, and only its
                // first entry is used.
                val file = Gson().fromJson(item.eventData, Array<FileEventData>::class.java)[0]
                // The entry's url is used unless it is empty; in that case a full url is built
                // from its fileName with getFullUrl.
                loadMusicDetail(item.serverId, file.url.ifEmpty { file.fileName.getFullUrl() }, item.share, item.title)
            }
            AppSchema.instance.pdfFile ->
                openPage(item, PdfRenderFragment.newInstance(item, File(event.contents ?: "").name))
            // The reader activity is started with no extras.
            AppSchema.instance.epubExtension -> startActivity(Intent(this, EpubReaderActivity::class.java))
            AppSchema.instance.gallery -> MainActivityEventOnClickLambda(this, item).invoke()
            // A stream tile keeps the player's bar, so showBar is true.
            AppSchema.instance.stream -> getLive(item, true)
            AppSchema.instance.simpleLive -> {
                // The live page starts empty; pulling it down fetches the tile's page from the server.
                MApp.dataParser.currentLiveDat!!.add(item)
                // A new empty PageAdapterModel is added to the history, and that same last entry
                // is given to the page.
                MApp.dataParser.liveHistory!!.add(PageAdapterModel())
                openPage(item, SimpleLiveFragment.newInstance(MApp.dataParser.liveHistory!!.last()))
            }
            AppSchema.instance.question ->
                openPage(item, ExamFragment.newInstance(item.eventData, ExamType.EXAM, event.contents))
            AppSchema.instance.practice ->
                openPage(item, ExamFragment.newInstance(item.eventData, ExamType.PRACTICE, event.contents))
            AppSchema.instance.onlineExam ->
                openPage(item, OnlineMatchFragment.newInstance(item.eventData, ExamType.EXAM, event.contents))
            AppSchema.instance.QRCode -> openPage(item, QrCodeFragment.newInstance(item.serverId.toString()))
            AppSchema.instance.reservation -> openPage(item, ReservationFragment.newInstance(item.eventData))
            AppSchema.instance.showFavorites -> openPage(item, FavFragment.newInstance(item))
            AppSchema.instance.showBookmarks -> openPage(item, BookFragment.newInstance(item))
            AppSchema.instance.message -> openPage(item, MessageFragment.newInstance())
            AppSchema.instance.feedBack -> openPage(item, FeedbackFragment.newInstance(item, event.contents))
            AppSchema.instance.forum -> openPage(item, DiscussFragment.newInstance(item.eventData, item.title))
            AppSchema.instance.request ->
                mainViewModel.sendRequest(Gson().fromJson(item.eventData, RequestEventData::class.java))
            AppSchema.instance.upload ->
                DialogSelectedFile(this, UploadFileListener(this, item.eventData, item.serverId)).showDialog()
            // The invitation sheet opens without a history entry or a header change.
            AppSchema.instance.invitation -> InvitationBottomSheetFragment().show(supportFragmentManager, "")
            // Rate and live-rate tiles share one sheet, given the tile and its server id as
            // "rateId".
            AppSchema.instance.rate, AppSchema.instance.liveRate -> RateBottomFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("tileData", item)
                    putString("rateId", item.serverId.toString())
                }
            }.show(supportFragmentManager, "RateBottomFragment")
            NATIVE_FORM -> openPage(item,
                FormMakerFragment.newInstance(Gson().fromJson(item.eventData, FormMakerEventData::class.java)))
            // The survey sheet gets the tile under "itemEvent", not the "tileData" key used by the
            // video and rate pages.
            SURVEYS -> SurveyFragment().apply { arguments = Bundle().apply { putSerializable("itemEvent", item) } }
                .show(supportFragmentManager, "SurveyFragment")
            ONLINE_GALLERY -> openPage(item, OnlineGalleryFragment.newInstance(item,
                Gson().fromJson(item.eventData, OnlineGalleryEventData::class.java)))
            // The chat opens from the createGroupChat observer set up in onCreate, once the server
            // responds.
            GROUP_CHAT -> mainViewModel.createGroupChat(item.eventData, item.serverId.toString(), item)
            MOBILE_CHAT -> mainViewModel.createMobileChat(item.eventData, item)
            // A messenger chat (its MChatEntry) opens through the group chat call, keyed by its id.
            INVOKE_CHAT -> Gson().fromJson(event.contents, MChatEntry::class.java).let {
                // The tile's title is overwritten with the chat title before it is passed on, so
                // the tile object itself changes.
                mainViewModel.createMGroupChat(Gson().toJson(GroupChatEventData(groupChatId = it.id.toString(), title = it.title ?: "")),
                    it.id.toString(), item.apply { title = it.title ?: "" })
            }
            // Priced tiles are offered for purchase first rather than opened.
            AppSchema.instance.buy -> offerTile(item)
            AppSchema.instance.formBuilder -> showForm(item)
            // Does nothing if no form has been shown yet.
            AppSchema.instance.closeForm -> formDialog?.dismiss()
        }
    }

    /**
     * An inline form tile: its FormElement children are the form's fields (formElementFactory),
     * each stored as it is left; the form's button collects them and closes the form.
     */
    private fun showForm(item: TileAdapterModel) {
        // The form-level data every field element receives in formElementFactory.
        val formData = Gson().fromJson(item.eventData, FormBuilderData::class.java)
        // Only child tiles whose event is formElement become fields; null children give an empty
        // form.
        val elements = item.childs.orEmpty().filter { it.event == AppSchema.instance.formElement }
        // The field names are stored in child order and replace any earlier form's list on
        // AppSchema.
        AppSchema.instance.formFields = ArrayList(elements.map { Gson().fromJson(it.eventData, FormElementData::class.java).fieldName })
        val fields = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        // Each element gets its own RelativeLayout row, added to the column before the factory
        // fills it.
        elements.forEach { formElementFactory(this, RelativeLayout(this).also { row -> fields.addView(row) }, it, formData) }
        // The column sits inside a ScrollView, so long forms scroll; the dialog is kept for
        // closeForm.
        formDialog = AlertDialog.Builder(this).setTitle(item.title).setView(ScrollView(this).apply { addView(fields) }).show()
    }

    /**
     * A priced tile: it is offered for its price and, if taken, goes to the cart as a tile product,
     * with the share of its price that score may pay where its event data gives one (as an
     * AddToShopping product does); it opens only once the server reports it bought.
     */
    private fun offerTile(item: TileAdapterModel) {
        BottomDialog.Builder(this)
            .setContent(getString(R.string.buy_tile_offer, item.title, item.price))
            .setPositiveText(getString(R.string.buy_tile))
            .setNegativeText(getString(R.string.cancel))
            .onNegative(BuyDialogCallback())
            .onPositive(object : BottomDialog.ButtonCallback {
                override fun onClick(dialog: BottomDialog) {
                    dialog.dismiss()
                    // The tile is one cart item with count 1 and its price as text.
                    val product = Product(productName = item.title, productPic = item.coverUrl,
                        productPrice = item.price.toString(), productType = ProductType.TILE.eName, productCount = 1,
                        percentOfPointsAllowed = runCatching { Gson().fromJson(item.eventData, Product::class.java).percentOfPointsAllowed }.getOrDefault(0))
                    // The product is stored on the IO thread before the cart opens, so the cart
                    // page already lists it.
                    GlobalScope.launch(Dispatchers.Main) {
                        withContext(Dispatchers.IO) {
                            addProductToShoppingList(product, item.serverId, MApp.shopDb!!.getProductDao())
                        }
                        // The cart opens through openPage, so the tile's title heads it and the
                        // tile joins the history.
                        openPage(item, ShoppingCartFragment.newInstance(ProductType.TILE.eName,
                            appDetails.profile ?: profileDetails, appDetails.settings ?: Settings()))
                    }
                }
            }).show()
    }

    /**
     * A page opened from a tile: its title heads the screen and it joins the page history.
     */
    private fun openPage(item: TileAdapterModel, fragment: Fragment) {
        // The header and history are updated before the page is pushed, so the back arrow shows as
        // the page appears.
        addPageToHistory(item)
        fragNavController.pushFragmentSaveCurrent(fragment)
    }

    private fun addPageToHistory(item: TileAdapterModel) {
        // These four steps (title, homeId, history entry, back arrow) are the ones onBackPressed
        // reverses when this page is popped.
        setHeaderTitle(item.title)
        AppSchema.instance.homeId = item.serverId.toString()
        MApp.dataParser.pageHistory!!.add(createTileForHistory(item.title, item.serverId))
        setActionBarState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPushEvent(event: PushEvent) {
        when (event.message) {
            // Both messages go through onBackPressed, so the drawer, search and history are
            // handled as for a hardware back press.
            AppSchema.instance.onBackPress, AppSchema.instance.popFragment -> onBackPressed()
            // A passing title (a download's progress, say); the page's own stays in AppSchema.
            HEADER_TITLE_EVENT -> findViewById<MTextViewBold>(R.id.tv_header_title).text = event.contents
            // The event's contents are shown as a long toast.
            AppSchema.instance.showMessage ->
                Toast.makeText(this, event.contents, Toast.LENGTH_LONG).show()
            SET_SOFT_INPUT_ADJUST_NOTHING ->
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
            SET_SOFT_INPUT_ADJUST_PAN ->
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            AppSchema.instance.editProfile ->
                fragNavController.pushFragmentSaveCurrent(EditProfileFragment.newInstance(profileDetails))
            // The server no longer knows this user: everything stored is wiped and sign-in starts over.
            AppSchema.instance.forceLogOut -> GlobalScope.launch(Dispatchers.Main) {
                // forceLogOutAction runs on the IO thread; preferences are cleared only after it
                // returns, then this screen finishes and sign-in starts.
                withContext(Dispatchers.IO) { forceLogOutAction() }
                MSharePk.clearAll(this@MainActivity)
                finish()
                startActivity(Intent(this@MainActivity, WelcomeActivity::class.java))
            }
        }
    }

    // GetDataManager posts reloadData once a data set is imported (or its import failed).
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGenericEvent(event: GenericEvent) {
        // Each reloadData event advances the data-set queue by one; when the queue is empty, the
        // call does nothing.
        if (event.message == AppSchema.instance.reloadData) getNextZipData()
    }

    private fun getNextZipData() {
        // The head pair is removed before its fetch starts, so every data set is requested once.
        // Its object and number go to GetDataManager.
        zipData.removeFirstOrNull()?.let { GetDataManager(this, it.first).getData(it.second) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoadAppEvent(event: LoadAppEvent) {
        when (event.message) {
            // The same player controls as the sheet's buttons, for events posted from other
            // screens.
            PLAY_MUSIC_PLAYER -> playMusic()
            PAUSE_MUSIC_PLAYER -> pauseMusic()
            CLOSE_MUSIC_PLAYER -> closeMusic()
            "HIDE_HEADER_FULL_SCREEN_VIDEO" -> findViewById<View>(R.id.rl_main_header).visibility = View.GONE
            "SHOW_HEADER_CLOSE_FROM_VIDEO" -> findViewById<View>(R.id.rl_main_header).visibility = View.VISIBLE
            SET_HEADER_ADD_HISTORY ->
                addPageToHistory(Gson().fromJson(event.contents, TileAdapterModel::class.java))
            // The activity finishes directly, bypassing the back handling.
            AppSchema.instance.closeApp -> finish()
            AppSchema.instance.getZipData -> {
                // The queue is cleared first, so a repeated request restarts from Food. Only the
                // first set is fetched now; each later set is fetched when the previous one's
                // reloadData arrives.
                zipData.clear()
                zipData.addAll(listOf(Food() to 104, FoodUnit() to 106, Exercise() to 101))
                getNextZipData()
            }
            AppSchema.instance.checkUpgrade -> startActivity(Intent(this, UpdateActivity::class.java))
            // A pdf that can't be drawn here goes to the phone's pdf viewer, from the documents folder.
            AppSchema.instance.openPdfIntent -> startActivity(Intent(Intent.ACTION_VIEW)
                .setDataAndType(FileProvider.getUriForFile(this, "$packageName.provider",
                    AppSchema.instance.getDownloadDocFolderPath(event.contents ?: "")), "application/pdf")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
            // An invoice is paid on the gateway's page; the cart is left first.
            BACK_AND_PAYMENT -> {
                // The cart is popped first, through the normal back handling; the payment url
                // opens afterwards, and null contents give an empty url.
                onBackPressed()
                openUrlInChrome(this, event.contents ?: "")
            }
        }
    }
}
