/*
 * Shows an attachment picker as a fragment: the user takes a photo, browses for a document,
 * records a voice clip, or ticks images and videos in a bottom-sheet gallery. Each pick becomes a
 * FilePickerData in the view model's filePicked list. An observer shows that list either as a
 * recycler of rows or, in chat mode, as a one-line summary. A send button passes the list to the
 * FilePickerRel callback and pops the fragment. Builder decides which sources appear and whether
 * the output keeps many items; setConfigs applies it first in onViewCreated. The view model's
 * activeTab decides how a gallery tick is typed and which source icon is highlighted, and
 * mediaPlayer with voiceView keeps voice previews to one at a time.
 */
package org.welvoria.school.mvvm.util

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

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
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
import org.welvoria.school.mvvm.ui.fragment.filepicker.FilePickType
import org.welvoria.school.mvvm.ui.fragment.filepicker.FilePickerData
import org.welvoria.school.mvvm.ui.fragment.filepicker.FilePickerGalleryAdapter
import org.welvoria.school.mvvm.ui.fragment.filepicker.FilePickerViewModel
import org.welvoria.school.mvvm.ui.fragment.filepicker.FilesToSendAdp

/**
 * Receives its settings and result callback through the constructor, normally via Builder.build,
 * and keeps them in fields rather than in fragment arguments.
 */
class FilePicker(builder: Builder, filePickerRel: FilePickerRel) : BaseFragment(), BaseFragment.CommonFunctions {

    private val configs: Builder = builder
    private val outPutList: FilePickerRel = filePickerRel
    /**
     * Request codes that onActivityResult uses to tell a document-browser result from a camera
     * result.
     */
    private val PICK_FILES = 2000
    private val CAPTURE_IMAGE = 3000
    /**
     * Set by the camera click just before the capture intent starts, and read back when the
     * CAPTURE_IMAGE result arrives.
     */
    private var takenPhotoFile: File? = null
    /**
     * Starts empty, gains one extension group per enabled source in setConfigs, and is then
     * wrapped into a full file-name regex for the document browser.
     */
    private var filePattern = ""
    /**
     * Copied from the Builder's photo multi flag and handed to the gallery adapter, so the same
     * value also governs the video tab.
     */
    private var multiSelect = false
    /**
     * Holds at most one preview player; it is created on "start" and released on stop, on
     * completion, when another row takes over, and in onDestroyView.
     */
    private var mediaPlayer: MediaPlayer? = null
    private val voice = Voice()
    /**
     * While true, a tap on the voice row only shows a toast instead of recording; removing a voice
     * item from the send list resets it.
     */
    private var isVoiceAttached = false
    /**
     * Row of the send list whose play icon currently reflects playback, so its icon can be reset
     * when a different row starts playing.
     */
    private var voiceView: View? = null
    /**
     * Taken from the RECORD_AUDIO grant state when the view is created, and set to true later when
     * the permission flow in checkStorageForMic grants.
     */
    private var micPermission = false
    private lateinit var viewModel: FilePickerViewModel
    /**
     * Both maps are keyed by the tab names "camera", "file", "image" and "video" so
     * observeActiveTab can recolour each source's icon and label.
     */
    private var imgViewList = mutableMapOf<String, ImageView>()
    private var tvViewList = mutableMapOf<String, TextView>()
    private lateinit var bottomSheetFilePicker: BottomSheetBehavior<View>
    /**
     * Called when a gallery cell is ticked or unticked with its file path. The current activeTab
     * decides whether it becomes an IMAGE_FILE or a VIDEO_FILE; any other tab value ignores the
     * tick. When the output is single, the list is emptied before adding. For example, ticking A
     * and then B leaves only [B].
     */
    private var galleryAdapter = FilePickerGalleryAdapter(null, null) { isChecked, path ->
        val file = File(path)
        if (isChecked) {
            when (viewModel.activeTab.value) {
                "image" -> {
                    val picked = FilePickerData(file, FilePickType.IMAGE_FILE)
                    if (configs.getOutPutMulti()) {
                        viewModel.addFiles(picked)
                    } else {
                        viewModel.emptyFiles()
                        viewModel.addFiles(picked)
                    }
                }
                "video" -> {
                    val picked = FilePickerData(file, FilePickType.VIDEO_FILE)
                    if (configs.getOutPutMulti()) {
                        viewModel.addFiles(picked)
                    } else {
                        viewModel.emptyFiles()
                        viewModel.addFiles(picked)
                    }
                }
            }
        } else {
            // Unticking builds a new FilePickerData for the same file and type and asks the view
            // model to delete it.
            when (viewModel.activeTab.value) {
                "image" -> {
                    val removed = FilePickerData(file, FilePickType.IMAGE_FILE)
                    viewModel.deleteFile(removed)
                }
                "video" -> {
                    val removed = FilePickerData(file, FilePickType.VIDEO_FILE)
                    viewModel.deleteFile(removed)
                }
            }
        }
    }
    /**
     * The first callback removes a row from the send list. For a voice item it also makes the
     * voice source row opaque and clickable again and clears isVoiceAttached, so another clip can
     * be recorded. It then drops the item from the view model and unticks its gallery cell, if one
     * exists.
     */
    private var fileAdapter = FilesToSendAdp({ filePickerData, position ->
        if (filePickerData.filePickType == FilePickType.VOICE_FILE) {
            isVoiceAttached = false
            val layout = requireView().findViewById<LinearLayout>(R.id.ll_attach_type_voice)
            layout.alpha = 1f
            val btn = requireView().findViewById<ImageView>(R.id.btn_voice_message)
            btn.isClickable = true
        }
        removeFileToSend(filePickerData)
        reAdaptGalleryMedia(filePickerData)
    }, { filePickerData, state, view ->
        if (voiceView != view) {
            if (voiceView?.findViewById<ImageView>(R.id.iv_ic_voice_play) != null) {
                voiceView?.findViewById<ImageView>(R.id.iv_ic_voice_play)?.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_play_circle_light_vector))
            }
            if (mediaPlayer != null) {
                mediaPlayer?.seekTo(0)
                mediaPlayer?.reset()
                mediaPlayer?.release()
                mediaPlayer = null
            }
            voiceView = view
        }
        when (state) {
            "start" -> {
                // prepare() is synchronous here, so a local file is fully loaded before start; the
                // completion listener returns the icon to "play" and frees the player.
                view.findViewById<ImageView>(R.id.iv_ic_voice_play).setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_outline_stop_circle_24))
                mediaPlayer = MediaPlayer()
                mediaPlayer?.setDataSource(filePickerData.file.absolutePath)
                mediaPlayer?.prepare()
                mediaPlayer!!.start()
                mediaPlayer?.setOnCompletionListener {
                    if (mediaPlayer != null) {
                        view.findViewById<ImageView>(R.id.iv_ic_voice_play).setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_play_circle_light_vector))
                        mediaPlayer!!.seekTo(0)
                        mediaPlayer!!.reset()
                        mediaPlayer!!.release()
                        mediaPlayer = null
                    }
                }
            }
            "stop" -> {
                // Acts only while audio is playing. A clip that already finished has been released
                // by its completion listener and is null here.
                if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
                    view.findViewById<ImageView>(R.id.iv_ic_voice_play).setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_play_circle_light_vector))
                    mediaPlayer!!.seekTo(0)
                    mediaPlayer!!.stop()
                    mediaPlayer!!.reset()
                    mediaPlayer!!.release()
                    mediaPlayer = null
                }
            }
        }
    })

    /**
     * Unticks the gallery cell whose path equals the removed file's path; documents and voice
     * clips match no cell and leave the gallery untouched.
     */
    private fun reAdaptGalleryMedia(filePickerData: FilePickerData) {
        val selectedMedia = ArrayList<GalleryPics>()
        val allMedia = galleryAdapter.differ.currentList
        //find selected media
        val selected = allMedia.firstOrNull { it.path == filePickerData.file.path }
        if (selected != null) {
            //find selected media index
            val selectedMediaIdx = allMedia.indexOf(selected)
            //unselect media
            allMedia[selectedMediaIdx].selected = false
            //re Adapt Gallery And notify item changed
            galleryAdapter.differ.submitList(allMedia)
            // The same list instance is resubmitted after its item was changed in place, and
            // AsyncListDiffer ignores a list identical to its current one, so this explicit notify
            // is what redraws the cell.
            galleryAdapter.notifyItemChanged(selectedMediaIdx)
        }
    }

    private fun removeFileToSend(filePickerData: FilePickerData) {
        viewModel.deleteFile(filePickerData)
    }

    /**
     * Chainable settings object: every setter returns this, all flags start false except
     * outPutMulti, and later calls overwrite earlier ones.
     */
    class Builder {
        fun hasPhoto(): Boolean {
            return hasPhoto
        }

        fun hasVideo(): Boolean {
            return hasVideo
        }

        fun hasFile(): Boolean {
            return hasFile
        }

        fun hasVoice(): Boolean {
            return hasVoice
        }

        fun hasCamera(): Boolean {
            return hasCamera
        }

        /**
         * Each parameterless xxxMulti() overload reads a flag, while the overload that takes a
         * Boolean sets it.
         */
        fun photoMulti(): Boolean{
            return photoMultiSelect
        }
        fun videoMulti(): Boolean{
            return videoMultiSelect
        }
        fun voiceMulti(): Boolean{
            return voiceMultiSelect
        }
        fun fileMulti(): Boolean{
            return fileMultiSelect
        }

        /**
         * When false, every new pick from any source replaces the whole list instead of being
         * appended.
         */
        fun getOutPutMulti(): Boolean {
            return outPutMulti
        }

        private var photoMultiSelect = false
        private var videoMultiSelect = false
        private var voiceMultiSelect = false
        private var fileMultiSelect = false
        private var hasPhoto = false
        private var hasVideo = false
        private var hasVoice = false
        private var hasCamera = false
        private var hasFile = false
        private var isChatMode = false
        private var outPutMulti = true

        fun outPutMulti(isMulti: Boolean = true) : Builder{
            this.outPutMulti = isMulti
            return this
        }

        /**
         * Turns the camera source on or off together with the photo gallery.
         */
        fun photoPickSettings(isEnable: Boolean, isMulti: Boolean = false) : Builder {
            hasPhoto = isEnable
            hasCamera = isEnable
            photoMultiSelect = isMulti
            return this
        }

        fun photoMulti(isMulti: Boolean) : Builder{
            photoMultiSelect = isMulti
            return this
        }

        fun videoPickSettings(isEnable: Boolean, isMulti: Boolean = false) : Builder {
            hasVideo = isEnable
            videoMultiSelect = isMulti
            return this
        }

        fun videoMulti(isMulti: Boolean) : Builder{
            videoMultiSelect = isMulti
            return this
        }

        fun voicePickSettings(isEnable: Boolean, isMulti: Boolean = false) : Builder {
            hasVoice = isEnable
            voiceMultiSelect = isMulti
            return this
        }

        /**
         * Forces voice off, so order matters. chatMode(true) followed by voicePickSettings(true)
         * shows the voice row, but the reverse order hides it.
         */
        fun chatMode(isChat : Boolean) : Builder{
            this.isChatMode = isChat
            hasVoice = false
            return this
        }

        fun getIsChatMode(): Boolean {
            return isChatMode
        }

        fun voiceMulti(isMulti: Boolean) : Builder{
            voiceMultiSelect = isMulti
            return this
        }

        fun filePickSettings(isEnable: Boolean, isMulti: Boolean = false) : Builder {
            fileMultiSelect = isMulti
            hasFile = isEnable
            return this
        }

        fun fileMulti(isMulti: Boolean) : Builder{
            fileMultiSelect = isMulti
            return this
        }

        /**
         * Sets the five source flags, including the camera, but leaves the multi flags, chat mode
         * and outPutMulti unchanged; called after chatMode(true) it turns voice back on.
         */
        fun AllType(isEnable: Boolean) : Builder {
            hasPhoto = isEnable
            hasFile = isEnable
            hasVideo = isEnable
            hasVoice = isEnable
            hasCamera = isEnable
            return this
        }

        /**
         * Affects only the per-source multi flags; whether the output list holds several items is
         * still decided by outPutMulti.
         */
        fun AllMulti(isMulti: Boolean) : Builder {
            photoMultiSelect = isMulti
            fileMultiSelect = isMulti
            videoMultiSelect = isMulti
            voiceMultiSelect = isMulti
            return this
        }

        /**
         * Passes this Builder itself to the fragment, so any changes made to it after build are
         * still seen by the fragment.
         */
        fun build(filePickerRel: FilePickerRel) : FilePicker {
            return FilePicker(this, filePickerRel)
        }
    }

    /**
     * Receives the picked list once, when one of the send buttons is pressed with a non-empty
     * list.
     */
    interface FilePickerRel {
        fun sendSelectedFiles(fileList: List<FilePickerData>)
    }

    /**
     * Ignores cancelled results. For PICK_FILES, the document browser returns its chosen path in
     * the "result_file_path" extra, and that file is added as a DOCUMENT_FILE.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PICK_FILES) {
                val path = data?.getStringExtra("result_file_path")
                val file = File(path!!)
                val picked = FilePickerData(file, FilePickType.DOCUMENT_FILE)
                if (configs.getOutPutMulti()) {
                    viewModel.addFiles(picked)
                } else {
                    viewModel.emptyFiles()
                    viewModel.addFiles(picked)
                }
            } else if (requestCode == CAPTURE_IMAGE) {
                // The camera wrote the full-size image into takenPhotoFile through EXTRA_OUTPUT.
                // This copies it into the MediaStore image collection with an empty title and
                // description before the file is added as an IMAGE_FILE.
                MediaStore.Images.Media.insertImage(
                    requireActivity().contentResolver,
                    takenPhotoFile?.absolutePath,
                    "",
                    "")
                val file = File(takenPhotoFile?.path)
                val picked = FilePickerData(file, FilePickType.IMAGE_FILE)
                if (configs.getOutPutMulti()) {
                    viewModel.addFiles(picked)
                } else {
                    viewModel.emptyFiles()
                    viewModel.addFiles(picked)
                }
            }
        }
    }

    /**
     * The factory is called directly rather than through a ViewModelProvider, so a fresh view
     * model and repository are made each time the view is created. It must exist before the
     * adapters' callbacks or any observer run.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val filePickerRepository = FilePickerRepository()
        viewModel = BaseViewModelFactory(MApp.applicationContext() as Application, filePickerRepository).create(FilePickerViewModel::class.java)
        return inflater.inflate(R.layout.frag_file_picker, container, false)
    }

    @SuppressLint("MissingPermission", "CutPasteId")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setConfigs()
        bottomSheetFilePicker = BottomSheetBehavior.from(requireView().findViewById<View>(R.id.bottomSheetFilePickerView))
        checkPermission()

        //observers
        observeGalleryMedia()
        observeFilesPicked()

        //FillCurrent FilesToSend
        val rcFilesToSend = requireView().findViewById<RecyclerView>(R.id.rc_files_toSend)
        rcFilesToSend?.apply {
            adapter = fileAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }
        //onClickListeners
        requireView().findViewById<CoordinatorLayout>(R.id.rl_file_picker_root).setOnClickListener {
            viewModel.filePicked.postValue(null)
            popFragment()
        }
        // The three send buttons share this logic: a null or empty list does nothing; otherwise
        // the list goes to the callback, is cleared and the picker closes.
        requireView().findViewById<FrameLayout>(R.id.btnSendPickerFiles).setOnClickListener {
            val picked = viewModel.filePicked.value
            if (picked != null) {
                if (picked.isNotEmpty()) {
                    outPutList.sendSelectedFiles(picked)
                    viewModel.filePicked.postValue(null)
                    popFragment()
                }
            }
        }
        requireView().findViewById<ImageView>(R.id.btn_send_attach).setOnClickListener {
            val picked = viewModel.filePicked.value
            if (picked != null) {
                if (picked.isNotEmpty()) {
                    outPutList.sendSelectedFiles(picked)
                    viewModel.filePicked.postValue(null)
                    popFragment()
                }
            }
        }
        requireView().findViewById<View>(R.id.bottomSheetFilePickerView).findViewById<View>(R.id.transBtnAcceptFilePicker).setOnClickListener {
            val picked = viewModel.filePicked.value
            if (picked != null) {
                if (picked.isNotEmpty()) {
                    outPutList.sendSelectedFiles(picked)
                    viewModel.filePicked.postValue(null)
                    popFragment()
                }
            }
        }
        requireView().findViewById<FrameLayout>(R.id.btnClosePicker).setOnClickListener {
            viewModel.filePicked.postValue(null)
            popFragment()
        }
        requireView().findViewById<View>(R.id.bottomSheetFilePickerView).findViewById<View>(R.id.transBtnCancelFilePicker).setOnClickListener {
            viewModel.filePicked.postValue(null)
            popFragment()
        }
        bottomSheetFilePicker.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {

            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }
        })
        // A snapshot taken once here; later grants only reach it through checkStorageForMic.
        micPermission = (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)
        // A local captured by the click listener, so the same tap toggles between starting and
        // stopping a recording for the life of this view.
        var isRecording = false
        requireView().findViewById<LinearLayout>(R.id.ll_attach_type_voice).setOnClickListener {
            bottomSheetFilePicker.state = BottomSheetBehavior.STATE_COLLAPSED
            // The sheet collapses first. Recording needs micPermission; without it the tap only
            // starts the permission flow, and the user must tap again after granting.
            if (!isVoiceAttached) {
                if (micPermission) {
                    if (isRecording) {
                        isRecording = false
                        voice.stopRecording()
                        requireView().findViewById<ImageView>(R.id.btn_voice_message).setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_mic_filled))
                        requireView().findViewById<ImageView>(R.id.btn_voice_message).setColorFilter(ContextCompat.getColor(requireContext(), R.color.grey_40))
                        // The file just finished by the Voice recorder is wrapped as a VOICE_FILE
                        // and added under the same single-or-multi output rule as other sources.
                        val voiceFile = File(voice.LastMedia())
                        val picked = FilePickerData(voiceFile, FilePickType.VOICE_FILE)
                        isVoiceAttached = false
                        if (configs.getOutPutMulti()) {
                            viewModel.addFiles(picked)
                        } else {
                            viewModel.emptyFiles()
                            viewModel.addFiles(picked)
                        }
                    } else {
                        requireView().findViewById<ImageView>(R.id.btn_voice_message).setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_stop_vector))
                        requireView().findViewById<ImageView>(R.id.btn_voice_message).setColorFilter(ContextCompat.getColor(requireContext(), R.color.red_400))
                        voice.startRecording()
                        isRecording = true
                        Toast.makeText(requireContext(), "در حال ضبط صدا...", Toast.LENGTH_LONG).show()
                    }
                } else {
                    checkMicPermission()
                }
            } else {
                Toast.makeText(requireContext(), "", Toast.LENGTH_LONG).show()
            }
        }

        // No "voice" key is registered, so selecting voice never highlights a source icon.
        imgViewList["camera"] = requireView().findViewById(R.id.imv_attach_camera)
        imgViewList["file"] = requireView().findViewById(R.id.imv_attach_type_file)
        imgViewList["image"] = requireView().findViewById(R.id.imv_attach_type_image)
        imgViewList["video"] = requireView().findViewById(R.id.imv_attach_type_video)

        tvViewList["camera"] = requireView().findViewById(R.id.tv_attach_camera)
        tvViewList["file"] = requireView().findViewById(R.id.tv_attach_type_file)
        tvViewList["image"] = requireView().findViewById(R.id.tv_attach_type_image)
        tvViewList["video"] = requireView().findViewById(R.id.tv_attach_type_video)

        view.viewTreeObserver.addOnGlobalLayoutListener {
            if (Build.VERSION.SDK_INT < 16) {
                view.viewTreeObserver.removeGlobalOnLayoutListener(LayoutListenerLegacy)
            } else {
                view.viewTreeObserver.removeOnGlobalLayoutListener(LayoutListenerModern)
            }
        }

        observeActiveTab()

        requireView().findViewById<LinearLayout>(R.id.ll_attach_camera).setOnClickListener {
            viewModel.activeTab.postValue("camera")
            val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            val storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            try {
                val f = File.createTempFile("photo", ".jpg", storageDir)
                takenPhotoFile = f
                val photoURI: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    FileProvider.getUriForFile(requireContext(), "com.taavonsystem.tvn1124.provider", f)
                } else {
                    Uri.fromFile(f)
                }
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                startActivityForResult(takePictureIntent, CAPTURE_IMAGE)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // Opens the document browser, listing only files whose full name matches filePattern.
        // withFilterDirectories(false) keeps folders visible so the user can navigate; the chosen
        // path comes back under PICK_FILES.
        requireView().findViewById<LinearLayout>(R.id.ll_attach_type_file).setOnClickListener {
            bottomSheetFilePicker.state = BottomSheetBehavior.STATE_COLLAPSED
            viewModel.activeTab.postValue("file")
            MaterialFilePicker()
                .withSupportFragment(this)
                .withCloseMenu(true)
                .withHiddenFiles(true)
                .withFilter(Pattern.compile(filePattern))
                .withFilterDirectories(false)
                .withTitle("فایل را انتخاب کنید ")
                .withRequestCode(PICK_FILES)
                .start()

        }
        // The image and video sources first set the tab, so gallery ticks are typed correctly,
        // then load that media and open the sheet.
        requireView().findViewById<LinearLayout>(R.id.ll_attach_type_image).setOnClickListener {
            viewModel.activeTab.postValue("image")
            viewModel.getImagesFiles()
            setUpBottomSheet()
        }
        requireView().findViewById<LinearLayout>(R.id.ll_attach_type_video).setOnClickListener {
            viewModel.activeTab.postValue("video")
            viewModel.getVideoFiles()
            setUpBottomSheet()
        }
    }

    /**
     * Frees any preview player still held before the view goes away.
     */
    override fun onDestroyView() {
        mediaPlayer?.release()
        mediaPlayer = null
        super.onDestroyView()
    }

    /**
     * Applies the Builder: it hides disabled sources and, in chat mode, hides the send list area.
     * It also builds the browser filter. For example, photo plus file gives
     * ".*\.((jpg|jpeg)|png|gif|pdf|pptx|ppt|docx|xls|xlsx|txt|zip|rar)$". Matching is
     * case-sensitive, so "a.JPG" is not listed.
     */
    private fun setConfigs() {
        if (configs.getIsChatMode()) {
            requireView().findViewById<LinearLayout>(R.id.ll_action_buttons_cnt).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_no_file_content).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rc_files_toSend).visibility = View.GONE
        }else {
            requireView().findViewById<LinearLayout>(R.id.ll_action_buttons_cnt).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_no_file_content).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rc_files_toSend).visibility = View.VISIBLE
        }
        multiSelect = configs.photoMulti()
        if (!configs.hasFile()) {
            requireView().findViewById<LinearLayout>(R.id.ll_attach_type_file).visibility = View.GONE
        }
        if (!configs.hasPhoto()) {
            requireView().findViewById<LinearLayout>(R.id.ll_attach_type_image).visibility = View.GONE
        }
        if (!configs.hasVideo()) {
            requireView().findViewById<LinearLayout>(R.id.ll_attach_type_video).visibility = View.GONE
        }
        if (!configs.hasCamera()) {
            requireView().findViewById<LinearLayout>(R.id.ll_attach_camera).visibility = View.GONE
        }
        if (!configs.hasVoice()) {
            requireView().findViewById<LinearLayout>(R.id.ll_attach_type_voice).visibility = View.GONE
        }
        // divider stays empty until the first enabled group is appended, so the alternation never
        // starts with "|".
        var divider = ""
        if (configs.hasPhoto()) {
            filePattern += "(jpg|jpeg)|png|gif"
            divider = "|"
        }
        if (configs.hasVideo()) {
            filePattern += "$divider" + "mp4|avi|mkv|3gp|mpg|mpeg"
            divider = "|"
        }
        if (configs.hasVoice()) {
            filePattern += "$divider" + "mp3|aac|wav"
            divider = "|"
        }
        if (configs.hasFile()) {
            filePattern += "$divider" + "pdf|pptx|ppt|docx|xls|xlsx|txt|zip|rar"
        }
        // With no source enabled, the group is empty and the pattern ".*\.()$" matches only names
        // ending in a dot.
        filePattern = ".*\\.($filePattern)$"
    }

    /**
     * INVISIBLE keeps the source rows' space in the layout, while showOthers makes all four rows
     * visible again regardless of the Builder flags.
     */
    private fun hideOthers() {
        requireView().findViewById<LinearLayout>(R.id.ll_attach_camera).visibility = View.INVISIBLE
        requireView().findViewById<LinearLayout>(R.id.ll_attach_type_file).visibility = View.INVISIBLE
        requireView().findViewById<LinearLayout>(R.id.ll_attach_type_image).visibility = View.INVISIBLE
        requireView().findViewById<LinearLayout>(R.id.ll_attach_type_video).visibility = View.INVISIBLE
    }

    private fun showOthers() {
        requireView().findViewById<LinearLayout>(R.id.ll_attach_camera).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.ll_attach_type_file).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.ll_attach_type_image).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.ll_attach_type_video).visibility = View.VISIBLE
    }

    /**
     * In chat mode the selection is summarised: three files show a count line, one file shows its
     * name, and empty brings back the source buttons. Otherwise the rows are shown, with
     * notifyDataSetChanged forcing a redraw because the same mutable list may be resubmitted.
     */
    private fun observeFilesPicked() {
        viewModel.filePicked.observe(viewLifecycleOwner, object : Observer<MutableList<FilePickerData>?> {
            override fun onChanged(filesPicked: MutableList<FilePickerData>?) {
                if (configs.getIsChatMode()) {
                    if (filesPicked != null && filesPicked.isNotEmpty()) {
                        requireView().findViewById<LinearLayout>(R.id.ll_selected_file).visibility = View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.ll_attach_types).visibility = View.GONE
                        if (filesPicked.size > 1) {
                            requireView().findViewById<TextView>(R.id.tv_selected_file_name).text = "${filesPicked.size}   محتوا" + "انتخاب شده"
                        } else {
                            requireView().findViewById<TextView>(R.id.tv_selected_file_name).text = filesPicked[0].file.name.toString()
                        }
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.ll_selected_file).visibility = View.GONE
                        requireView().findViewById<LinearLayout>(R.id.ll_attach_types).visibility = View.VISIBLE
                    }
                }else {
                    if (filesPicked != null && filesPicked.isNotEmpty()) {
                        requireView().findViewById<TextView>(R.id.tv_no_file_content).visibility = View.GONE
                        requireView().findViewById<RecyclerView>(R.id.rc_files_toSend).visibility = View.VISIBLE
                        fileAdapter.differ.submitList(filesPicked)
                        fileAdapter.notifyDataSetChanged()
                    } else {
                        requireView().findViewById<TextView>(R.id.tv_no_file_content).visibility = View.VISIBLE
                        requireView().findViewById<RecyclerView>(R.id.rc_files_toSend).visibility = View.GONE
                    }
                }
            }
        })
    }

    /**
     * Highlights the icon and label whose key equals the active tab and greys all others; a null
     * or unknown tab greys every one.
     */
    private fun observeActiveTab() {
        viewModel.activeTab.observe(viewLifecycleOwner, object : Observer<String> {
            override fun onChanged(activeType : String?) {
                for(map in imgViewList) {
                    if (map.key == activeType) {
                        map.value.setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                    } else {
                        map.value.setColorFilter(ContextCompat.getColor(requireContext(), R.color.grey_40))
                    }
                }
                for(map in tvViewList) {
                    if (map.key == activeType) {
                        map.value.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                    } else {
                        map.value.setTextColor(ContextCompat.getColor(requireContext(), R.color.grey_40))
                    }
                }
            }
        })
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun observeGalleryMedia() {
        // Null or empty media lists are skipped. A copy is submitted so that AsyncListDiffer sees
        // a new instance and diffs it. swapAdapter(…, true) keeps the recycled views.
        viewModel.galleryMedia.observe(viewLifecycleOwner, object : Observer<ArrayList<GalleryPics>> {
            override fun onChanged(list: ArrayList<GalleryPics>?) {
                if (!list.isNullOrEmpty()) {
                    galleryAdapter.differ.submitList(ArrayList(list))
                    galleryAdapter.multiSelect(multiSelect)
                    requireView().findViewById<View>(R.id.bottomSheetFilePickerView).apply {
                        findViewById<RecyclerView>(R.id.rc_gallery)?.swapAdapter(galleryAdapter, true)
                    }
                }
            }
        })
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setUpBottomSheet() {
        requireView().findViewById<View>(R.id.bottomSheetFilePickerView).apply {
            findViewById<RecyclerView>(R.id.rc_gallery).apply {
                swapAdapter(galleryAdapter, true)
                layoutManager = GridLayoutManager(
                    requireContext(), 3
                )
            }
            // This observer submits a copy of each media list, including null, which clears the
            // grid.
            viewModel.galleryMedia.observe(viewLifecycleOwner, {
                galleryAdapter.differ.submitList(it?.let { ArrayList(it) })
            })
        }
        requireView().findViewById<LinearLayout>(R.id.ll_choose_attach_type).visibility = View.VISIBLE
        bottomSheetFilePicker.state = BottomSheetBehavior.STATE_HALF_EXPANDED
        bottomSheetFilePicker.isFitToContents = false
        bottomSheetFilePicker.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    requireView().findViewById<View>(R.id.bottomSheetFilePickerView).apply {
                        findViewById<ImageView>(R.id.imv_slide_thumb).setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_arrow_down_vector))
                    }
                } else {
                    requireView().findViewById<View>(R.id.bottomSheetFilePickerView).apply {
                        findViewById<ImageView>(R.id.imv_slide_thumb).setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_arrow_up_vector))
                    }
                }
            }
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                Log.d("SlideState", slideOffset.toString())
            }
        })
    }

    /**
     * Asks for storage and camera together through MPermission. When the dialog finishes, the
     * image gallery opens if photos or the camera are enabled, otherwise videos if enabled; with
     * neither enabled, nothing opens.
     */
    private fun checkPermission() {
        val permission: MutableList<PermissionItem> = ArrayList()
        permission.add(
            PermissionItem(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, resources.getString(R.string.select_file_msg),
                R.drawable.permission_ic_storage
            )
        )
        permission.add(
            PermissionItem(
                Manifest.permission.CAMERA, resources.getString(R.string.camera_permission_title),
                R.drawable.permission_ic_camera
            )
        )
        MPermission.create(requireActivity())
            .title(resources.getString(R.string.login_permission_title))
            .permissions(permission)
            .msg(resources.getString(R.string.permission_msg))
            .animStyle(R.style.PermissionAnimFade)
            .checkMutiPermission(object : PermissionCallback {
                override fun onClose() {

                }
                override fun onFinish() {
                    if (configs.hasPhoto() || configs.hasCamera()) {
                        viewModel.getImagesFiles()
                        setUpBottomSheet()
                    } else {
                        if (configs.hasVideo()) {
                            viewModel.getVideoFiles()
                            setUpBottomSheet()
                        }
                    }
                }

                override fun onDeny(permission: String, position: Int) {

                }

                override fun onGuarantee(permission: String, position: Int) {

                }
            })
    }

    /**
     * Requests WRITE_EXTERNAL_STORAGE through Dexter, with a dialog shown on denial. A grant sets
     * micPermission to true. If storage is not yet granted, an explanation is shown first, and
     * Dexter runs only from its button.
     */
    fun checkStorageForMic () {
        val dialogPermissionListener: PermissionListener = DialogOnDeniedPermissionListener.Builder
            .withContext(context)
            .withTitle(getString(R.string.title_external_storage))
            .withMessage(getString(R.string.select_file_permission_msg))
            .withButtonText(getString(R.string.yes))
            .withIcon(R.drawable.permission_ic_storage)
            .build()

        val myPermissionListener: PermissionListener = object : PermissionListener {
            override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                micPermission = true
            }

            override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest?, token: PermissionToken?) {
                // Continuing the request lets the system dialog appear again rather than stopping
                // at the rationale step.
                token!!.continuePermissionRequest()
            }

            override fun onPermissionDenied(response: PermissionDeniedResponse?) {
            }
        }

        val compositePermissionListener = CompositePermissionListener(
            dialogPermissionListener,
            myPermissionListener
        )
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            showPermissionMessage(requireContext(),
                getString(R.string.title_external_storage),
                getString(R.string.select_file_permission_msg),
                getString(R.string.select_file_msg),
                listOf(R.drawable.permission_ic_storage),
                getString(R.string.allow_permission), {
                    Dexter.withContext(context)
                        .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(compositePermissionListener).check()
                })
        } else {
            Dexter.withContext(context)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(compositePermissionListener).check()
        }
    }

    /**
     * Asks for RECORD_AUDIO, then always goes on to checkStorageForMic when the dialog finishes,
     * whatever was answered.
     */
    private fun checkMicPermission() {
        val permission1: MutableList<PermissionItem> = ArrayList()
        permission1.add(
            PermissionItem(
                Manifest.permission.RECORD_AUDIO, resources.getString(R.string.msg_record_voice_permission),
                R.drawable.recv_ic_mic
            )
        )
        MPermission.create(context)
            .title(resources.getString(R.string.title_record_voice))
            .permissions(permission1)
            .msg(resources.getString(R.string.msg_record_voice))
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
     * Always consumes back: the first press collapses an open sheet, and a press with the sheet
     * already collapsed closes the picker without sending.
     */
    override fun customOnBackPress(): Boolean {
        if (bottomSheetFilePicker.state != BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheetFilePicker.state = BottomSheetBehavior.STATE_COLLAPSED
            return true
        }
        popFragment()
        return true
    }

    /**
     * Pops this fragment off the navigation stack with slide-down enter and exit animations.
     */
    private fun popFragment () {
        mFragmentNavigation.popFragment(
            FragNavTransactionOptions.newBuilder().customAnimations(
                R.anim.slide_in_from_down,
                R.anim.slide_out_to_down,
                R.anim.slide_in_from_down,
                R.anim.slide_out_to_down
            ).build()
        )
    }

    /**
     * Empty global-layout listener objects, passed to the removal calls in onViewCreated.
     */
    private object LayoutListenerLegacy : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {}
    }

    private object LayoutListenerModern : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {}
    }
}
