/*
 * Shows one chat conversation: it creates the chat on the server when no chat id is known, loads
 * the last stored message, requests the messages from there, stores them, and mirrors the stored
 * list into a recycler view. Control moves through a chain of LiveData observers: the base profile
 * arrives, the adapter is built and createChat runs; a created chat or a known id leads to
 * lastChatMessage, which starts the diff request, whose result is inserted and followed by a
 * members fetch. Text, recorded voice and picked files go to the view model with the current reply
 * id. Swiping left on one's own message offers deletion. Voice recording runs through a
 * MotionLayout transition once microphone and storage permissions are granted.
 */
package org.welvoria.school.mvvm.ui.fragment.masterchat

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Canvas
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.SeekBar

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.google.gson.Gson
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.CompositePermissionListener
import com.karumi.dexter.listener.single.DialogOnDeniedPermissionListener
import com.karumi.dexter.listener.single.PermissionListener

import ir.mivaTo.lib.Core.FileUtils.Voice
import ir.mivaTo.lib.StackFragment.FragNavTransactionOptions

import java.io.File

import kotlinx.android.synthetic.main.frg_mchat_message.*

import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.core.BaseFragment
import org.welvoria.school.controller.extention.getTimeString
import org.welvoria.school.controller.extention.showMessage
import org.welvoria.school.controller.extention.showPermissionMessage
import org.welvoria.school.controller.utils.MusicPlay
import org.welvoria.school.databinding.FrgMchatMessageBinding
import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.model.eventBus.GenericEvent
import org.welvoria.school.model.eventBus.PushEvent
import org.welvoria.school.mvvm.data.models.remote.response.chat.DeliveryChatMessageResponse
import org.welvoria.school.mvvm.data.models.db.chat.VChatMessages
import org.welvoria.school.mvvm.data.models.requests.chat.GetChatMessage
import org.welvoria.school.mvvm.data.models.requests.chat.SendChatMessage
import org.welvoria.school.mvvm.other.enums.ForumType
import org.welvoria.school.mvvm.other.enums.MessageType
import org.welvoria.school.mvvm.ui.base.BaseViewModelFactory
import org.welvoria.school.mvvm.ui.fragment.discuss.GroupChatEventData
import org.welvoria.school.mvvm.ui.fragment.filepicker.FilePickType
import org.welvoria.school.mvvm.ui.fragment.filepicker.FilePickerConfigs
import org.welvoria.school.mvvm.ui.fragment.filepicker.FilePickerData
import org.welvoria.school.mvvm.util.FilePicker
import org.welvoria.school.mvvm.util.Resource
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements BaseFragment.CommonFunctions through customOnBackPress. The chat this screen shows is
 * fixed by the arguments bundle that newInstance fills.
 */
class MChatMessageFragment : BaseFragment(), BaseFragment.CommonFunctions {

    /**
     * These fields keep the values from the latest newInstance call. Inside instance methods the
     * same names resolve to the lazy instance properties further down, because member properties
     * take precedence over companion members.
     */
    companion object {

        var chatType = 0
        var getChatMessage = GetChatMessage()
        var groupChatEventData = GroupChatEventData()
        var tile = TileAdapterModel()

        /**
         * Null arguments become fresh default objects, so the bundle never receives null for the
         * three object keys. Inside the bundle block, Companion. selects those non-null companion
         * values instead of the nullable parameters of the same name.
         */
        fun newInstance(
            getChatMessage: GetChatMessage? = null,
            chatType: Int = 0,
            groupChatEventData: GroupChatEventData? = null,
            tile: TileAdapterModel? = null
        ): MChatMessageFragment {
            this.chatType = chatType
            this.getChatMessage = getChatMessage ?: GetChatMessage()
            this.groupChatEventData = groupChatEventData ?: GroupChatEventData()
            this.tile = tile ?: TileAdapterModel()
            return MChatMessageFragment().apply {
                arguments = Bundle().apply {
                    // each screen keeps its own chat, also after a later newInstance call or a
                    // recreated process
                    putInt("chatType", chatType)
                    // The chat request is stored as JSON and parsed back by the lazy
                    // getChatMessage property. Each fragment therefore gets its own object, and
                    // later changes to its id, direction or fromMessageId do not reach the
                    // companion copy.
                    putString("getChatMessage", Gson().toJson(Companion.getChatMessage))
                    putParcelable("groupChatEventData", Companion.groupChatEventData)
                    putSerializable("tile", Companion.tile)
                }
            }
        }
    }

    /**
     * Assigned in onCreateView and read by every click handler and observer afterwards.
     */
    lateinit var mBinding: FrgMchatMessageBinding
    lateinit var viewModel: MChatMessageViewModel
    /**
     * Assigned only in setupRecycler, which runs once the base profile has emitted. The scroll
     * listener, swipe callback and send buttons all read it, so they depend on the profile having
     * loaded first.
     */
    lateinit var adapter: MChatMessageAdp
    private var micPermission = false
    private var filePickerConfigs = FilePickerConfigs()
    /**
     * A builder that the attach button reconfigures on every tap before building the picker
     * fragment.
     */
    internal var filePicker = FilePicker.Builder()
    /**
     * True while the list is scrolled to its bottom. New message lists then auto-scroll to the
     * end. When false, the new-message badge shows a count instead.
     */
    private var allowResetScroll = true
    /**
     * List size recorded the last time the list auto-scrolled. It is the baseline for the unread
     * count shown in the badge.
     */
    private var oldMessagesCount = 0
    private var newMessageCount = 0
    /**
     * The four lazy properties read the arguments bundle on first access, so they need a fragment
     * built through newInstance. Without one, requireArguments throws, and for group data the
     * non-null assertion throws.
     */
    private val chatType by lazy { requireArguments().getInt("chatType") }
    /**
     * Parsed once. After that, the creation observers change the object in place (id, direction,
     * fromMessageId), so every later read in this instance sees the current chat id.
     */
    private val getChatMessage by lazy { Gson().fromJson(requireArguments().getString("getChatMessage"), GetChatMessage::class.java) }
    private val groupChatEventData by lazy { requireArguments().getParcelable<GroupChatEventData>("groupChatEventData")!! }
    private val tile by lazy { requireArguments().getSerializable("tile") as TileAdapterModel }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot false; the returned root is attached by the fragment manager.
        mBinding = FrgMchatMessageBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fails at once with a null pointer error if MApp.database has not been set.
        val mChatMessageRepository = MChatMessageRepository(MApp.database!!)
        // Built before any observer is registered, because each observe call below dereferences
        // viewModel.
        viewModel = BaseViewModelFactory(
            MApp.applicationContext() as Application,
            mChatMessageRepository
        ).create(MChatMessageViewModel::class.java)

        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE)
                as InputMethodManager

        // Observers are registered before the fetches that follow. The profile emission from
        // fetchBaseProfile is what starts the chain: setupRecycler, then createChat, then
        // lastChatMessage, then the diff request, then the members request.
        observeLastChatMessage()
        observeCreationChats()
        observeDiffMessage()
        observeChatMembers()
        observeProfile()
        viewModel.fetchBaseProfile()
        viewModel.fetchBaseSettings()
        viewModel.sendPendingMessages()

        // Hides the keyboard, then runs the permission chain. When both permissions are granted,
        // checkStorageForMic animates the send box to the voice view, and voiceViewListener starts
        // recording once that transition ends.
        mBinding.btnVoiceMessage.setOnClickListener {
            imm.hideSoftInputFromWindow(mChat_main_contaniner.windowToken, 0)
            checkMicPermission()
        }

        // Returns the send box to its start state and restores the recording-info layout, then
        // uploads the last recorded media. The local path serves both as the message content and
        // as the file handed to uploadFile.
        mBinding.btnSendVoice.setOnClickListener {
            cvSendBoxCnt.transitionToStart()

            ll_voice_preview.visibility = View.GONE
            ll_voice_record_info.visibility = View.VISIBLE

            iv_voice_ok.visibility = View.VISIBLE
            btn_send_voice.visibility = View.GONE

            val mFile = File(voice.LastMedia())

            val sendChatMessage = SendChatMessage()

            sendChatMessage.chatId = getChatMessage.id
            sendChatMessage.content = mFile.path
            sendChatMessage.type = MessageType.AUDIO.value
            // Whatever reply id the view model holds at tap time goes with the voice message, just
            // as with text and attachments.
            sendChatMessage.reply = viewModel.replyId

            viewModel.uploadFile(sendChatMessage, mFile)
        }

        // Each tap starts a fresh preview of the last recorded media through initVoicePreview.
        btn_voice_preview_play.setOnClickListener {
            initVoicePreview(voice.LastMedia())
        }

        btn_voice_preview_pause.setOnClickListener {
            stopVoicePreview()
        }

        // Cancels a recording. The chronometer base is reset to now so the next start counts from
        // zero. Any preview player is released, and the send box and its views go back to the
        // recording state.
        iv_close_voice_view.setOnClickListener {
            chronometer.stop()
            chronometer.base = SystemClock.elapsedRealtime()
            voice.stopRecording()

            stopVoicePreview()

            cvSendBoxCnt.transitionToStart()

            ll_voice_preview.visibility = View.GONE
            ll_voice_record_info.visibility = View.VISIBLE

            iv_voice_ok.visibility = View.VISIBLE
            btn_send_voice.visibility = View.GONE
        }

        // Ends recording and swaps to the preview layout. The send button replaces the confirm
        // icon so the recording can be played or sent.
        iv_voice_ok.setOnClickListener {
            chronometer.stop()
            chronometer.base = SystemClock.elapsedRealtime()
            voice.stopRecording()

            ll_voice_preview.visibility = View.VISIBLE
            ll_voice_record_info.visibility = View.GONE

            iv_voice_ok.visibility = View.GONE
            btn_send_voice.visibility = View.VISIBLE
        }

        // Typing switches the send box to the voice_btn_visibility transition: non-empty text
        // moves it to its end state and hides the attach button, while empty text moves it back.
        // The voice listener is removed first so that reaching an end state here does not trigger
        // onTransitionCompleted, which would start a recording.
        mBinding.etChatMessage.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // A null sequence becomes the text "null" here and counts as non-empty.
                if (!p0.toString().isEmpty()) {
                    mBinding.cvSendBoxCnt.removeTransitionListener(voiceViewListener)
                    mBinding.cvSendBoxCnt.setTransition(R.id.voice_btn_visibility)
                    mBinding.cvSendBoxCnt.transitionToEnd()
                    mBinding.btnAttachComment.visibility = View.GONE
                } else {
                    mBinding.cvSendBoxCnt.removeTransitionListener(voiceViewListener)
                    mBinding.cvSendBoxCnt.setTransition(R.id.voice_btn_visibility)
                    mBinding.cvSendBoxCnt.transitionToStart()
                    mBinding.btnAttachComment.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
            }

        })

        // Does nothing until a chat id exists, because id 0 means the chat has not been created
        // yet. Text is sent only when viewModel.messageType is 0; with any other type the tap only
        // scrolls to the end. The input is cleared after sending.
        mBinding.btnSendMessage.setOnClickListener {
            if (getChatMessage.id != 0) {
                if (viewModel.messageType == 0) {
                    val sendChatMessage = SendChatMessage()
                    sendChatMessage.chatId = getChatMessage.id
                    sendChatMessage.content = mBinding.etChatMessage.text.toString()
                    sendChatMessage.type = viewModel.messageType
                    sendChatMessage.reply = viewModel.replyId

                    viewModel.sendTextMessage(sendChatMessage)

                    mBinding.etChatMessage.setText("")
                }
                mBinding.rcChatMessageList.smoothScrollToPosition(adapter.differ.currentList.size)
            }
        }

        // The members dialog shares this fragment's view model and works on the current chat id.
        mBinding.llChatMembers.setOnClickListener {
            ChatMembersDialog.newInstance(viewModel, getChatMessage.id).show(
                childFragmentManager,
                "ChatMembersDialog"
            )
        }

        // Tapping the new-message badge scrolls to the end. When the list can no longer scroll
        // down, the scroll listener clears the count and hides the badge.
        mBinding.flNewMessageCont.setOnClickListener {
            mBinding.rcChatMessageList.smoothScrollToPosition(adapter.differ.currentList.size)
        }

        // Hides the keyboard, reconfigures the picker builder, and pushes the picker over this
        // fragment with slide-from-bottom animations. The current fragment is kept so the callback
        // below can still use this view.
        btn_attach_comment.setOnClickListener {
            imm.hideSoftInputFromWindow(mChat_main_contaniner.windowToken, 0)
            filePicker = filePicker.AllMulti(false)
                .AllType(false)
                .filePickSettings(true, false)
                .photoPickSettings(true, false)
                .videoPickSettings(true, false)
                .chatMode(true)
            mFragmentNavigation.let {
                it.pushFragmentSaveCurrent(
                    filePicker.build(object : FilePicker.FilePickerRel {
                        // Only the first selected file is sent, so an empty list would throw here.
                        // The when has no else branch, so it covers every FilePickType, and each
                        // type maps to one message type.
                        override fun sendSelectedFiles(fileList: List<FilePickerData>) {
                            val firstData = fileList[0]
                            val sendChatMessage = SendChatMessage()
                            sendChatMessage.chatId = getChatMessage.id
                            sendChatMessage.content = firstData.file.path
                            sendChatMessage.type = when (firstData.filePickType) {
                                FilePickType.IMAGE_FILE -> MessageType.PHOTO.value
                                FilePickType.VOICE_FILE -> MessageType.AUDIO.value
                                FilePickType.VIDEO_FILE -> MessageType.VIDEO.value
                                FilePickType.DOCUMENT_FILE -> MessageType.FILE.value
                            }
                            sendChatMessage.reply = viewModel.replyId
                            viewModel.uploadFile(sendChatMessage, firstData.file)
                            mBinding.rcChatMessageList.smoothScrollToPosition(adapter.differ.currentList.size)
                        }
                    }),
                    FragNavTransactionOptions.newBuilder().customAnimations(
                        R.anim.slide_in_from_down,
                        R.anim.slide_out_to_down,
                        R.anim.slide_in_from_down,
                        R.anim.slide_out_to_down
                    ).build()
                )
            }
        }

        // Both are set up after all click handlers. They act on the recycler in the binding, which
        // exists from onCreateView on.
        recyclerScrollListen()
        initSwipeActions()
        // Applies pending binding variables right away instead of on the next frame.
        mBinding.executePendingBindings()
    }

    /**
     * Keeps the auto-scroll flag and the new-message badge in step with where the user is
     * scrolled.
     */
    private fun recyclerScrollListen() {
        mBinding.rcChatMessageList.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    // canScrollVertically(1) is false only at the bottom. There, new messages may
                    // auto-scroll again and the badge is cleared.
                    if (!recyclerView.canScrollVertically(1)) {
                        allowResetScroll = true
                        mBinding.newMessageCount = ""
                        mBinding.showNewMessageCnt = false
                    } else {
                        val lm = recyclerView.layoutManager as LinearLayoutManager
                        // Example: with 20 rows and row 15 as the last visible one, 15 < 19, so
                        // auto-scroll stops and the badge appears.
                        if (lm.findLastVisibleItemPosition() < adapter.differ.currentList.size - 1) {
                            allowResetScroll = false
                            mBinding.showNewMessageCnt = true
                        }
                    }
                }
            }
        )
    }

    /**
     * Sets up swiping in both horizontal directions with dragging disabled. The helper is a
     * lateinit local so that its own callback can detach and reattach it.
     */
    private fun initSwipeActions() {
        lateinit var itemTouchHelper: ItemTouchHelper
        itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(
            0,
            ItemTouchHelper.RIGHT or ItemTouchHelper.LEFT
        ) {
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: ViewHolder,
                viewHolder1: ViewHolder
            ): Boolean {
                // Returning false keeps rows from being reordered.
                return false
            }

            // Builds a DELETE message whose content is the swiped message id as text. Only a left
            // swipe on a message sent by the current user opens the confirmation, and only the OK
            // choice calls deleteMessage. A right swipe just puts the row back.
            override fun onSwiped(viewHolder: ViewHolder, direction: Int) {
                val list = adapter.differ.currentList
                val model = list[viewHolder.bindingAdapterPosition]
                val deleteMessage = SendChatMessage()

                deleteMessage.chatId = getChatMessage.id
                deleteMessage.content = "${model.id}"
                deleteMessage.type = MessageType.DELETE.value

                if (direction == ItemTouchHelper.LEFT) {

                    val senderId = model.senderId
                    // The base profile is known to be loaded here, because the adapter that
                    // supplies these rows is only built after it emits.
                    val baseProfileId = viewModel.baseProfile.value!!.appUserId

                    if (senderId == baseProfileId) {
                        showMessage(
                            requireContext(),
                            "",
                            getString(R.string.delete_chat_confirm),
                            getString(
                                R.string.ok
                            ),
                            getString(
                                R.string.no
                            ),
                            {
                                viewModel.deleteMessage(deleteMessage)
                            }
                        )
                    }
                }
                // Runs whatever the user chooses, so the swiped row is redrawn in place instead of
                // staying swiped out. A confirmed deletion later removes it through the DELETE
                // filter in observeChatMessages.
                adapter.notifyItemChanged(viewHolder.bindingAdapterPosition)

                // Detaching and reattaching clears the helper's swipe state for this row, so the
                // same message can be swiped again.
                itemTouchHelper.attachToRecyclerView(null)
                itemTouchHelper.attachToRecyclerView(mBinding.rcChatMessageList)
            }

            override fun onChildDraw(
                c: Canvas,
                recyclerView: RecyclerView,
                viewHolder: ViewHolder,
                dX: Float,
                dY: Float,
                actionState: Int,
                isCurrentlyActive: Boolean
            ) {
                // Draws the row at a quarter of the finger's travel: a 200 px swipe moves the row
                // 50 px.
                super.onChildDraw(c, recyclerView, viewHolder, dX / 4, dY, actionState, isCurrentlyActive)
            }

        })
        itemTouchHelper.attachToRecyclerView(mBinding.rcChatMessageList)
    }

    /**
     * Non-null only from initVoicePreview until stopVoicePreview releases it.
     */
    internal var mediaPlayer: MediaPlayer? = null

    /**
     * Creates a new player for each call and prepares it asynchronously. Only when preparation
     * finishes do the buttons swap, playback start and the polling runnable begin updating the
     * seek bar.
     */
    private fun initVoicePreview(voiceUriString: String) {
        mediaPlayer = MediaPlayer()

        mediaPlayer!!.setDataSource(voiceUriString)
        mediaPlayer!!.prepareAsync()
        mediaPlayer!!.setOnPreparedListener {
            mBinding.btnVoicePreviewPlay?.visibility = View.GONE
            mBinding.btnVoicePreviewPause?.visibility = View.VISIBLE
            it.start()
            voicePreview.run()
        }
    }

    /**
     * Can be called when no player exists, for example from the close button. It stops the polling
     * loop, resets the seek bar to 0 and shows the play button again.
     */
    internal fun stopVoicePreview() {
        if ((mediaPlayer != null)) {
            mediaPlayer!!.reset()
            mediaPlayer!!.release()
            mediaPlayer = null
        }
        mHandler.removeCallbacks(voicePreview)
        mBinding.voicePreviewSeekBar?.progress = 0
        mediaPlayer?.seekTo(0)
        mediaPlayer?.stop()
        mBinding.btnVoicePreviewPause?.visibility = View.GONE
        mBinding.btnVoicePreviewPlay?.visibility = View.VISIBLE
    }

    /**
     * Created without an explicit Looper, so it posts to the looper of the thread that builds the
     * fragment. The voicePreview runnable runs on it.
     */
    internal val mHandler = Handler()

    /**
     * The recorder behind the voice flow: voiceViewListener calls startRecording, the close and
     * confirm buttons call stopRecording, and LastMedia gives the path for preview and sending.
     */
    internal val voice = Voice()

    //region Listeners
    private val voicePreview: Runnable = object : Runnable {
        override fun run() {
            if (mediaPlayer != null) {
                val duration = mediaPlayer!!.duration

                // Progress is in milliseconds because max is the duration. For a 12000 ms clip
                // played to 6000 ms, the bar sits halfway.
                mBinding.voicePreviewSeekBar?.max = duration
                mBinding.voicePreviewSeekBar?.progress = mediaPlayer!!.currentPosition

                getTimeString(mediaPlayer!!.currentPosition)

                // When playback finishes, stopVoicePreview releases the player and resets the
                // controls.
                mediaPlayer!!.setOnCompletionListener {
                    stopVoicePreview()
                }

                mBinding.voicePreviewSeekBar?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        if (mediaPlayer != null) mediaPlayer!!.seekTo(mBinding.voicePreviewSeekBar?.progress!!)
                        mediaPlayer?.start()
                        mBinding.btnVoicePreviewPause?.visibility = View.VISIBLE
                        mBinding.btnVoicePreviewPlay?.visibility = View.GONE
                    }
                })

                // Dragging pauses playback, moving seeks, and releasing seeks to the final spot
                // and resumes. Example: dragging to the middle of a 12000 ms clip seeks to 6000.
                mBinding.voicePreviewSeekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onStopTrackingTouch(p0: SeekBar) {
                        mediaPlayer?.seekTo(
                            p0.progress
                        )
                        mediaPlayer?.start()
                        mBinding.btnVoicePreviewPause?.visibility = View.VISIBLE
                        mBinding.btnVoicePreviewPlay?.visibility = View.GONE
                    }

                    override fun onStartTrackingTouch(p0: SeekBar) {
                        mediaPlayer?.pause()
                        mBinding.btnVoicePreviewPause?.visibility = View.GONE
                        mBinding.btnVoicePreviewPlay?.visibility = View.VISIBLE
                    }

                    override fun onProgressChanged(p0: SeekBar, p1: Int, p2: Boolean) {

                        // The fromUser flag skips the progress updates made by the 10 ms tick,
                        // which would otherwise seek the player to its own position.
                        if (mediaPlayer != null && p2) {
                            mediaPlayer!!.seekTo(p1)
                        }
                    }

                })
            }
            mHandler.postDelayed(this, 10)
        }
    }

    /**
     * Attached only in checkStorageForMic and removed whenever the text watcher runs. Recording
     * starts only when the voice_view transition completes at its end state, and the chronometer
     * base is reset so it counts from zero.
     */
    internal val voiceViewListener =
        object : MotionLayout.TransitionListener {
            override fun onTransitionCompleted(mView: MotionLayout?, currentId: Int) {

                if (mView != null && currentId == mView.getEndState()) {
                    voice.startRecording()
                    chronometer.base = SystemClock.elapsedRealtime()
                    chronometer.start()
                }
            }

            override fun onTransitionChange(
                p0: MotionLayout?,
                p1: Int,
                p2: Int,
                p3: Float
            ) {

            }

            override fun onTransitionStarted(p0: MotionLayout?, p1: Int, p2: Int) {

            }

            override fun onTransitionTrigger(
                p0: MotionLayout?,
                p1: Int,
                p2: Boolean,
                p3: Float
            ) {

            }
        }

    /**
     * First step of the recording flow. On a grant it goes on to the storage step. On a denial the
     * Dexter dialog listener explains the request. A rationale request simply continues to the
     * system prompt.
     */
    private fun checkMicPermission() {

        val dialogPermis = DialogOnDeniedPermissionListener.Builder.withContext(context)
            .withTitle(getString(R.string.title_record_voice))
            .withMessage(getString(R.string.msg_record_voice))
            .withButtonText(getString(R.string.yes))
            .withIcon(R.drawable.permission_ic_micro_phone)
            .build()

        val listener = CompositePermissionListener(dialogPermis, object : PermissionListener {
            override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                micPermission = true
                checkStorageForMic()
            }

            override fun onPermissionRationaleShouldBeShown(
                permission: PermissionRequest?,
                token: PermissionToken?
            ) {
                token!!.continuePermissionRequest()
            }

            override fun onPermissionDenied(response: PermissionDeniedResponse?) {
            }

        })

        // The check before the request reads the WRITE_EXTERNAL_STORAGE state. If it is not
        // granted, an explanation is shown first and RECORD_AUDIO is requested only from that
        // message's callback; otherwise RECORD_AUDIO is requested directly.
        val isGranted = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

        if (isGranted != PackageManager.PERMISSION_GRANTED) {
            requireContext().showPermissionMessage(
                getString(R.string.title_record_voice),
                getString(R.string.msg_record_voice),
                getString(R.string.select_file_msg),
                listOf(R.drawable.permission_ic_micro_phone),
                getString(R.string.allow_permission),
                {
                    Dexter.withContext(this.context)
                        .withPermission(Manifest.permission.RECORD_AUDIO)
                        .withListener(listener)
                        .check()
                }
            )
        } else {
            Dexter.withContext(context)
                .withPermission(Manifest.permission.RECORD_AUDIO)
                .withListener(listener)
                .check()
        }
    }

    /**
     * Second step of the recording flow. It follows the same pattern as checkMicPermission but for
     * WRITE_EXTERNAL_STORAGE, and on a grant it opens the voice view.
     */
    private fun checkStorageForMic() {

        val dialogPermis = DialogOnDeniedPermissionListener.Builder.withContext(context)
            .withTitle(getString(R.string.title_external_storage))
            .withMessage(getString(R.string.select_file_permission_msg))
            .withButtonText(getString(R.string.yes))
            .withIcon(R.drawable.permission_ic_storage)
            .build()

        val listener = CompositePermissionListener(dialogPermis, object : PermissionListener {
            override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                // The transition must be set and the listener added before transitionToEnd, so
                // that completing the animation starts the recording.
                cvSendBoxCnt.setTransition(R.id.voice_view)
                cvSendBoxCnt.addTransitionListener(voiceViewListener)
                cvSendBoxCnt.transitionToEnd()
            }

            override fun onPermissionRationaleShouldBeShown(
                permission: PermissionRequest?,
                token: PermissionToken?
            ) {
                token!!.continuePermissionRequest()
            }

            override fun onPermissionDenied(response: PermissionDeniedResponse?) {
            }

        })

        val isGranted = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

        if (isGranted != PackageManager.PERMISSION_GRANTED) {
            requireContext().showPermissionMessage(
                getString(R.string.title_external_storage),
                getString(R.string.select_file_permission_msg),
                getString(R.string.select_file_msg),
                listOf(R.drawable.permission_ic_storage),
                getString(R.string.allow_permission),
                {
                    Dexter.withContext(this.context)
                        .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(listener)
                        .check()
                }
            )
        } else {
            Dexter.withContext(context)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(listener)
                .check()
        }
    }
    //endregion


    private fun createChat(chatMessage: GetChatMessage) {
        // Id 0 means the chat still has to be created. A private chat is built from the tile's
        // event data; a group chat sends the group data as JSON with its group chat id. Any other
        // chatType does nothing. A known id goes straight to loading the last stored message.
        if (chatMessage.id == 0) {
            if (chatType == ForumType.PRIVATE.value) {
                viewModel.createPrivateChat(tile.eventData, tile)
            } else if (chatType == ForumType.GROUP.value) {
                val obj = Gson().toJson(groupChatEventData)
                viewModel.createMGroupChat(obj, groupChatEventData.groupChatId, tile)
            }
        } else {
            viewModel.getLastMessageByChatId(chatMessage.id)
        }
    }

    /**
     * Observers for the stored messages and the member count are attached before the server diff
     * is requested, so inserted results show up as soon as they are written.
     */
    private fun getDiffMessages(chatMessage: GetChatMessage) {
        observeChatMessages(chatMessage.id)
        viewModel.getDiffChatMessages(chatMessage)
        observeMembersCount(chatMessage.id)
    }

    /**
     * A stored last message sets fromMessageId, so the diff request starts from it. A null
     * emission leaves fromMessageId as it was (0 right after chat creation), and the diff request
     * runs in both cases.
     */
    private fun observeLastChatMessage() {
        viewModel.lastChatMessage.observe(viewLifecycleOwner) { lastChatMessage ->
            lastChatMessage?.let {
                getChatMessage.fromMessageId = it.id
            }
            getDiffMessages(getChatMessage)
        }
    }

    /**
     * Null profiles are ignored. The adapter is built before createChat because the observers
     * further down the chain use it. Each non-null emission rebuilds the adapter and runs
     * createChat again.
     */
    private fun observeProfile() {
        viewModel.baseProfile.observe(viewLifecycleOwner) { baseProfile ->
            baseProfile?.let {
                setupRecycler()
                createChat(getChatMessage)
            }
        }
    }

    /**
     * Both creation results store the new id in getChatMessage, set direction to 1, reset
     * fromMessageId to 0, and then ask for the last stored message, which continues the chain. A
     * failure only hides the loading state.
     */
    private fun observeCreationChats() {
        viewModel.createPrivateChat.observe(viewLifecycleOwner) { mResource ->
            when (mResource) {
                is Resource.Loading -> mBinding.setLoading(true)
                is Resource.Success -> {
                    mBinding.setLoading(false)
                    getChatMessage.direction = 1
                    getChatMessage.fromMessageId = 0
                    // The private chat id comes back as a key string; toInt throws if it is not
                    // numeric.
                    getChatMessage.id = mResource.data!!.keyValue.key.toInt()
                    viewModel.getLastMessageByChatId(getChatMessage.id)
                }
                is Resource.Error -> {
                    mBinding.setLoading(false)
                }
            }
        }

        viewModel.createGroupChat.observe(viewLifecycleOwner) { mResource ->
            when (mResource) {
                is Resource.Loading -> mBinding.setLoading(true)
                is Resource.Success -> {
                    mBinding.setLoading(false)
                    getChatMessage.direction = 1
                    getChatMessage.fromMessageId = 0
                    getChatMessage.id = mResource.data!!.chatData.chatId
                    viewModel.getLastMessageByChatId(getChatMessage.id)
                }
                is Resource.Error -> {
                    mBinding.setLoading(false)
                }
            }
        }
    }

    /**
     * Inserts the fetched messages under the current user's id; the message observer then
     * refreshes the list from the database. Members are fetched after every successful diff, even
     * when it carried no messages.
     */
    private fun observeDiffMessage() {
        viewModel.chatMessagesResponse.observe(viewLifecycleOwner) { mResource ->
            when (mResource) {
                is Resource.Loading -> mBinding.setLoading(true)
                is Resource.Success -> {
                    mBinding.setLoading(false)
                    mResource.data!!.MChatMessages?.let {
                        val baseProfileId = viewModel.baseProfile.value!!.appUserId
                        // Throws if the profile's appUserId is null.
                        viewModel.insertDiffChatMessages(it, baseProfileId!!)
                    }
                    viewModel.getChatMembers(getChatMessage.id)
                }
                is Resource.Error -> mBinding.setLoading(false)
            }
        }
    }

    /**
     * Stores the members for the current chat. Loading and errors are ignored.
     */
    private fun observeChatMembers() {
        viewModel.chatMembersResponse.observe(viewLifecycleOwner) { mResource ->
            when (mResource) {
                is Resource.Loading -> Unit
                is Resource.Success -> {
                    mResource.data!!.MChatMembers?.let {
                        viewModel.insertChatMembers(it, getChatMessage.id)
                    }
                }
                is Resource.Error -> Unit
            }
        }
    }

    /**
     * Shows the member-count label, a space and the count, for example the label followed by " 5".
     */
    private fun observeMembersCount(chatId: Int) {
        viewModel.getChatMembersCount(chatId).observe(viewLifecycleOwner) { mChatIds ->
            mBinding.tvMembersCount.text =
                getString(R.string.number_of_members) + " " + mChatIds
        }
    }

    /**
     * Rebuilds the shown list on every database emission. The item animator is turned off so
     * updates do not animate. deleteTypeList keeps only the rows that are not DELETE messages.
     */
    private fun observeChatMessages(chatId: Int) {
        viewModel.getChatMessages(chatId).observe(viewLifecycleOwner) {
            val sortedList = arrayListOf<VChatMessages>()
            sortedList.addAll(it)
            mBinding.rcChatMessageList.itemAnimator = null
            val deleteTypeList = arrayListOf<VChatMessages>()

            sortedList.forEach { model ->
                if (model.messageType != MessageType.DELETE.value) {
                    deleteTypeList.add(model)
                }
            }

            adapter.differ.submitList(deleteTypeList)

            // At the bottom, the size is recorded and the list scrolls to its end. Otherwise the
            // badge shows how many rows were added since that record: with 30 recorded and 33 now,
            // it shows "3".
            if (allowResetScroll) {
                oldMessagesCount = adapter.differ.currentList.size
                mBinding.rcChatMessageList.smoothScrollToPosition(deleteTypeList.size)
            } else {
                if (oldMessagesCount < deleteTypeList.size)
                    mBinding.newMessageCount = ("${(deleteTypeList.size - oldMessagesCount)}")
            }
        }
    }

    /**
     * Needs a non-null base profile, which observeProfile guarantees. The adapter is passed
     * through the binding variable, and the layout binds it to the recycler.
     */
    private fun setupRecycler() {
        val baseUserId = viewModel.baseProfile.value!!.appUserId
        adapter = MChatMessageAdp(baseUserId, viewModel, viewLifecycleOwner)
        mBinding.mChatMessageAdapter = adapter
    }

    /**
     * Register and unregister are paired across onStart and onStop, because EventBus throws when
     * the same subscriber registers twice. The posted events set the soft-input mode while this
     * screen is visible and restore it when it stops.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().post(PushEvent("SET_SOFT_INPUT_ADJUST_NOTHING"))
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().post(PushEvent("SET_SOFT_INPUT_ADJUST_PAN"))
        EventBus.getDefault().unregister(this)
    }

    /**
     * Stops any sound playing on the shared MusicPlay instance before the back press is handled,
     * then returns false to BaseFragment's back handling.
     */
    override fun customOnBackPress(): Boolean {
        MusicPlay.playerInstance().stopSound()
        return false
    }

    /**
     * Runs on the main thread. Only CHAT_DELIVERY_MESSAGES is handled: after 40 ms it passes the
     * event's list to updateDeliveryMessages and plays the send sound. The cast throws if the
     * payload is not a List.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGenericEvent(genericEvent: GenericEvent) {
        val eventName = genericEvent.message
        val model = genericEvent.dataModel
        when (eventName) {
            "CHAT_DELIVERY_MESSAGES" -> {
                Handler().postDelayed({
                    viewModel.updateDeliveryMessages(model as List<DeliveryChatMessageResponse>)
                    try {
                        // Errors from creating or starting the sound are caught and printed,
                        // including a null returned by MediaPlayer.create. The player releases
                        // itself when it finishes.
                        val mp = MediaPlayer.create(context, R.raw.send_message)
                        mp.setOnCompletionListener { it.release() }
                        mp.start()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }, 40)
            }
        }
    }

    private fun observeMembersInChat() {
    }
}
