/*
 * Full-screen dialog that shows the image named by the "ImageAddress" argument and lets the user
 * turn it between 0° and 90°. onCreateDialog builds a plain Dialog from the parent fragment's
 * context, and the view callbacks then stretch the window and root layout to fill the screen. Once
 * loadImage runs the passed callback, resize fits the image box to the angle, and the rotate
 * button toggles the angle and resizes again.
 */
package org.welvoria.school.mvvm.ui.fragment.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.DialogFragment
import org.welvoria.school.R
import org.welvoria.school.controller.extention.displayHeight
import org.welvoria.school.controller.extention.displayWidth
import org.welvoria.school.controller.extention.loadImage
import org.welvoria.school.databinding.DialogZoomImgBinding

class ZoomImageDialog : DialogFragment() {
    /**
     * Null when no argument was given; then nothing is loaded and the rotate button gets no
     * handler.
     */
    private var imageUrl: String? = null

    lateinit var mBinding: DialogZoomImgBinding

    /**
     * Current angle in degrees; only 0 and 90 are ever assigned.
     */
    internal var rotate = 0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        setStyle(STYLE_NORMAL, R.style.MyBottomDialogStyle)
        // A missing bundle or key leaves imageUrl null.
        arguments?.let {
            imageUrl = it.getString("ImageAddress", null)
        }
        mBinding = DialogZoomImgBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requireParentFragment throws IllegalStateException unless this dialog is shown as a
        // child of another fragment.
        val dialog = Dialog(requireParentFragment().requireContext(), R.style.MyImageDialogStyle)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_zoom_img)
        dialog.setCancelable(true)
        // Sizes the window as a square of the display height; the MATCH_PARENT layouts set later
        // in the view callbacks replace it.
        dialog.window?.setLayout(displayHeight.toInt(), displayHeight.toInt())
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        setStyle(STYLE_NORMAL, R.style.MyBottomDialogStyle)

        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )

        // The root layout fills the window, so resize's centring rule centres the image in the
        // whole screen.
        requireView().findViewById<RelativeLayout>(R.id.rl_root_zoom_img).layoutParams = params

        imageUrl?.let { url ->
            val img = mBinding.imvZoom
            img.loadImage(
                requireParentFragment().requireContext(),
                url, null, mBinding.imvZoom, {
                    resize(mBinding.imvZoom)
                    mBinding.imvRotate.setOnClickListener {
                        // Any angle other than 0 goes back to 0, so taps alternate 0, 90, 0.
                        if (rotate == 0f) {
                            rotate = 90f
                            resize(mBinding.imvZoom)
                        } else {
                            rotate = 0f
                            resize(mBinding.imvZoom)
                        }
                    }
                }
            )
        }
    }

    /**
     * View.rotation is applied at draw time and leaves the layout box unchanged, so the box is
     * resized per angle. At 0° its width is the display width; at 90° its width is the display
     * height and its height the display width. The box is centred and FIT_CENTER scales the image into it.
     */
    internal fun resize(img: ImageView) {
        img.rotation = rotate

        if (rotate == 0f) {
            val params = RelativeLayout.LayoutParams(displayWidth.toInt(), RelativeLayout.LayoutParams.MATCH_PARENT)
            params.addRule(RelativeLayout.CENTER_IN_PARENT)
            img.layoutParams = params
        } else {
            // On a 1080×2340 display, the box is 2340 wide and 1080 tall; after the 90° turn it
            // covers 1080 by 2340 on screen.
            val params = RelativeLayout.LayoutParams(displayHeight.toInt(), displayWidth.toInt())
            params.addRule(RelativeLayout.CENTER_IN_PARENT)
            img.layoutParams = params
        }

        img.scaleType = ImageView.ScaleType.FIT_CENTER
    }
}
