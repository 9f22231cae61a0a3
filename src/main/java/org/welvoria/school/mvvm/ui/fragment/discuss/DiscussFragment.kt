/*
 * Runs a forum chat screen: it builds a DiscussViewModel, watches its LiveData for comments,
 * online members, upload results, chat state and bar colour, and handles EventBus GenericEvents
 * for sent, received, system and deleted messages and member presence. The forum id lives in the
 * companion `data`, set by newInstance, and most calls read it with `data!!`, so it must be set
 * before this fragment is shown. A typed message is stored locally first and sent 50 ms later.
 * Attachments go through a bottom sheet, a file picker or the camera, and end in a multipart
 * upload. Voice messages move through permission, record, stop, preview and send steps, sharing
 * one MediaPlayer with message playback.
 */
package org.welvoria.school.mvvm.ui.fragment.discuss

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.SystemClock
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.Chronometer
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.downloader.PRDownloader
import com.github.chrisbanes.photoview.PhotoView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.CompositePermissionListener
import com.karumi.dexter.listener.single.DialogOnDeniedPermissionListener
import com.karumi.dexter.listener.single.PermissionListener
import com.nbsp.materialfilepicker.MaterialFilePicker

import ir.mivaTo.lib.Core.DownTimer
import ir.mivaTo.lib.Core.FileUtils.Voice
import ir.mivaTo.lib.view.Permission.MPermission
import ir.mivaTo.lib.view.Permission.PermissionCallback
import ir.mivaTo.lib.view.Permission.PermissionItem

import java.io.File
import java.io.IOException
import java.net.URLEncoder
import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.core.BaseFragment
import org.welvoria.school.controller.extention.dip2px
import org.welvoria.school.controller.extention.getDisplayWidth
import org.welvoria.school.controller.extention.getFullUrl
import org.welvoria.school.controller.extention.loadImage
import org.welvoria.school.controller.extention.setHeaderTitle
import org.welvoria.school.controller.extention.showPermissionMessage
import org.welvoria.school.model.Profile
import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.model.eventBus.GenericEvent
import org.welvoria.school.model.eventBus.LoadAppEvent
import org.welvoria.school.model.eventBus.PushEvent
import org.welvoria.school.mvvm.data.models.local.discusscomment.DiscussComments
import org.welvoria.school.mvvm.data.models.local.discusscomment.OnlineMembers
import org.welvoria.school.mvvm.data.models.local.commnet.ReplyComments
import org.welvoria.school.mvvm.data.models.local.discusscomment.SystemMessage
import org.welvoria.school.mvvm.data.models.remote.response.discusscomment.DiscussCommentResponse
import org.welvoria.school.mvvm.data.repository.discuss.DiscussRepository
import org.welvoria.school.mvvm.ui.base.BaseViewModelFactory
import org.welvoria.school.mvvm.ui.fragment.chat.ChatEntry
import org.welvoria.school.mvvm.ui.fragment.chat.ForumType
import org.welvoria.school.mvvm.util.Resource
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implementing BaseFragment.CommonFunctions supplies customOnBackPress, which decides whether back
 * closes the attachment sheet or pops this fragment.
 */
class DiscussFragment : BaseFragment(), BaseFragment.CommonFunctions {

    /**
     * Assigned in onCreateView by calling the factory's create directly. Every observer and click
     * handler in this class reaches the repository through this one instance.
     */
    lateinit var discussViewModel : DiscussViewModel

    /**
     * Request code handed to MaterialFilePicker and matched again in onActivityResult to read the
     * picked path.
     */
    private val PICK_FILES = 2000
    /**
     * Request code for the camera intent. In onActivityResult it selects the branch that turns
     * takenPhotoFile into the pending attachment.
     */
    private val CAPTURE_IMAGE = 3000
    /**
     * Pending attachment that btn_send_attach uploads. Gallery selection, the file picker and the
     * camera set it. It is set back to null when the sheet collapses, slides fully down, or back
     * is pressed while the sheet is open, so a stale file is not sent later.
     */
    internal var selectedFile: File? = null
    /**
     * Temp JPEG made in DCIM just before the camera intent starts. The camera writes into it
     * through EXTRA_OUTPUT, and onActivityResult reads it back, so it has to survive until that
     * result arrives.
     */
    var takenPhotoFile: File? = null
    lateinit var bottomSheet : BottomSheetBehavior<View>
    /**
     * Attachment kind set just before an upload starts. The values set here are -1 at start, 0 for
     * gallery images or the camera, 1 for video, 2 for the file picker and 3 for a voice
     * recording.
     */
    internal var fileTypeState = -1

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment. It
     * schedules voicePreview and mRunnable, and both are removed in the stop methods and in
     * onDestroyView.
     */
    internal val mHandler = Handler()
    /**
     * The adapter callbacks are passed by position. In order they hide the keyboard, preview an
     * image, preview a profile, play voice, play video, open a file, download a file and scroll to
     * a replied message, so their order must match DiscussAdapter's constructor.
     */
    internal val discussAdapter = DiscussAdapter({

        // Hides the soft keyboard using the parent layout's window token, for example when a row
        // in the list is touched.
        val imm = requireActivity().getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(requireView().findViewById<CoordinatorLayout>(R.id.cl_discuss_parent_layout).getWindowToken(), 0)

    }, { drawable -> imageMessagePreview(drawable) }, { item -> profileImagePreview(item) }, VoicePlayAction(this), { path -> videoPlay(path) }, { discussComments ->
        fileShow(discussComments)}, { discussComments, view ->
        downloadFile(discussComments, view)
    }, {
        scrollToRepliedMessage(it)
    })

    /**
     * Reply target for the next message. A right swipe sets it, sendComment copies it onto the
     * outgoing comment, and it is cleared by the close-reply button and by the "discussGetMessage"
     * delivery event.
     */
    var commentToReply : ReplyComments? = null
    /**
     * Set to true for the user's own sends and deliveries. For incoming messages it is true only
     * when the list was already showing its last row, and it is false for system messages and
     * batches.
     */
    var shouldGoToEnd = false
    /**
     * A single incoming message adds one to this count. A batch replaces the count with the batch
     * size instead of adding to it.
     */
    var newMessagesCount = 0

    /**
     * The third callback toggles one picked file. Selecting it swaps the attach-type row for a row
     * showing the file name, and deselecting swaps them back and drops selectedFile. fileTypeState
     * is left as the type button set it.
     */
    var galleryAdapter = GalleryAdapter({ drawable -> onGalleryImageClicked(drawable) }, { list -> sendSelectedList(list) }, { selected, path ->
        if (selected) {
            selectedFile = File(path)
            requireView().findViewById<LinearLayout>(R.id.ll_attach_types).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_gallery_selected_pics)?.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_selected_pics_name).text = selectedFile?.name!!
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_gallery_selected_pics)?.visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_attach_types).visibility = View.VISIBLE
            selectedFile = null
        }
    })
    /**
     * Holds the last colour string that passed the "#" check in observeBarColor. It stays null
     * until one arrives, and then the profile dialog and the list adapter are left untinted.
     */
    private var barColor : String? = null

    /**
     * The recorder shared by the voice flow. voiceViewListener starts it, the close and ok buttons
     * stop it, and LastMedia gives the file path that the preview and the send button use.
     */
    private val voice = Voice()
    /**
     * Row view of the voice message now playing. initMusicPlayer and stopMusicPlayer swap its play
     * and pause buttons and reset its seek bar, and every access is null-safe.
     */
    var voiceView : View? = null


    /**
     * Always consumes back. If the sheet is open, it collapses it, restores the attach-type row
     * and drops the pending file. Otherwise it pops this fragment through the navigation host.
     */
    override fun customOnBackPress(): Boolean {
        if (bottomSheet.state != BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheet.state = BottomSheetBehavior.STATE_COLLAPSED
            requireView().findViewById<LinearLayout>(R.id.ll_gallery_selected_pics)?.visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_attach_types).visibility = View.VISIBLE
            selectedFile = null
            return true
        }
        mFragmentNavigation.popFragment()
        return true
    }


    /**
     * Only RESULT_OK results are handled, so a cancelled picker or camera leaves the previous
     * selection as it was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == PICK_FILES) {

                // MaterialFilePicker returns the chosen path in the "result_file_path" extra. A
                // missing extra makes the `!!` throw.
                val filePath = data?.getStringExtra("result_file_path")
                selectedFile = File(filePath!!)
                requireView().findViewById<LinearLayout>(R.id.ll_attach_types).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_gallery_selected_pics)?.visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_selected_pics_name).text = selectedFile?.name!!
                fileTypeState = 2

            } else if (requestCode == CAPTURE_IMAGE) {
                // Adds the photo to the device media store so it appears in the gallery. The temp
                // file itself is still the one that gets uploaded.
                MediaStore.Images.Media.insertImage(requireActivity().contentResolver, takenPhotoFile?.absolutePath, "", "")
                selectedFile = File(takenPhotoFile!!.path)
                fileTypeState = 0
                requireView().findViewById<LinearLayout>(R.id.ll_attach_types).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_gallery_selected_pics)?.visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_selected_pics_name).text = selectedFile?.name!!
            }
        }
    }


    /**
     * Inflates the layout and builds the view model over MApp.database, which must already be set
     * up because of the `!!`.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view : View = inflater.inflate(R.layout.frg_discuss, container, false)
        val discussRepository = DiscussRepository(MApp.database!!)
        val factory = BaseViewModelFactory(MApp.applicationContext() as Application, discussRepository)
        discussViewModel = factory.create(DiscussViewModel::class.java)
        return view
    }


    /**
     * Clears this forum's unsynced local comments and its cached online members, the same cleanup
     * onDestroyView does.
     */
    override fun onDestroy() {
        discussViewModel.deleteNotSyncedComments()
        discussViewModel.deleteAllOnlineMembers(data!!)
        super.onDestroy()
    }

    /**
     * Asks the host, through a PushEvent, to stop resizing for the keyboard and then subscribes.
     * getNewMessage is sticky, so registering delivers the latest sticky GenericEvent at once.
     * onStop undoes both steps in reverse order.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().post(PushEvent("SET_SOFT_INPUT_ADJUST_NOTHING"))
        EventBus.getDefault().register(this)
    }

    /**
     * The DownTimer lives in the companion and is shared, so it is stopped whenever this screen
     * pauses.
     */
    override fun onPause() {
        super.onPause()
        downTimer.cancel()
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        EventBus.getDefault().post(PushEvent("SET_SOFT_INPUT_ADJUST_PAN"))
        super.onStop()
    }


    /**
     * Resets lastItemId, the reconnect delay offset, back to 0. Both runnables are removed before
     * the player is released, so no scheduled tick touches a released player after the view is
     * gone.
     */
    override fun onDestroyView() {
        discussViewModel.deleteNotSyncedComments()
        discussViewModel.deleteAllOnlineMembers(data!!)
        lastItemId = 0
        downTimer.cancel()
        mHandler.removeCallbacks(voicePreview)
        mHandler.removeCallbacks(mRunnable)
        mediaPlayer?.release()
        mediaPlayer = null
        super.onDestroyView()
    }

    /**
     * Lets vector drawables load from resources on older platform versions.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }



    /**
     * Requests the bar colour, profile, position, count and chat state first. It then wires
     * observers, click handlers and the two swipe helpers. The keyboard manager `imm` is captured
     * by several of the handlers below.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val imm = requireActivity().getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        startLoadingChatData()

        // Re-checks after every scroll whether the new-message indicator should show.
        requireView().findViewById<ImageView>(R.id.iv_arrow_go_down)?.setOnClickListener(NewMessageClickListener(this))
        requireView().findViewById<RecyclerView>(R.id.rc_discuss_list)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                newMessageComming()
            }
        })

        // bottomSheet is lateinit and must be set here, before any handler or customOnBackPress
        // reads its state.
        bottomSheet = BottomSheetBehavior.from(requireView().findViewById<View>(R.id.attach_bottom_sheet))
        // The member recorder is the one stopped and read by the voice preview and send buttons below
        val voice = this@DiscussFragment.voice
        observeBarColor()
        loadForums()
        observeCount()
        observeTheOnlineMembers()
        observeTheSendMessage()
        observeTheForumsMessages()
        uploadFileResponseObserve()
        observeChatState()

        // Does nothing while no file is pending. The request has a text part with the local path
        // and a file part named "file", whose filename is URL-encoded as UTF-8, so "my photo.jpg"
        // is sent as "my+photo.jpg".
        requireView().findViewById<ImageView>(R.id.btn_send_attach)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                selectedFile?.let {
                    val filePath = RequestBody.create(MediaType.parse("text/plain"), it.path)
                    val fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), it)
                    val multipartBody = MultipartBody.Part.createFormData("file", URLEncoder.encode(it.name, "utf-8"), fileBody)
                    discussViewModel.uploadFle(filePath, multipartBody)

                    // Collapsing fires the sheet callback, which clears selectedFile, so a second
                    // tap cannot upload the same file again.
                    bottomSheet.state = BottomSheetBehavior.STATE_COLLAPSED
                    requireView().findViewById<LinearLayout>(R.id.ll_gallery_selected_pics)?.visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.ll_attach_types).visibility = View.VISIBLE
                }
            }
        })

        // Image and video types set fileTypeState first, ask the view model to load matching
        // media, then open the sheet, whose observer fills the grid.
        requireView().findViewById<LinearLayout>(R.id.ll_attach_type_image).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                fileTypeState = 0
                hideBottomSheet()
                discussViewModel.getImagesFiles()
                setUpBottomSheet()
            }
        })

        requireView().findViewById<LinearLayout>(R.id.ll_attach_type_video).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                fileTypeState = 1
                hideBottomSheet()
                discussViewModel.getVideoFiles()
                setUpBottomSheet()
            }
        })

        requireView().findViewById<LinearLayout>(R.id.ll_attach_camera).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                fileTypeState = 0
                val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                val storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                try {
                    takenPhotoFile  = File.createTempFile("photo", ".jpg", storageDir)
                    val photoUri: Uri? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        FileProvider.getUriForFile(requireContext(), "com.taavonsystem.tvn1124.provider", takenPhotoFile!!)
                    } else {
                        Uri.fromFile(takenPhotoFile!!)
                    }
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                    startActivityForResult(takePictureIntent, CAPTURE_IMAGE)
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        })

        // Hides the keyboard, then runs the permission chain: microphone, then storage, then the
        // MotionLayout transition whose completion starts recording.
        requireView().findViewById<ImageView>(R.id.btn_voice_message).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                imm.hideSoftInputFromWindow(requireView().findViewById<CoordinatorLayout>(R.id.cl_discuss_parent_layout).getWindowToken(), 0)
                checkMicPermission()
            }
        })

        // Puts the typing bar back in its start state and uploads the last recording with
        // fileTypeState 3. Unlike the attachment upload, both the part name and the filename are
        // the raw file name, without URL encoding.
        requireView().findViewById<ImageButton>(R.id.btn_send_voice).setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                requireView().findViewById<MotionLayout>(R.id.cv_type).transitionToStart()
                requireView().findViewById<LinearLayout>(R.id.ll_voice_preview).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_voice_record_info).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.iv_voice_ok).visibility = View.VISIBLE
                requireView().findViewById<ImageButton>(R.id.btn_send_voice).visibility = View.GONE
                fileTypeState = 3

                val file = File(voice.LastMedia())
                val filePath = RequestBody.create(MediaType.parse("text/plain"), file.path)
                val fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
                val multipartBody = MultipartBody.Part.createFormData(file.name, file.name, fileBody)
                discussViewModel.uploadFle(filePath, multipartBody)

            }
        })

        // Discards a recording. It resets the chronometer to zero, stops the recorder and any
        // preview, and returns the bar to the start of the voice_view transition.
        requireView().findViewById<ImageView>(R.id.iv_close_voice_view).setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                requireView().findViewById<Chronometer>(R.id.chronometer).stop()
                requireView().findViewById<Chronometer>(R.id.chronometer).base = SystemClock.elapsedRealtime()
                voice.stopRecording()
                stopVoicePreview()

                requireView().findViewById<MotionLayout>(R.id.cv_type).setTransition(R.id.voice_view)
                requireView().findViewById<MotionLayout>(R.id.cv_type).transitionToStart()
                requireView().findViewById<LinearLayout>(R.id.ll_voice_preview).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_voice_record_info).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.iv_voice_ok).visibility = View.VISIBLE
                requireView().findViewById<ImageButton>(R.id.btn_send_voice).visibility = View.GONE
            }
        })

        // Ends recording and swaps the timer row for the preview row with its send button. The
        // file stays available through voice.LastMedia().
        requireView().findViewById<ImageView>(R.id.iv_voice_ok).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                requireView().findViewById<Chronometer>(R.id.chronometer).stop()
                requireView().findViewById<Chronometer>(R.id.chronometer).base = SystemClock.elapsedRealtime()
                voice.stopRecording()

                requireView().findViewById<LinearLayout>(R.id.ll_voice_preview).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_voice_record_info).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.iv_voice_ok).visibility = View.GONE
                requireView().findViewById<ImageButton>(R.id.btn_send_voice).visibility = View.VISIBLE

            }
        })

        // Plays the most recent recording in the preview player.
        requireView().findViewById<ImageView>(R.id.btn_voice_preview_play).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                initVoicePreview(voice.LastMedia())
            }
        })

        requireView().findViewById<ImageView>(R.id.btn_voice_preview_pause).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                stopVoicePreview()
            }
        })


        requireView().findViewById<ImageButton>(R.id.btn_send_comment).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                onSendClick()
            }
        })

        requireView().findViewById<ImageButton>(R.id.btn_attach_comment).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                imm.hideSoftInputFromWindow(requireView().findViewById<CoordinatorLayout>(R.id.cl_discuss_parent_layout).getWindowToken(), 0)
                checkPermission()
            }
        })

        requireView().findViewById<LinearLayout>(R.id.ll_attach_type_file).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                MaterialFilePicker()
                    .withSupportFragment(this@DiscussFragment)
                    .withCloseMenu(true)
                    .withHiddenFiles(false)
                    .withFilterDirectories(true)
                    .withTitle("فایل را انتخاب کنید ")
                    .withRequestCode(PICK_FILES)
                    .start()
            }

        })

        // Tapping the background collapses the sheet only when it is expanded or half-expanded.
        requireView().findViewById<CoordinatorLayout>(R.id.cl_discuss_parent_layout).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (bottomSheet.state == BottomSheetBehavior.STATE_EXPANDED ||
                    bottomSheet.state == BottomSheetBehavior.STATE_HALF_EXPANDED){
                    bottomSheet.state = BottomSheetBehavior.STATE_COLLAPSED
                }
            }
        })

        // Cancels the pending reply and hides the reply bar.
        requireView().findViewById<ImageButton>(R.id.iv_close_reply).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                commentToReply = null
                requireView().findViewById<LinearLayout>(R.id.ll_reply_discuss).visibility = View.GONE
            }
        })

        // setTransition is called each time because the voice flow switches cv_type to voice_view.
        // Empty text moves to the start, which shows the voice button and the attach button. Any
        // text moves to the end and hides the attach button.
        requireView().findViewById<EditText>(R.id.et_comment_type).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isNullOrEmpty()) {
                    requireView().findViewById<MotionLayout>(R.id.cv_type).setTransition(R.id.voice_btn_visibility)
                    requireView().findViewById<MotionLayout>(R.id.cv_type).transitionToStart()
                    requireView().findViewById<ImageButton>(R.id.btn_attach_comment).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<MotionLayout>(R.id.cv_type).setTransition(R.id.voice_btn_visibility)
                    requireView().findViewById<MotionLayout>(R.id.cv_type).transitionToEnd()
                    requireView().findViewById<ImageButton>(R.id.btn_attach_comment).visibility = View.GONE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        // The shadow behind the sheet works as a dismiss area. It collapses the sheet and brings
        // the typing bar back.
        requireView().findViewById<View>(R.id.view_back_shadow_bottom_sheet)?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                bottomSheet.state = BottomSheetBehavior.STATE_COLLAPSED
                requireView().findViewById<LinearLayout>(R.id.ll_choose_attach_type).visibility = View.GONE
                requireView().findViewById<MotionLayout>(R.id.cv_type).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.view_back_shadow_bottom_sheet).visibility = View.GONE
            }
        })

        // The members row, the members button and the count row each open the same
        // OnlineMembersDialog, passing the forum id as "forumId".
        requireView().findViewById<LinearLayout>(R.id.ll_online_members).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val bundle= Bundle()
                val dialog = OnlineMembersDialog()
                bundle.putString("forumId", data!!)
                dialog.arguments = bundle
                dialog.show(childFragmentManager, "onlineMembersDialog")
            }
        })

        requireView().findViewById<ImageButton>(R.id.btn_show_online_members).setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                val bundle= Bundle()
                val dialog = OnlineMembersDialog()
                bundle.putString("forumId", data!!)
                dialog.arguments = bundle
                dialog.show(childFragmentManager, "onlineMembersDialog")
            }
        })

        requireView().findViewById<LinearLayout>(R.id.ll_online_count).setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                val bundle= Bundle()
                val dialog = OnlineMembersDialog()
                bundle.putString("forumId", data!!)
                dialog.arguments = bundle
                dialog.show(childFragmentManager, "onlineMembersDialog")
            }
        })

        // Two ItemTouchHelpers share one RecyclerView: a right swipe sets a reply and a left swipe
        // deletes.
        onReply()
        onDelete()



    }


    /**
     * Accepts only non-empty strings that start with "#" and do not contain "trans", because
     * Color.parseColor throws on anything it cannot parse. For example, "#3F51B5" tints the views
     * and "transparent" is ignored. setUpRecycler runs on every emission either way, so the list
     * is attached only after this LiveData first emits.
     */
    private fun observeBarColor() {
        discussViewModel.barColor.observe(viewLifecycleOwner, object : Observer<String?>{
            override fun onChanged(t: String?) {
                if (!t.isNullOrEmpty() && !t.contains("trans") && t.startsWith("#")) {
                    barColor = t
                    requireView().findViewById<ImageView>(R.id.iv_arrow_go_down).setColorFilter(Color.parseColor(t))
                    requireView().findViewById<TextView>(R.id.tv_new_message_count).setTextColor(Color.parseColor(t))
                    requireView().findViewById<View>(R.id.view_online_block_first).setBackgroundColor(Color.parseColor(t))
                    requireView().findViewById<View>(R.id.view_online_block_sec).setBackgroundColor(Color.parseColor(t))
                    requireView().findViewById<ImageButton>(R.id.btn_show_online_members).setColorFilter(Color.parseColor(t))
                }
                setUpRecycler(barColor)
            }

        })
    }


    /**
     * discussSetPosition takes `data` as an Int, so a forum id that is not numeric throws
     * NumberFormatException here.
     */
    private fun startLoadingChatData(){
        discussViewModel.getBarColor()
        discussViewModel.getProfileInfo()
        discussViewModel.discussSetPosition(data!!.toInt())
        discussViewModel.getForumsCount(data!!)
        discussViewModel.getChatState(data!!)
    }



    /**
     * Both branches clear unread messages. Only a PRIVATE forum hides the online-members bar, and
     * a null entry or null type counts as not private.
     */
    private fun observeChatState() {
        discussViewModel.getChatState().observe(viewLifecycleOwner, object : Observer<ChatEntry?>{
            override fun onChanged(t: ChatEntry?) {
                if (t?.forumType == null || t.forumType != ForumType.PRIVATE.value) {
                    requireView().findViewById<LinearLayout>(R.id.ll_online_members).visibility = View.VISIBLE
                    discussViewModel.removeUnreadMsg(data!!)
                } else {
                    requireView().findViewById<LinearLayout>(R.id.ll_online_members).visibility = View.GONE
                    discussViewModel.removeUnreadMsg(data!!)
                }
            }
        })
    }





    /**
     * chatId is captured by the observer lambda, so a value once seen stays set.
     */
    private fun observeTheChatCreation(dialog : Dialog, item : DiscussComments) {
        var chatId : String? = null
        // The value held before this request (an earlier chat) is skipped, and one observer is kept.
        val before = discussViewModel.getCreateChat().value
        discussViewModel.getCreateChat().removeObservers(viewLifecycleOwner)
        discussViewModel.getCreateChat().observe(viewLifecycleOwner, Observer { t ->
            if(t != null && t !== before) {
                chatId = t.data?.chatId?.toString()
            }

            // Observers are removed before navigating so the push happens once. newInstance
            // overwrites the companion `data` and `chatName`, so from then on those point at the
            // new chat.
            if (chatId != null) {
                discussViewModel.getCreateChat().removeObservers(viewLifecycleOwner)
                mFragmentNavigation.pushFragmentSaveCurrent(newInstance(chatId.toString(), item.name))
                setHeaderTitle(item.name)
                dialog.dismiss()
            }
        })


    }



    /**
     * Builds a full-profile dialog. A placeholder avatar, the private-chat button and a rounded
     * name pill are tinted with barColor when one is known. The button asks the view model for a
     * chat with this user and waits for its id.
     */
    private fun profileImagePreview(item: DiscussComments) {
        val profileImageDialog = Dialog(requireContext(), R.style.ProfileImageDialogStyle)
        profileImageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        profileImageDialog.setCanceledOnTouchOutside(true)
        profileImageDialog.setContentView(R.layout.image_preview)
        val ivProfile: ImageView = profileImageDialog.findViewById(R.id.iv_preview_image)
        val iconDrawable: Drawable? =
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_avatar_circle_filled_color_blue)
        barColor?.let {
            iconDrawable!!.setColorFilter(
                Color.parseColor(it),
                PorterDuff.Mode.SRC_IN
            )
            profileImageDialog.findViewById<FloatingActionButton>(R.id.btn_open_private_chat).setColorFilter(
                Color.parseColor(it),
                PorterDuff.Mode.SRC_IN
            )
            val shape = GradientDrawable()
            shape.setColor(Color.parseColor(it))
            // The 15dp corner radius is converted to pixels for the current screen density.
            shape.cornerRadius = requireContext().dip2px(15f)
            shape.shape = GradientDrawable.RECTANGLE
            profileImageDialog.findViewById<LinearLayout>(R.id.ll_user_name).background = shape

        }
        // Loads the user's picture, with the tinted placeholder shown until it arrives or if it
        // fails.
        ivProfile.loadImage(
            requireContext(),
            item.pic,
            iconDrawable,
            true
        )
        profileImageDialog.findViewById<TextView>(R.id.tv_user_name).text = item.name


        profileImageDialog.findViewById<FloatingActionButton>(R.id.btn_open_private_chat).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                discussViewModel.createChat(item.name, item.userId)
                observeTheChatCreation(profileImageDialog, item)

            }
        })


        profileImageDialog.show()
    }



    /**
     * Runs on each bar colour emission, so it reattaches the adapter and makes a fresh layout
     * manager each time. stackFromEnd starts the list at its newest, bottom row.
     */
    private fun setUpRecycler(color : String?) {
        requireView().findViewById<RecyclerView>(R.id.rc_discuss_list)?.let {
            if (color != null) {
                discussAdapter.setColor(color)
            }
            it.adapter = discussAdapter
            val mLayoutManager = LinearLayoutManager(requireContext())
            mLayoutManager.stackFromEnd = true
            mLayoutManager.isSmoothScrollbarEnabled = true
            mLayoutManager.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE)
            it.layoutManager = mLayoutManager

        }
    }



    /**
     * Removes stored system comments for this forum and clears the input before observing the
     * local comments.
     */
    private fun loadForums() {
        discussViewModel.deleteSystemCommentLocally(data!!)
        requireView().findViewById<EditText>(R.id.et_comment_type).text?.clear()
        discussViewModel.getCurrentComments(data!!).observe(viewLifecycleOwner, DiscussFragmentLoadForumsObserver(this))
    }


    private fun observeCount() {
        discussViewModel.getCount().observe(viewLifecycleOwner, DiscussFragmentObserveCountObserver(this))
    }

    private fun uploadFileResponseObserve() {
        discussViewModel.getUploadFile().observe(viewLifecycleOwner, UploadFileResponseObserver(this))
    }


    /**
     * On Success it hides the spinner, builds a ChatEntry from `data` and `chatName`, stores the
     * comments under this forum and asks for online members. On Loading it hides the list and the
     * new-message indicator. Other states change nothing.
     */
    private fun observeTheForumsMessages() {
        discussViewModel.getForums().observe(viewLifecycleOwner, object : Observer<Resource<DiscussCommentResponse>?>{
            override fun onChanged(t: Resource<DiscussCommentResponse>?) {
                when(t) {
                    is Resource.Success -> {
                        requireView().findViewById<LinearLayout>(R.id.ll_loading_messages).visibility = View.GONE
                        requireView().findViewById<RecyclerView>(R.id.rc_discuss_list)?.visibility = View.VISIBLE
                        val chatEntry = ChatEntry()
                        chatEntry.id = data!!
                        chatEntry.chatName = chatName

                        // Maps param_1 to a forum type: 0 public, 1 private, 2 group, 3 channel, 4
                        // support, 5 live. Any other value, or null, leaves forumType unset, and
                        // the entry is still upserted.
                        when(t.data?.param_1?.toInt()) {
                            0 -> {
                                chatEntry.forumType = ForumType.PUBLIC.value
                                requireView().findViewById<LinearLayout>(R.id.ll_online_members).visibility = View.VISIBLE
                            }

                            1 -> {
                                chatEntry.forumType = ForumType.PRIVATE.value
                                requireView().findViewById<LinearLayout>(R.id.ll_online_members).visibility = View.GONE
                            }

                            2 -> {
                                requireView().findViewById<LinearLayout>(R.id.ll_online_members).visibility = View.VISIBLE
                                chatEntry.forumType = ForumType.GROUP.value
                            }

                            3 -> {
                                requireView().findViewById<LinearLayout>(R.id.ll_online_members).visibility = View.VISIBLE
                                chatEntry.forumType = ForumType.CHANNEL.value
                            }

                            4 -> {
                                requireView().findViewById<LinearLayout>(R.id.ll_online_members).visibility = View.VISIBLE
                                chatEntry.forumType = ForumType.SUPPORT.value
                            }

                            5 -> {
                                requireView().findViewById<LinearLayout>(R.id.ll_online_members).visibility = View.VISIBLE
                                chatEntry.forumType = ForumType.LIVE.value
                            }

                        }

                        discussViewModel.upsertChatEntry(chatEntry)

                        // Incoming comments carry no forum link, so each one is stamped with the
                        // current forum id before it is stored.
                        t.data?.comments?.forEach {
                            it.commentId = data!!
                        }


                        t.data?.comments?.let { discussViewModel.addCommentsLocally(it) }

                        discussViewModel.getOnlineMembersInvoke(data!!)

                    }

                    is Resource.Loading -> {
                        requireView().findViewById<LinearLayout>(R.id.ll_loading_messages).visibility = View.VISIBLE
                        requireView().findViewById<RecyclerView>(R.id.rc_discuss_list)?.visibility = View.GONE
                        requireView().findViewById<LinearLayout>(R.id.ll_new_message)?.visibility = View.GONE
                    }
                    else -> {}
                }


            }

        })
    }

    /**
     * rcPosition is -1 until the first scroll is measured. Both values are compared to decide
     * whether the newest row is on screen.
     */
    var lastItemPosition = 0
    var rcPosition = -1
    /**
     * Shows the indicator when the last visible row is before lastItemPosition. For example, 15
     * against 20 shows it, and 20 against 20 hides it. The cast assumes the LinearLayoutManager
     * that setUpRecycler installs.
     */
    private fun newMessageComming() {
        val manager = requireView().findViewById<RecyclerView>(R.id.rc_discuss_list)?.layoutManager as LinearLayoutManager
        rcPosition = manager.findLastVisibleItemPosition()
        Log.d("rcPosition", rcPosition.toString())
        if(rcPosition < lastItemPosition) {
            requireView().findViewById<LinearLayout>(R.id.ll_new_message).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_new_message).visibility = View.GONE
        }
    }


    private fun observeTheSendMessage() {
        discussViewModel.getSendComments().observe(viewLifecycleOwner, SendMessageObserver(this))
    }

    var lastId = 0
    /**
     * Shows the size of this forum's stored online-member list and updates it on every change.
     */
    private fun observeTheOnlineMembers() {
        discussViewModel.getOnlineMembers(data!!).observe(viewLifecycleOwner, object : Observer<List<OnlineMembers>?>{
            override fun onChanged(t: List<OnlineMembers>?) {
                requireView().findViewById<TextView>(R.id.tv_online_members_count).text = "${t!!.size} کاربر بر خط"
            }

        })
    }


    /**
     * Sent as the fourth text part of a dynamic send.
     */
    internal var selectedItem = 0
    /**
     * A non-empty apiAddress in the companion picks the dynamic endpoint. Otherwise the message
     * goes through the local-first path.
     */
    private fun onSendClick() {
        if(apiAddress.isNotEmpty())
            sendCommentDynamic()
        else
            sendComment()
    }


    /**
     * Returns on empty input. It sends five text parts in order: the typed text, the forum id,
     * lastItemId, selectedItem and queryString.
     */
    private fun sendCommentDynamic(fileType : Int = 0) {
        if (requireView().findViewById<EditText>(R.id.et_comment_type).text.isEmpty())
            return

        val areaCode = RequestBody.create(MediaType.parse("text/plain"), requireView().findViewById<EditText>(R.id.et_comment_type).text.toString())
        val zoneId = RequestBody.create(MediaType.parse("text/plain"), data!!)
        val lastId = RequestBody.create(MediaType.parse("text/plain"), lastItemId.toString())
        val languageId = RequestBody.create(MediaType.parse("text/plain"), selectedItem.toString())
        val conditions =RequestBody.create(MediaType.parse("text/Plain"), queryString)

        discussViewModel.sendCommentsDynamically(apiAddress, areaCode, zoneId, lastId, languageId, conditions)

    }



    /**
     * Empty input is ignored. The typed text, the own flag, the avatar, any reply, the forum id
     * and the TEXT type are set on a new comment before it is stored.
     */
    private fun sendComment(fileType : Int = 0) {
        if (requireView().findViewById<EditText>(R.id.et_comment_type).text.isEmpty())
            return

        val user = Ref.ObjectRef<Profile?>()
        user.element = Profile()
        // When the profile LiveData already holds a value and the view is started, observe
        // delivers it at once. So user.element usually holds the loaded profile by the time its
        // pic is read below.
        discussViewModel.profile.observe(viewLifecycleOwner, object : Observer<Profile?>{
            override fun onChanged(t: Profile?) {
                user.element = t
            }

        })
        requireView().findViewById<LinearLayout>(R.id.ll_reply_discuss).visibility = View.GONE


        // The local id starts at 0 and is boxed in a Ref so the background send can receive and
        // share it.
        val localId = Ref.IntRef()
        localId.element = 0

            val comment = DiscussComments()
            comment.comment = requireView().findViewById<EditText>(R.id.et_comment_type).text.toString()
            comment.own = true
            comment.pic = user.element!!.pic!!
            commentToReply?.let { comment.reply = it }
            comment.commentId = data!!
            comment.commentType = CommentType.TEXT.value
            // Storing the comment locally first puts it in the list before any network reply.
            // sendCommentInBackground then runs 50 ms later on the main dispatcher.
            discussViewModel.localUpsertComment(comment)
            shouldGoToEnd = true
            GlobalScope.launch(Dispatchers.Main) {
                delay(50)

                sendCommentInBackground(localId, comment)
            }

    }


    /**
     * Sticky and on the main thread, so the latest matching event is replayed when onStart
     * registers. The event's message string picks the branch, and its dataModel is cast to the
     * type that branch expects.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun getNewMessage(genericEvent: GenericEvent){
        when(genericEvent.message) {
            "discussGetMessage" -> {
                // A delivery receipt: param_1 is the local id, result is the forum id and param_2
                // is the reference. All three are forced non-null, then the local copy is marked
                // delivered.
                val response = genericEvent.dataModel as DiscussCommentResponse
                val localId = response.param_1?.toInt()
                val forumId = response.result?.toInt()
                val ref = response.param_2
                Log.e("localId", localId.toString())
                commentToReply = null

                shouldGoToEnd = true
                discussViewModel.deliveryLocalComment(forumId!!, localId!!, ref!!)
                discussViewModel.updateChatEntryLastMsg(forumId.toString(), data!!)
                // MediaPlayer.create returns null when it fails. The catch then also takes the
                // null-pointer error, so a missing sound never breaks delivery handling.
                try {
                    val mp = MediaPlayer.create(requireContext(), R.raw.msg_send)
                    mp.setOnCompletionListener { it.release() }
                    mp.start()
                }catch (ex : Exception) {
                    ex.printStackTrace()
                }


            }

            "discussNewMessage" -> {
                // Stores a message from someone else. shouldGoToEnd is true only if the last row
                // was visible: lastItemPosition 30 with rcPosition 30 gives true, 25 gives false,
                // and an unmeasured -1 gives false.
                newMessagesCount++
                val comment = genericEvent.dataModel as DiscussComments
                comment.commentId = data!!
                comment.own = false
                shouldGoToEnd = lastItemPosition == rcPosition && rcPosition != -1
                discussViewModel.addCommentLocally(comment)
                try {
                    val mp = MediaPlayer.create(requireContext(), R.raw.msg_recieve)
                    mp.setOnCompletionListener { it.release() }
                    mp.start()
                } catch (ex : Exception) {
                    ex.printStackTrace()
                }


            }

            "systemMessage" -> {
                // Wraps the system message in a new comment and adds it 50 ms later, without
                // scrolling to the end.
                shouldGoToEnd = false
                val systemMessage = genericEvent.dataModel as SystemMessage
                val comment = DiscussComments()
                GlobalScope.launch(Dispatchers.Main) {
                    delay(50)
                    addSystemMessage(comment, systemMessage)

                }



            }

            "discussNewMessageArray" -> {
                // Stamps every comment in a batch with the forum id and marks them as not own. An
                // empty batch stores nothing, but the send sound still plays.
                shouldGoToEnd = false
                val msgList = genericEvent.dataModel as ArrayList<DiscussComments>
                msgList.forEach {
                    it.commentId = data!!
                    it.own = false
                }
                if (msgList.size > 0) {
                    shouldGoToEnd = false
                    discussViewModel.addCommentsLocally(msgList)
                    newMessagesCount = msgList.size

                }

                try {
                    val mp = MediaPlayer.create(requireContext(), R.raw.msg_send)
                    mp.setOnCompletionListener { it.release() }
                    mp.start()
                }catch (ex : Exception) {
                    ex.printStackTrace()
                }

            }


            "getCurrentOnlineMembers" -> {
                // The full current-member list is handed to the view model for this forum. The
                // enter and left events then add or remove single members, the latter matched by
                // connection id.
                val members = genericEvent.dataModel as ArrayList<OnlineMembers>
                discussViewModel.addOnlineMembers(members, data!!)

            }


            "memberEnterForum" -> {
                val newMember = genericEvent.dataModel as OnlineMembers
                discussViewModel.addOnlineMember(newMember)

            }

            "memberLeftForum" -> {
                val leftMember = genericEvent.dataModel as OnlineMembers
                discussViewModel.deleteOnlineMemberByConnection(data!!, leftMember.connectionId)

            }

            "reconnectDiscussSignal" -> {
                // Reopens the hub connection after 5000 ms plus lastItemId, then adds 5 to
                // lastItemId. For example, successive retries wait 5000, 5005 and 5010 ms, until
                // onDestroyView resets the offset. The payload is [apiAddress, forum id], posted
                // sticky.
                val connectionList = ArrayList<Any>()
                connectionList.add(apiAddress)
                connectionList.add(data!!)
                val delayTime = 5
                GlobalScope.launch(Dispatchers.Main) {
                    delay((TimeUnit.SECONDS.toMillis(delayTime.toLong()) + lastItemId))

                    EventBus.getDefault().postSticky(GenericEvent("OPEN_DISCUSS_CONNECTION", connectionList))
                    lastItemId += 5

                }


            }

            "DeleteMsgForum" -> {
                // The dataModel is an Int message id, deleted from the local store for this forum.
                val id = genericEvent.dataModel as Int
                discussViewModel.deleteCommentById(id.toString(), data!!.toInt())
            }



        }

    }


    /**
     * Drag is off and only a right swipe is allowed. The row is drawn only while dX is between 0
     * and half the display width, so it stops following the finger past that point.
     */
    private fun onReply() {

        val itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(
            0,
            ItemTouchHelper.RIGHT
        ) {
            override fun onChildDraw(
                c: Canvas,
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                dX: Float,
                dY: Float,
                actionState: Int,
                isCurrentlyActive: Boolean
            ) {
                if (dX > 0 && dX < getDisplayWidth().toDouble() / 2)
                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            }

            // Always uses the swipe-success duration, whatever animation type is asked for.
            override fun getAnimationDuration(recyclerView: RecyclerView, animationType: Int, animateDx: Float, animateDy: Float): Long {
                return super.getAnimationDuration(recyclerView, ItemTouchHelper.ANIMATION_TYPE_SWIPE_SUCCESS, animateDx, animateDy)
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                return false
            }

            // Shows the reply bar with the swiped text and stores its id and text as
            // commentToReply. notifyItemChanged rebinds the swiped row so it returns to place
            // instead of staying swiped off. The keyboard is then forced open.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                val imm = requireActivity().getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                requireView().findViewById<LinearLayout>(R.id.ll_reply_discuss).visibility = View.VISIBLE
                val comment = discussAdapter.differ.currentList[viewHolder.absoluteAdapterPosition]
                requireView().findViewById<TextView>(R.id.tv_reply_discuss)?.text = comment.comment
                val commentToReply = ReplyComments()
                commentToReply.id = comment.id
                commentToReply.txt = comment.comment
                this@DiscussFragment.commentToReply = commentToReply
                requireView().findViewById<MotionLayout>(R.id.cv_type).requestFocus()
                discussAdapter.notifyItemChanged(viewHolder.adapterPosition)
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)

            }
        })

        itemTouchHelper.attachToRecyclerView(requireView().findViewById(R.id.rc_discuss_list))

    }

    private fun onDelete() {
        // A left swipe on an own message asks, then deletes it here and on the hub.
        val itemTouchHelper = ItemTouchHelper(ReplySwipeCallback(this, 0, ItemTouchHelper.LEFT))

        itemTouchHelper.attachToRecyclerView(requireView().findViewById(R.id.rc_discuss_list))

    }


    /**
     * Scrolls smoothly to the first row whose id matches. An id not in the current list is
     * ignored.
     */
    private fun scrollToRepliedMessage(replyId : Int) {
        val lst = discussAdapter.differ.currentList
        val index = lst!!.indexOfFirst { it!!.id == replyId }
        if (index != -1)
            requireView().findViewById<RecyclerView>(R.id.rc_discuss_list)?.smoothScrollToPosition(index)

    }


    /**
     * Full-screen zoomable preview. A tap dismisses it, and other gestures go through
     * PreviewGestureListener.
     */
    private fun imageMessagePreview(drawable: Drawable) {
        val imgDialog = Dialog(requireContext(), R.style.MyImageDialogStyle)
        imgDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        imgDialog.setCancelable(true)
        imgDialog.setContentView(R.layout.discuss_image_message_preview)
        imgDialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        imgDialog.show()
        val photoView = imgDialog.findViewById<PhotoView>(R.id.iv_preview_image_message)
        photoView.setImageDrawable(drawable)

        photoView.setOnClickListener(DismissOnClickListener(imgDialog))
        val gestureDetector = GestureDetector(MApp.applicationContext(), PreviewGestureListener(imgDialog))
        photoView?.setOnTouchListener(GestureTouchListener(gestureDetector))

    }


    /**
     * Asks for storage and camera together. On finish it swaps the typing bar for the attach-type
     * chooser and opens the sheet on images. Denial and close change nothing.
     */
    private fun checkPermission() {
        val permissions = java.util.ArrayList<PermissionItem>()
        permissions.add(
            PermissionItem(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                getString(R.string.select_file_msg),
                R.drawable.permission_ic_storage
            )
        )

        permissions.add(
            PermissionItem(
                Manifest.permission.CAMERA,
                getString(R.string.camera_permission_title),
                R.drawable.permission_ic_camera
            )
        )

        MPermission.create(requireActivity())
            .title(getString(R.string.login_permission_title))
            .permissions(permissions)
            .msg(getString(R.string.permission_msg))
            .animStyle(R.style.PermissionAnimFade)
            .checkMutiPermission(object : PermissionCallback {
                override fun onClose() {
                }

                override fun onFinish() {
                    requireView().findViewById<MotionLayout>(R.id.cv_type).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.ll_choose_attach_type).visibility = View.VISIBLE
                    fileTypeState = 0
                    discussViewModel.getImagesFiles()
                    setUpBottomSheet()

                }

                override fun onDeny(permission: String, position: Int) {

                }

                override fun onGuarantee(permission: String, position: Int) {

                }
            })


    }


    /**
     * The microphone grant continues into checkStorageForMic, so recording needs both permissions.
     */
    private fun checkMicPermission() {
        val permissions = java.util.ArrayList<PermissionItem>()
        permissions.add(
            PermissionItem(
                Manifest.permission.RECORD_AUDIO,
                getString(R.string.msg_record_voice_permission),
                R.drawable.recv_ic_mic
            )
        )

        MPermission.create(context)
            .title(getString(R.string.title_record_voice))
            .permissions(permissions)
            .msg(getString(R.string.msg_record_voice))
            .animStyle(R.style.PermissionAnimFade)
            .checkMutiPermission(object : PermissionCallback {
                override fun onClose() {

                }

                override fun onFinish() {
                    checkStorageForMic()

                }

                override fun onDeny(permission: String, position: Int) {

                }

                override fun onGuarantee(permission: String, position: Int) {

                }
            })
    }


    /**
     * When storage is denied, the Dexter dialog listener explains why. When it is granted, cv_type
     * moves through voice_view, and the transition's completion starts recording. If the
     * permission is not yet held, an explanation screen runs first and its button starts the
     * Dexter request.
     */
    fun checkStorageForMic() {
        val sharedBuilder = DialogOnDeniedPermissionListener.Builder
            .withContext(context)
            .withTitle(getString(R.string.title_external_storage))
            .withMessage(getString(R.string.select_file_permission_msg))
            .withButtonText(getString(R.string.yes))
            .withIcon(R.drawable.permission_ic_storage)
            .build()
        val permissionListener =
            CompositePermissionListener(sharedBuilder, object : PermissionListener {
                override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                    requireView().findViewById<MotionLayout>(R.id.cv_type).setTransition(R.id.voice_view)
                    requireView().findViewById<MotionLayout>(R.id.cv_type).addTransitionListener(voiceViewListener)
                    requireView().findViewById<MotionLayout>(R.id.cv_type).transitionToEnd()

                }

                override fun onPermissionRationaleShouldBeShown(
                    permission: PermissionRequest?,
                    token: PermissionToken?
                ) {
                    // Lets the system prompt go ahead without an extra rationale screen.
                    token!!.continuePermissionRequest()
                }

                override fun onPermissionDenied(response: PermissionDeniedResponse?) {

                }
            })
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            showPermissionMessage(requireContext(),
                getString(R.string.title_external_storage),
                getString(R.string.select_file_permission_msg),
                getString(R.string.select_file_msg),
                listOf(R.drawable.permission_ic_storage),
                getString(R.string.allow_permission),
                {
                    Dexter.withContext(context)
                        .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(permissionListener).check()
                })
        } else {
            Dexter.withContext(context)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(permissionListener).check()

        }
    }



    /**
     * Only completion matters. Reaching the end state of the transition active at that moment
     * starts the recorder and restarts the chronometer from zero.
     */
    private val voiceViewListener = object : MotionLayout.TransitionListener{
        override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
        }

        override fun onTransitionChange(
            motionLayout: MotionLayout?,
            startId: Int,
            endId: Int,
            progress: Float
        ) {

        }

        override fun onTransitionCompleted(mView: MotionLayout?, currentId: Int) {
            if (currentId == mView?.endState) {
                voice.startRecording()
                requireView().findViewById<Chronometer>(R.id.chronometer).base = SystemClock.elapsedRealtime()
                requireView().findViewById<Chronometer>(R.id.chronometer).start()
            }
        }

        override fun onTransitionTrigger(
            motionLayout: MotionLayout?,
            triggerId: Int,
            positive: Boolean,
            progress: Float
        ) {

        }

    }


    /**
     * swapAdapter(…, true) drops the grid's old views, and the grid has three columns. Each media
     * list is copied before submitList, because the differ ignores a list that is the same
     * instance it already holds. The sheet opens half-expanded over a shadow.
     */
    private fun setUpBottomSheet() {

        requireView().findViewById<View>(R.id.attach_bottom_sheet)!!.findViewById<RecyclerView>(R.id.rc_gallery).also {
            it.swapAdapter(galleryAdapter, true)
            it.layoutManager = GridLayoutManager(requireContext(), 3)

        }

        discussViewModel.galleryMedia.observe(viewLifecycleOwner, object : Observer<ArrayList<GalleryPics>?> {
            override fun onChanged(t: ArrayList<GalleryPics>?) {
                galleryAdapter.getDiffer().submitList(t?.let { ArrayList(it) })
            }

        })
        requireView().findViewById<View>(R.id.view_back_shadow_bottom_sheet).visibility = View.VISIBLE


        bottomSheet.state = BottomSheetBehavior.STATE_HALF_EXPANDED
        bottomSheet.isFitToContents = true
        bottomSheet.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {

                // A full collapse drops the pending file and restores the attach-type row.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    requireView().findViewById<LinearLayout>(R.id.ll_gallery_selected_pics)?.visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.ll_attach_types).visibility = View.VISIBLE
                    selectedFile = null
                }

            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                Log.d("SlideState", slideOffset.toString())
                // A slide offset of exactly 0 brings back the typing bar, hides the chooser and
                // the shadow, and drops the pending file.
                if (slideOffset == 0.0f){
                    requireView().findViewById<MotionLayout>(R.id.cv_type).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.ll_choose_attach_type).visibility = View.GONE
                    requireView().findViewById<View>(R.id.view_back_shadow_bottom_sheet).visibility = View.GONE
                    selectedFile = null
                }

            }

        })

    }



    /**
     * Wraps the path in a TileAdapterModel and serializes it with Gson, then posts it as a
     * "PLAY_BEFORE_VIDEO" LoadAppEvent for another screen to play.
     */
    private fun videoPlay(path: String) {
        val beforeVideo = TileAdapterModel()
        beforeVideo.beforeVideo = path
        val json = Gson().toJson(beforeVideo).toString()
        EventBus.getDefault().post(LoadAppEvent("PLAY_BEFORE_VIDEO", json))
    }




    /**
     * Releases any player still running, then prepares the new one asynchronously. Once prepared,
     * it swaps to the pause button, starts playback and runs the preview updater once.
     */
    private fun initVoicePreview(url : String) {
        mediaPlayer?.release()
        mediaPlayer = MediaPlayer()
        mediaPlayer!!.setDataSource(url)
        mediaPlayer!!.prepareAsync()
        mediaPlayer!!.setOnPreparedListener(object : MediaPlayer.OnPreparedListener{
            override fun onPrepared(mp: MediaPlayer?) {
                requireView().findViewById<ImageView>(R.id.btn_voice_preview_play)?.visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.btn_voice_preview_pause)?.visibility = View.VISIBLE
                mp!!.start()
                voicePreview.run()
            }

        })
    }

    /**
     * One player serves both the recording preview and in-list voice messages, so starting either
     * one releases the other.
     */
    internal var mediaPlayer : MediaPlayer? = null



    private fun play(){
        mediaPlayer?.start()
    }
    private fun pause(){
        mediaPlayer?.pause()
    }



    /**
     * Both runnables hold this fragment. They run on mHandler and are removed by the stop methods
     * and by onDestroyView.
     */
    private val voicePreview = VoicePreviewRunnable(this)
    private val mRunnable = DiscussFragmentMRunnable(this)


    /**
     * Releases and clears the player, stops the preview updater, zeroes the seek bar and shows the
     * play button again.
     */
    internal fun stopVoicePreview() {
        if (mediaPlayer != null) {
            mediaPlayer?.reset()
            mediaPlayer?.release()
            mediaPlayer = null
        }

        mHandler.removeCallbacks(voicePreview)
        requireView().findViewById<AppCompatSeekBar>(R.id.voice_preview_seek_bar)?.progress = 0
        mediaPlayer?.seekTo(0)
        mediaPlayer?.stop()
        requireView().findViewById<ImageView>(R.id.btn_voice_preview_pause)?.visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.btn_voice_preview_play)?.visibility = View.VISIBLE

    }



    /**
     * Same as initVoicePreview but for a message row. Its buttons live in voiceView, and mRunnable
     * drives the updates.
     */
    internal fun initMusicPlayer(url: String) {

        mediaPlayer?.release()
        mediaPlayer = MediaPlayer()
        mediaPlayer!!.setDataSource(url)
        mediaPlayer!!.prepareAsync()
        mediaPlayer!!.setOnPreparedListener(object : MediaPlayer.OnPreparedListener{
            override fun onPrepared(mp: MediaPlayer?) {
                voiceView?.findViewById<ImageButton>(R.id.btn_voice_play)?.visibility = View.GONE
                voiceView?.findViewById<ImageButton>(R.id.btn_voice_pause)?.visibility = View.VISIBLE
                mp!!.start()
                mRunnable.run()
            }

        })
    }


    /**
     * Releases the player, stops mRunnable and resets the row in voiceView to play, with its seek
     * bar at zero.
     */
    internal fun stopMusicPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer?.reset()
            mediaPlayer?.release()
            mediaPlayer = null
        }

        mHandler.removeCallbacks(mRunnable)
        voiceView?.findViewById<SeekBar>(R.id.audio_seek_bar)?.progress = 0
        mediaPlayer?.seekTo(0)
        mediaPlayer?.stop()
        voiceView?.findViewById<ImageButton>(R.id.btn_voice_pause)?.visibility = View.GONE
        voiceView?.findViewById<ImageButton>(R.id.btn_voice_play)?.visibility = View.VISIBLE
    }


    /**
     * Opens the downloaded copy in Downloads with any app that can view it. No file name means no
     * action. The read-URI grant lets the chosen app open the FileProvider URI.
     */
    private fun fileShow(discussComments: DiscussComments) {
        val intent = Intent(Intent.ACTION_VIEW)
        val newFile = downloadTarget(discussComments.eventData.serverFileName) ?: return
        val newUri: Uri? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(requireContext(), "com.taavonsystem.tvn1124.provider", newFile)
        } else {
            Uri.fromFile(newFile)
        }

        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.setData(newUri)
        startActivity(Intent.createChooser(intent, ""))

    }


    /**
     * Downloads the server file into the folder and name that downloadTarget resolves. The row
     * view goes to the completion listener.
     */
    private fun downloadFile(item: DiscussComments, view: View) {
        val fullUrl = getFullUrl(item.eventData.serverFileName)
        val target = downloadTarget(item.eventData.serverFileName) ?: return
        PRDownloader.download(fullUrl, target.parent, target.name)
            .build()
            .setOnStartOrResumeListener(DownloadStartListener())
            .setOnPauseListener(DownloadPauseListener())
            .setOnCancelListener(DownloadCancelListener())
            .setOnProgressListener(DownloadProgressListener())
            .start(DownloadCompleteListener(view))
    }


    /**
     * Resolves the name inside the public Downloads folder and returns it only if its canonical
     * path stays below that folder. For example, "a/b.pdf" gives Downloads/a/b.pdf, while "../x"
     * or "." resolve outside or to the folder itself and give null.
     */
    private fun downloadTarget(serverFileName: String?): File? {
        if (serverFileName.isNullOrEmpty()) return null
        val base = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).canonicalFile
        val target = File(base, serverFileName).canonicalFile
        return if (target.path.startsWith(base.path + File.separator)) target else null
    }


    private fun hideBottomSheet(){
    }


    /**
     * Stores one own TEXT comment per picked picture, with the picture's path as its text. An
     * empty list stores nothing.
     */
    private fun sendSelectedList(list : List<GalleryPics>) {
        if (list.isNotEmpty()) {
            for (i in list) {
                val imgComment = DiscussComments()
                imgComment.comment = i.path
                imgComment.own = true
                imgComment.commentId = data!!
                imgComment.commentType = CommentType.TEXT.value
                discussViewModel.localUpsertComment(imgComment)
            }
        }

    }




    /**
     * Same full-screen preview as a message image, but without tap-to-dismiss;
     * GalleryGestureListener handles the touches.
     */
    private fun onGalleryImageClicked(drawable: Drawable) {
        val imgDialog = Dialog(requireContext(), R.style.MyImageDialogStyle)
        imgDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        imgDialog.setCancelable(true)
        imgDialog.setContentView(R.layout.discuss_image_message_preview)
        imgDialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        imgDialog.show()
        val photoView =
            imgDialog.findViewById<PhotoView>(R.id.iv_preview_image_message)
        photoView.setImageDrawable(drawable)

        val gestureDetector =
            GestureDetector(MApp.applicationContext(), GalleryGestureListener(imgDialog))
        photoView?.setOnTouchListener(GalleryImageTouchListener(gestureDetector))



    }



    /**
     * State shared by every instance and kept across navigation. `data` is the forum id that most
     * methods read with `!!`. apiAddress picks dynamic sending and opens the reconnect payload.
     * lastItemId is both the reconnect delay offset and the lastId part of a dynamic send.
     */
    companion object {

        var data: String? = null
        var chatName: String? = null
        var apiAddress = ""
        var queryString = ""
        var jsonData: JsonObject? = null
        var downTimer = DownTimer()
        var lastItemId = 0


        // The chat id and title are kept in the companion, the arguments bundle stays empty
        fun newInstance(chatId: String, chatTitleName: String): DiscussFragment {
            // The arguments bundle stays empty. The chat id and title go into the companion, so
            // the most recent call decides which forum every live instance reads.
            val args = Bundle()
            val fragment = DiscussFragment()
            this.data = chatId
            this.chatName = chatTitleName
            fragment.arguments = args
            return fragment
        }
    }
}
