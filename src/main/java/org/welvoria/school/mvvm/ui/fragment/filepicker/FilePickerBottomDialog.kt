/*
 * Shows an attachment picker with a bottom sheet where the user gathers gallery images, videos,
 * documents, a camera photo and a recorded voice clip, then passes the gathered list to a
 * FilePickerRel callback. Callers create it through newInstance, which stores the
 * FilePickerConfigs and the callback in companion fields that setConfigs, checkPermission and the
 * send buttons read later, so newInstance must run before the view is created. Each source adds or
 * removes FilePickerData through FilePickerViewModel, whose filePicked list drives the "to send"
 * list, whose galleryMedia feeds the gallery grid and whose activeTab tints the chosen source.
 * Send, close and back all leave through popFragment.
 */
package org.welvoria.school.mvvm.ui.fragment.filepicker

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.CompositePermissionListener
import com.karumi.dexter.listener.single.DialogOnDeniedPermissionListener
import com.karumi.dexter.listener.single.PermissionListener
import com.nbsp.materialfilepicker.MaterialFilePicker

import ir.mivaTo.lib.Core.FileUtils.Voice
import ir.mivaTo.lib.StackFragment.FragNavTransactionOptions
import ir.mivaTo.lib.view.Permission.MPermission
import ir.mivaTo.lib.view.Permission.PermissionCallback
import ir.mivaTo.lib.view.Permission.PermissionItem

import java.io.File
import java.io.IOException
import java.util.regex.Pattern

import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.core.BaseFragment
import org.welvoria.school.controller.extention.showPermissionMessage
import org.welvoria.school.mvvm.data.repository.filepicker.FilePickerRepository
import org.welvoria.school.mvvm.ui.base.BaseViewModelFactory
import org.welvoria.school.mvvm.ui.fragment.discuss.GalleryPics

/**
 * The adapters are built in init, before any view exists, so their callbacks may reach the view
 * only through requireView at click time.
 */
class FilePickerBottomDialog : BaseFragment(), BaseFragment.CommonFunctions {
    /**
     * Holds the sheet with the gallery grid and the accept and cancel buttons; it is assigned in
     * onViewCreated, so reading it earlier throws because it is lateinit.
     */
    lateinit var bottomSheetFilePicker: BottomSheetBehavior<View>
    /**
     * Gallery grid adapter; its selection callback adds or removes the tapped file, typed by the
     * active tab.
     */
    private var galleryAdapter: FilePickerGalleryAdapter
    /**
     * Adapter for the "to send" list: its first callback removes an entry, and its second plays or
     * stops a voice entry.
     */
    private var fileAdapter: FilesToSendAdp
    /**
     * Source icons keyed by the same strings the click handlers post to activeTab, so
     * observeActiveTab can tint the matching one.
     */
    private var imgViewList : MutableMap<String , ImageView> = HashMap()
    /**
     * Source labels, keyed the same way as imgViewList and tinted the same way.
     */
    private var tvViewList : MutableMap<String , TextView> = HashMap()
    /**
     * Request codes that let onActivityResult tell a picked document from a camera capture.
     */
    private val PICK_FILES = 2000
    private val CAPTURE_IMAGE = 3000
    /**
     * Makes the voice button refuse a new clip while one is attached; it is cleared when a voice
     * entry is removed from the list.
     */
    private var isVoiceAttached = false
    lateinit var viewModel: FilePickerViewModel
    /**
     * Player for the voice entry being previewed; it is null when nothing plays and is released
     * before a player is made for another row.
     */
    var mediaPlayer: MediaPlayer? = null
    /**
     * Row whose play icon belongs to mediaPlayer, kept so that switching rows can reset the old
     * icon.
     */
    var voiceView : View? = null
    /**
     * Temp file the camera writes into; onActivityResult reads it back after the capture.
     */
    var takenPhotoFile: File? = null
    /**
     * Regex handed to the document picker, built by setConfigs from the enabled types.
     */
    private var filePattern = ""
    /**
     * Whether RECORD_AUDIO is granted; checked on each voice tap and re-read after the storage
     * permission flow.
     */
    private var micPermission = false
    /**
     * Copied from configs and given to the gallery adapter each time media arrives.
     */
    private var multiSelect: Boolean = false


    /**
     * Recorder behind the voice button; the stop branch treats LastMedia() as the path of the clip
     * just recorded.
     */
    private val voice = Voice()

    init {
        galleryAdapter =
            FilePickerGalleryAdapter(null, null, { isSelected, path ->
                val file = File(path.toString())
                // The callback gets the new selection state and the item path, and the active tab
                // decides the file type. A null tab, or any tab other than image or video, changes
                // nothing.
                if (isSelected) {
                    viewModel.activeTab.value?.let { tab ->
                        when (tab) {
                            "image" -> {
                                viewModel.addFiles(FilePickerData(file, FilePickType.IMAGE_FILE))
                            }
                            "video" -> {
                                viewModel.addFiles(FilePickerData(file, FilePickType.VIDEO_FILE))
                            }
                        }
                    }
                } else {
                    viewModel.activeTab.value?.let { tab ->
                        when (tab) {
                            "image" -> {
                                viewModel.deleteFile(FilePickerData(file, FilePickType.IMAGE_FILE))
                            }
                            "video" -> {
                                viewModel.deleteFile(FilePickerData(file, FilePickType.VIDEO_FILE))
                            }
                        }
                    }
                }
            })
        // Removing a voice entry re-enables the voice button. Any removal then drops the entry
        // from the view model and unticks it in the gallery if the gallery shows it.
        fileAdapter = FilesToSendAdp({file: FilePickerData,position: Int ->
            if (file.filePickType==FilePickType.VOICE_FILE){
                isVoiceAttached = false
                requireView().findViewById<LinearLayout>(R.id.ll_attach_type_voice).alpha = 1f
                requireView().findViewById<ImageView>(R.id.btn_voice_message).isClickable = true
            }
            removeFileToSend(file)
            reAdaptGalleryMedia(file)

        }, { file, state, view ->
            if (voiceView!=view) {
                voiceView?.findViewById<ImageView>(R.id.iv_ic_voice_play)?.apply {
                    setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_play_circle_light_vector
                        )
                    )
                }
                if (mediaPlayer!=null){
                    mediaPlayer?.apply {
                        seekTo(0)
                        reset()
                        release()
                    }
                    mediaPlayer = null
                }

                voiceView = view
            }
            // "start" builds a new player, while "stop" acts only if a player exists and is
            // playing. Any other state string does nothing.
            when(state){
                "start"->{
                    view.findViewById<ImageView>(R.id.iv_ic_voice_play).setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_outline_stop_circle_24
                        )
                    )
                    mediaPlayer = MediaPlayer()
                    mediaPlayer!!.apply {
                        setDataSource(file.file.absolutePath)
                        // prepare() runs synchronously on the calling thread, so playback begins
                        // only after the whole setup finishes.
                        prepare()
                        start()
                    }
                    // On completion the icon goes back to play and the player is released and set
                    // to null, so the next "start" builds a fresh one.
                    mediaPlayer!!.setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
                        override fun onCompletion(p0: MediaPlayer?) {
                            mediaPlayer?.apply {
                                view.findViewById<ImageView>(R.id.iv_ic_voice_play).apply {
                                    setImageDrawable(
                                        ContextCompat.getDrawable(
                                            requireContext(),
                                            R.drawable.ic_play_circle_light_vector
                                        )
                                    )
                                }
                                seekTo(0)
                                reset()
                                release()
                            }
                            mediaPlayer=null
                        }
                    })
                }
                "stop"->{
                    if (mediaPlayer!=null){
                        mediaPlayer?.apply {
                            if (isPlaying){
                                view.findViewById<ImageView>(R.id.iv_ic_voice_play).setImageDrawable(
                                    ContextCompat.getDrawable(
                                        requireContext(),
                                        R.drawable.ic_play_circle_light_vector
                                    )
                                )
                                mediaPlayer?.seekTo(0)
                                mediaPlayer?.stop();
                                mediaPlayer?.reset();
                                mediaPlayer?.release();
                                mediaPlayer = null;
                            }
                        }

                    } }
            }
        })
    }

    /**
     * Finds the gallery item whose path equals the removed file's path, clears its selected flag
     * in place and redraws only that row. A null file or no match leaves the grid unchanged. The
     * differ gets back the same list instance and finds no change, so notifyItemChanged does the
     * redraw.
     */
    private fun reAdaptGalleryMedia(file: FilePickerData?) {

        val newList = arrayListOf<GalleryPics>()
        val currentList = galleryAdapter.differ.currentList
        val item = currentList.find { it.path == file?.file?.path }
        item?.let {
            val position = currentList.indexOf(it)
            currentList[position].selected = false

            galleryAdapter.differ.submitList(currentList)
            galleryAdapter.notifyItemChanged(position)
        }
    }

    private fun removeFileToSend(file: FilePickerData) {
        // The filePicked observer refreshes the "to send" list once the view model updates it.
        viewModel.deleteFile(file)
    }

    /**
     * Only RESULT_OK results are handled; a cancelled picker or camera adds nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            var filePathReceived: String? = null
            // The picker returns the chosen path in the result_file_path extra, and the entry is
            // added as a document. A missing extra makes the !! throw.
            if (requestCode == PICK_FILES) {
                //file path return in result
                if (data != null) {
                    filePathReceived = data.getStringExtra("result_file_path")
                }
                val file = File(filePathReceived!!)
                viewModel.addFiles(FilePickerData(file, FilePickType.DOCUMENT_FILE))

            } else if (requestCode == CAPTURE_IMAGE) {

                // Copies the captured photo into the MediaStore image collection so it appears
                // among device images, then adds it as an image entry.
                MediaStore.Images.Media.insertImage(
                    requireActivity().contentResolver,
                    takenPhotoFile?.absolutePath,
                    "",
                    ""
                )
                val file = File(
                    takenPhotoFile?.path?:filePathReceived
                )
                viewModel.addFiles(FilePickerData(file, FilePickType.IMAGE_FILE))

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets compat widgets load vector drawables from resources, set before the view is
        // inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view model is scoped to this fragment, so its lists last as long as this instance.
        // The factory supplies the application and a new repository.
        val repository = FilePickerRepository()
        val factory = BaseViewModelFactory(
            MApp.applicationContext() as Application,
            repository
        )
        viewModel = ViewModelProvider(this, factory).get(FilePickerViewModel::class.java)
        return inflater.inflate(R.layout.frag_file_picker, container, false)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setConfigs runs first so that disabled sources are hidden and filePattern is built
        // before any click.
        setConfigs()
        // Taken before checkPermission, because that flow's onFinish calls setUpBottomSheet, which
        // uses this reference.
        bottomSheetFilePicker = BottomSheetBehavior.from(requireView().findViewById<View>(R.id.bottomSheetFilePickerView))
        checkPermission()
        observeGalleryMedia()
        observeFilesPicked()
        requireView().findViewById<RecyclerView>(R.id.rc_files_toSend)?.apply {
            adapter = fileAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }
        // Sends the current list to outPutList, clears filePicked and closes. A null list makes
        // the tap do nothing, while an empty list is still sent. outPutList must have been set by
        // newInstance.
        requireView().findViewById<FrameLayout>(R.id.btnSendPickerFiles).setOnClickListener {
            viewModel.filePicked.value?.let {
                outPutList!!.sendSelectedFiles(it)
                viewModel.filePicked.postValue(null)
                popFragment()
            }
        }
        requireView().findViewById<View>(R.id.bottomSheetFilePickerView).run {
            // The sheet's accept button behaves exactly like btnSendPickerFiles.
            findViewById<View>(R.id.transBtnAcceptFilePicker).setOnClickListener {
                viewModel.filePicked.value?.let {
                    outPutList!!.sendSelectedFiles(it)
                    viewModel.filePicked.postValue(null)
                    popFragment()
                }
            }
        }
        // Closing clears the picked list without sending anything.
        requireView().findViewById<FrameLayout>(R.id.btnClosePicker).setOnClickListener {
            viewModel.filePicked.postValue(null)
            popFragment()
        }
        requireView().findViewById<View>(R.id.bottomSheetFilePickerView).run {
            findViewById<View>(R.id.transBtnCancelFilePicker).setOnClickListener {
                viewModel.filePicked.postValue(null)
                popFragment()
            }
        }
        // Empty callback; setUpBottomSheet adds the one that updates the thumb arrow.
        bottomSheetFilePicker.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(p0: View, newState: Int) {
            }
            override fun onSlide(p0: View, heightPixel: Float) {
            }
        })
        // Read once here; checkStorageForMic updates it after the permission flow.
        micPermission = ContextCompat.checkSelfPermission(requireContext(),
            Manifest.permission.RECORD_AUDIO)==PackageManager.PERMISSION_GRANTED

        // Captured by the click listener and shared across taps: the first tap starts recording
        // and the next one stops and attaches.
        var startVoiceRecording = false
        requireView().findViewById<LinearLayout>(
            R.id.ll_attach_type_voice
        ).setOnClickListener {
            bottomSheetFilePicker.state = BottomSheetBehavior.STATE_COLLAPSED

            // With a clip already attached, the tap only shows a toast.
            if (isVoiceAttached){
                Toast.makeText(requireContext(), "", Toast.LENGTH_LONG).show()
            }else {
                if (micPermission) {

                    // Stopping restores the mic icon with a grey tint, then wraps the recorded
                    // file as a VOICE_FILE entry.
                    if (startVoiceRecording) {
                        startVoiceRecording = false
                        voice.stopRecording()
                        requireView().findViewById<ImageView>(
                            R.id.btn_voice_message
                        ).setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.ic_mic_filled
                            )
                        )
                        requireView().findViewById<ImageView>(
                            R.id.btn_voice_message
                        ).setColorFilter(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.grey_40
                            )
                        )

                        val vcf = File(voice.LastMedia())
                        val dt = FilePickerData(vcf, FilePickType.VOICE_FILE)
                        isVoiceAttached = false
                        viewModel.addFiles(dt)
                    } else {
                            // Starting switches the icon to stop with a red tint and shows a toast
                            // while recording.
                            requireView().findViewById<ImageView>(
                                R.id.btn_voice_message
                            ).setImageDrawable(
                                ContextCompat.getDrawable(
                                    requireContext(),
                                    R.drawable.ic_stop_vector
                                )
                            )
                            requireView().findViewById<ImageView>(
                                R.id.btn_voice_message
                            ).setColorFilter(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.red_400
                                )
                            )

                            voice.startRecording()
                            startVoiceRecording = true
                            Toast.makeText(
                                requireContext(),
                                "در حال ضبط  صدا...",
                                Toast.LENGTH_LONG
                            ).show()

                    }
                } else {
                    // Without the mic permission the tap only starts the permission flow, so the
                    // user must tap again to record.
                    checkMicPermission()
                }
            }
        }

        // These keys match the strings posted to activeTab by the camera, file, image and video
        // handlers.
        imgViewList["camera"] = requireView().findViewById(R.id.imv_attach_camera)
        imgViewList["file"] = requireView().findViewById(R.id.imv_attach_type_file)
        imgViewList["image"] = requireView().findViewById(R.id.imv_attach_type_image)
        imgViewList["video"] = requireView().findViewById(R.id.imv_attach_type_video)

        tvViewList["camera"] = requireView().findViewById(R.id.tv_attach_camera)
        tvViewList["file"] = requireView().findViewById(R.id.tv_attach_type_file)
        tvViewList["image"] = requireView().findViewById(R.id.tv_attach_type_image)
        tvViewList["video"] = requireView().findViewById(R.id.tv_attach_type_video)

        // On each global layout, the listener removes LegacyGlobalLayoutNoOp below API 16, or
        // GlobalLayoutNoOp from API 16 on, from the observer.
        view.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    //noinspection deprecation
                    view.viewTreeObserver.removeGlobalOnLayoutListener(LegacyGlobalLayoutNoOp)
                } else {
                    view.viewTreeObserver.removeOnGlobalLayoutListener(GlobalLayoutNoOp)
                }
            }
        })
        // Registered after both maps are filled, because the observer walks them.
        observeActiveTab()
        requireView().findViewById<LinearLayout>(R.id.ll_attach_camera).setOnClickListener {
            // postValue delivers on a later main-thread pass, so the highlight changes after this
            // handler returns.
            viewModel.activeTab.postValue("camera")
            val takePhotoIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            val imagePath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM
            )
            try {
                // createTempFile adds random characters, giving names like photo123.jpg inside
                // public DCIM. If creation fails, the stack trace is printed and the camera is not
                // launched.
                takenPhotoFile = File.createTempFile("photo", ".jpg", imagePath)
                // EXTRA_OUTPUT makes the camera write the full image into the temp file. From API
                // 24 on, a FileProvider content Uri is needed, because file Uris cannot be shared
                // across apps there.
                takePhotoIntent.putExtra(
                    MediaStore.EXTRA_OUTPUT,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    FileProvider.getUriForFile(
                        requireContext(),
                        "com.taavonsystem.tvn1124.provider",
                        takenPhotoFile!!
                    )
                else
                    Uri.fromFile(takenPhotoFile)
                )
                startActivityForResult(takePhotoIntent, CAPTURE_IMAGE)

            } catch (e: IOException) {
                e.printStackTrace()
            }

        }

        // Collapses the sheet and opens MaterialFilePicker, limited to filePattern and showing
        // hidden files. The result comes back through onActivityResult with PICK_FILES.
        requireView().findViewById<LinearLayout>(R.id.ll_attach_type_file).setOnClickListener {
            bottomSheetFilePicker.state = BottomSheetBehavior.STATE_COLLAPSED
            viewModel.activeTab.postValue("file")
            MaterialFilePicker()
                .withSupportFragment(this)
                .withCloseMenu(true)
                .withFilter(Pattern.compile(filePattern))
                .withHiddenFiles(true)
                .withFilterDirectories(false)
                .withTitle("فایل را انتخاب کنید ")
                .withRequestCode(PICK_FILES)
                .start()
        }
        requireView().findViewById<LinearLayout>(R.id.ll_attach_type_image).apply {
            setOnClickListener {
                viewModel.activeTab.postValue("image")

                // Loads device images into galleryMedia, and setUpBottomSheet then opens the sheet
                // half expanded.
                viewModel.getImagesFiles()
                 setUpBottomSheet()
            }
        }
        requireView().findViewById<LinearLayout>(R.id.ll_attach_type_video).apply {
            setOnClickListener {
                viewModel.activeTab.postValue("video")

                // Loads device videos the same way for the video source.
                viewModel.getVideoFiles()
                setUpBottomSheet()
            }
        }
    }

    /**
     * Hides each source whose flag is off and builds filePattern; separate adds a pipe only after
     * the first enabled group. Example: photo and video on, voice and doucuments off gives
     * .*\.((jpg|jpeg)|png|gif|mp4|avi|mkv|3gp|mpg|mpeg)$. With every flag off the group is empty,
     * so only names ending in a dot match. The file button follows configs.file, while the
     * document part of the pattern follows configs.doucuments.
     */
    private fun setConfigs(){
        multiSelect = configs!!.multiSelect
        if (!configs!!.file)
            requireView().findViewById<LinearLayout>(R.id.ll_attach_type_file).apply {
                visibility = View.GONE
            }
        if (!configs!!.photo)
            requireView().findViewById<LinearLayout>(R.id.ll_attach_type_image).apply {
                visibility = View.GONE
            }
        if (!configs!!.video)
            requireView().findViewById<LinearLayout>(R.id.ll_attach_type_video).apply {
                visibility = View.GONE
            }
        if (!configs!!.camera)
            requireView().findViewById<LinearLayout>(R.id.ll_attach_camera).apply {
                visibility = View.GONE
            }
        if (!configs!!.voice)
            requireView().findViewById<LinearLayout>(R.id.ll_attach_type_voice).apply {
                visibility = View.GONE
            }
        var separate = ""
        if (configs!!.photo) {
            filePattern += "(jpg|jpeg)|png|gif"
            separate = "|"
        }
        if (configs!!.video) {
            filePattern += "$separate" + "mp4|avi|mkv|3gp|mpg|mpeg"
            separate = "|"
        }
        if (configs!!.voice) {
            filePattern += "$separate" + "mp3|aac|wav"
            separate = "|"
        }

        if (configs!!.doucuments) {
            filePattern += "$separate" + "pdf|pptx|ppt|doc|docx|xls|xlsx|txt|zip|rar"
        }
        // Wraps the alternatives so that only the extension after the final dot must match. The
        // match is case-sensitive because no flags are passed to Pattern.compile.
        filePattern = ".*\\.(" + filePattern + ")$"
    }
    /**
     * INVISIBLE keeps the four source buttons laid out, so the row does not shift; the voice
     * button is left as it is.
     */
    private fun hideOthers(){
        requireView().findViewById<LinearLayout>(
            R.id.ll_attach_camera
        ).apply {
            visibility = View.INVISIBLE
        }
        requireView().findViewById<LinearLayout>(
            R.id.ll_attach_type_file
        ).apply {
            visibility = View.INVISIBLE
        }
        requireView().findViewById<LinearLayout>(
            R.id.ll_attach_type_image
        ).apply {
            visibility = View.INVISIBLE
        }
        requireView().findViewById<LinearLayout>(
            R.id.ll_attach_type_video
        ).apply {
            visibility = View.INVISIBLE
        }

    }
    /**
     * Restores the four buttons that hideOthers hides.
     */
    private fun showOthers(){
        requireView().findViewById<LinearLayout>(
            R.id.ll_attach_camera
        ).apply {
            visibility = View.VISIBLE
        }
        requireView().findViewById<LinearLayout>(
            R.id.ll_attach_type_file
        ).apply {
            visibility = View.VISIBLE
        }
        requireView().findViewById<LinearLayout>(
            R.id.ll_attach_type_image
        ).apply {
            visibility = View.VISIBLE
        }
        requireView().findViewById<LinearLayout>(
            R.id.ll_attach_type_video
        ).apply {
            visibility = View.VISIBLE
        }

    }

    /**
     * A non-empty list shows the recycler and hides the empty message. Null or empty shows the
     * message and hides the recycler without resubmitting, so the adapter keeps its old rows while
     * hidden.
     */
    private fun observeFilesPicked() {
        viewModel.filePicked.observe(viewLifecycleOwner, object : Observer<MutableList<FilePickerData>> {
            override fun onChanged(t: MutableList<FilePickerData>?) {

                    if (t != null && t.isNotEmpty()) {
                        requireView()
                            .findViewById<TextView>(R.id.tv_no_file_content).apply {
                            visibility = View.GONE
                        }
                        requireView()
                            .findViewById<RecyclerView>(R.id.rc_files_toSend).apply {
                                visibility = View.VISIBLE
                        }
                        fileAdapter.differ.submitList(t)
                        // If the view model reposts the same mutated list instance, submitList
                        // sees no change, so only notifyDataSetChanged redraws the rows.
                        fileAdapter.notifyDataSetChanged()

                    }else {
                        requireView()
                            .findViewById<TextView>(R.id.tv_no_file_content).apply {
                                visibility = View.VISIBLE
                            }
                        requireView()
                            .findViewById<RecyclerView>(R.id.rc_files_toSend).apply {
                                visibility = View.GONE
                            }
                    }

            }

        })
    }

    /**
     * Tints the icon and label whose key equals the active tab with colorPrimary and all others
     * grey. A tab with no key, such as null, leaves every entry grey.
     */
    private fun observeActiveTab() {
        viewModel.activeTab.observe(viewLifecycleOwner, Observer<String> { t ->
            imgViewList.forEach {
                if (it.key == t){
                    it.value.setColorFilter(ContextCompat.getColor(requireContext(),R.color.colorPrimary))
                } else {
                    it.value.setColorFilter(ContextCompat.getColor(requireContext(),R.color.grey_40))

                }
            }
            tvViewList.forEach {
                if (it.key == t){
                    it.value.setTextColor(ContextCompat.getColor(requireContext(),R.color.colorPrimary))
                } else {
                    it.value.setTextColor(ContextCompat.getColor(requireContext(),R.color.grey_40))

                }
            }
        })
    }

    /**
     * Null or empty results are skipped, so the grid keeps its last content. Otherwise a copy is
     * submitted, so later edits to the view model's list cannot change the differ's list.
     * multiSelect is reapplied and the adapter is reattached.
     */
    private fun observeGalleryMedia() {
        viewModel.galleryMedia.observe(viewLifecycleOwner, object :Observer<ArrayList<GalleryPics>> {
            override fun onChanged(t: ArrayList<GalleryPics>?) {
                if (t != null && t.isNotEmpty()) {
                    galleryAdapter.differ.submitList(ArrayList(t))
                    galleryAdapter.multiSelect(multiSelect)
                    requireView().findViewById<View>(R.id.bottomSheetFilePickerView)
                        .findViewById<RecyclerView>(R.id.rc_gallery)?.apply {
                            swapAdapter(galleryAdapter, true)
                        }
                }
            }

        })
    }

    /**
     * Puts the gallery adapter on a 3-column grid, shows the source chooser and opens the sheet
     * half expanded. Each call registers another galleryMedia observer and another sheet callback.
     */
    private fun setUpBottomSheet() {
        requireView().findViewById<View>(R.id.bottomSheetFilePickerView)
            .findViewById<RecyclerView>(R.id.rc_gallery).apply {
                swapAdapter(galleryAdapter, true)
                layoutManager =
                    GridLayoutManager(requireContext(), 3)
            }

        // Unlike observeGalleryMedia, this observer passes null through, and submitList(null)
        // clears the grid.
        viewModel.galleryMedia.observe(viewLifecycleOwner, Observer {
            galleryAdapter.differ.submitList(it?.let { ArrayList(it) })

        })
        requireView().findViewById<LinearLayout>(
            R.id.ll_choose_attach_type
        ).apply {
            visibility = View.VISIBLE
        }
        bottomSheetFilePicker.setState(BottomSheetBehavior.STATE_HALF_EXPANDED)
        // Turning off fit-to-contents lets the sheet rest at its half-expanded height instead of
        // snapping between collapsed and expanded.
        bottomSheetFilePicker.isFitToContents = false
        bottomSheetFilePicker.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(p0: View, heightPixel: Float) {
                Log.d("SlideState", heightPixel.toString())
            }

            // The thumb arrow points down only when the sheet is fully expanded, and up in every
            // other state.
            override fun onStateChanged(p0: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    requireView().findViewById<View>(R.id.bottomSheetFilePickerView)
                        .findViewById<ImageView>(R.id.imv_slide_thumb)
                        .setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.ic_arrow_down_vector
                            )
                        )
                } else {
                    requireView().findViewById<View>(R.id.bottomSheetFilePickerView)
                    .findViewById<ImageView>(R.id.imv_slide_thumb)
                        .setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.ic_arrow_up_vector
                            )
                        )
                }
            }
        })

    }

    /**
     * Requests storage and camera together through MPermission.
     */
    private fun checkPermission() {
        val items = ArrayList<PermissionItem>()
        items.add(
            PermissionItem(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.select_file_msg),
                R.drawable.permission_ic_storage
            )
        )
        items.add(
            PermissionItem(
                Manifest.permission.CAMERA, getString(R.string.camera_permission_title),
                R.drawable.permission_ic_camera
            )
        )

        MPermission.create(requireActivity())
            .title(getString(R.string.login_permission_title))
            .permissions(items)
            .msg(getString(R.string.permission_msg))
            .animStyle(R.style.PermissionAnimFade)
            .checkMutiPermission(object : PermissionCallback {
                override fun onClose() {
                }

                // Preloads the gallery: images if photo or camera is enabled, otherwise videos if
                // video is enabled, otherwise nothing.
                override fun onFinish() {
                    if (!(configs!!.photo || configs!!.camera)) {
                        if (configs!!.video) {
                            viewModel.getVideoFiles()
                            setUpBottomSheet()
                        }
                    } else {
                        viewModel.getImagesFiles()
                        setUpBottomSheet()
                    }

                }

                override fun onDeny(permission: String, position: Int) {

                }

                override fun onGuarantee(permission: String, position: Int) {
                }

            })
    }

    /**
     * Both fields are shared by every instance, and each newInstance call replaces them for
     * existing instances too. configs is read with !!, so a fragment made without newInstance
     * throws in setConfigs.
     */
    companion object {
        private var configs: FilePickerConfigs? = null
        var outPutList: FilePickerRel? = null
        fun newInstance(filePickerConfigs: FilePickerConfigs,filePickerRel: FilePickerRel): FilePickerBottomDialog {
            val args = Bundle()
            // The arguments bundle stays empty, because the configs and callback travel through
            // the companion fields instead.
            configs = filePickerConfigs
            outPutList = filePickerRel
            val fragment = FilePickerBottomDialog()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Receives the list the user sends from either send button.
     */
    interface FilePickerRel {
        fun sendSelectedFiles(fileList : List<FilePickerData>)
    }
    /**
     * Runs after the mic permission flow and asks Dexter for WRITE_EXTERNAL_STORAGE. If that
     * permission is currently denied, an explanation from showPermissionMessage comes first. On
     * grant micPermission is re-read, so the next voice tap can record. On denial
     * DialogOnDeniedPermissionListener shows its dialog.
     */
    fun checkStorageForMic() {
        val dialogPermissionListener =
            DialogOnDeniedPermissionListener.Builder.withContext(context)
                .withTitle(getString(R.string.title_external_storage))
                .withMessage(getString(R.string.select_file_permission_msg))
                .withButtonText(getString(R.string.yes))
                .withIcon(R.drawable.permission_ic_storage)
                .build()
        val snackbarMultiplePermissionsListener = CompositePermissionListener(
            dialogPermissionListener,
            object : PermissionListener {
                override fun onPermissionGranted(p0: PermissionGrantedResponse?) {
                    micPermission = ContextCompat.checkSelfPermission(requireContext(),
                        Manifest.permission.RECORD_AUDIO)==PackageManager.PERMISSION_GRANTED
                }

                override fun onPermissionRationaleShouldBeShown(
                    p0: PermissionRequest?,
                    p1: PermissionToken?
                ) {
                    // Continues the system request instead of showing a custom rationale.
                    p1!!.continuePermissionRequest()
                }

                override fun onPermissionDenied(p0: PermissionDeniedResponse?) {

                }

            })
        if (PackageManager.PERMISSION_DENIED == ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ){
            showPermissionMessage(
                requireContext(),
                getString(R.string.title_external_storage),
                getString(R.string.select_file_permission_msg),
                getString(R.string.select_file_msg),
                listOf(R.drawable.permission_ic_storage),
                getString(R.string.allow_permission),
                {
                    Dexter.withContext(context)
                        .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(snackbarMultiplePermissionsListener)
                        .check()
                })
        } else {
            Dexter.withContext(context)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(snackbarMultiplePermissionsListener)
                .check()
        }
    }

    /**
     * Asks for RECORD_AUDIO through MPermission, then chains into checkStorageForMic once the flow
     * finishes, which is where micPermission is refreshed.
     */
    private fun checkMicPermission() {
        val items = java.util.ArrayList<PermissionItem>()
        items.add(
            PermissionItem(
                Manifest.permission.RECORD_AUDIO, getString(R.string.msg_record_voice_permission),
                R.drawable.recv_ic_mic
            )
        )
        MPermission.create(context)
            .title(getString(R.string.title_record_voice))
            .permissions(items)
            .msg(getString(R.string.msg_record_voice))
            .animStyle(R.style.PermissionAnimFade)
            .checkMutiPermission(object : PermissionCallback {
                override fun onClose() {}
                override fun onFinish() {
                    checkStorageForMic()
                }

                override fun onDeny(permission: String, position: Int) {}
                override fun onGuarantee(permission: String, position: Int) {}
            })
    }

    /**
     * Back first collapses an open sheet and closes the fragment only when the sheet is already
     * collapsed. Both branches return true, so the press is always consumed here.
     */
    override fun customOnBackPress(): Boolean {
        return if (bottomSheetFilePicker.getState() != BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheetFilePicker.state = BottomSheetBehavior.STATE_COLLAPSED
            true
        }else {
            popFragment()
            true
        }
    }

    /**
     * Pops this fragment with the same slide-down pair in all four animation slots.
     */
    private fun popFragment() {
        mFragmentNavigation.popFragment(
            FragNavTransactionOptions.newBuilder().customAnimations(
                R.anim.slide_in_from_down,
                R.anim.slide_out_to_down,
                R.anim.slide_in_from_down,
                R.anim.slide_out_to_down
            ).build()
        )
    }
}
