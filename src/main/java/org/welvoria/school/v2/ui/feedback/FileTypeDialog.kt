/*
 * Shows a bottom sheet with file, photo and video buttons, each enabled by a flag passed through
 * the arguments bundle. newInstance builds the bundle and attaches the click listener. onCreate
 * reads the flags back, and onViewCreated pushes them into the binding. Pressing any button
 * dismisses the sheet and then reports the chosen type to the listener.
 */
package org.welvoria.school.v2.ui.feedback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import org.welvoria.school.databinding.DialogFileTypeBinding
import org.welvoria.school.v2.ui.base.MyBottomSheetDialogFragment

class FileTypeDialog : MyBottomSheetDialogFragment() {
    private lateinit var mBinding: DialogFileTypeBinding
    private var allowSendVideo = true
    private var allowSendPhoto = true
    private var allowSendFile = true
    private lateinit var clickListener: OnClickListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // A missing key, or no arguments at all, leaves that type enabled.
            allowSendVideo = requireArguments().getBoolean("allow_send_video", true)
            allowSendPhoto = requireArguments().getBoolean("allow_send_photo", true)
            allowSendFile = requireArguments().getBoolean("allow_send_file", true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DialogFileTypeBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.photoEnable = allowSendPhoto
        mBinding.videoEnable = allowSendVideo
        mBinding.fileEnable = allowSendFile
        // The listener is kept only in a field set by newInstance, not in the bundle, so a dialog
        // recreated by the system has none. The isInitialized checks then make each button only
        // dismiss.
        mBinding.btnFile.setOnClickListener { v: View? ->
            dismiss()
            if (::clickListener.isInitialized) clickListener.onFileClicked()
        }
        mBinding.btnPhoto.setOnClickListener { v1: View? ->
            dismiss()
            if (::clickListener.isInitialized) clickListener.onPhotoClicked()
        }
        mBinding.btnVideo.setOnClickListener { v12: View? ->
            dismiss()
            if (::clickListener.isInitialized) clickListener.onVideoClicked()
        }
        // Applies the three enable flags right away instead of waiting for the next frame.
        mBinding.executePendingBindings()
    }

    interface OnClickListener {
        fun onPhotoClicked()
        fun onVideoClicked()
        fun onFileClicked()
    }

    companion object {
        @JvmStatic
        fun newInstance(allowSendVideo: Boolean, allowSendFile: Boolean, allowSendPhoto: Boolean, onClickListener: OnClickListener): FileTypeDialog {
            val dialog = FileTypeDialog()
            val bundle = Bundle()
            bundle.putBoolean("allow_send_video", allowSendVideo)
            bundle.putBoolean("allow_send_photo", allowSendPhoto)
            bundle.putBoolean("allow_send_file", allowSendFile)
            dialog.arguments = bundle
            dialog.clickListener = onClickListener
            return dialog
        }
    }
}
