/*
 * Builds one form field that lets the user attach a single file, inflating its own layout and
 * putting it in place of whatever the parent view held. The FILE_TYPE property decides which
 * sources both the FilePicker builder and the FilePickerBottomDialog configs offer. A pick stores
 * the first file through setFieldFile, and loadPreview then swaps the hint field for a preview row
 * with a clear button. Upload state comes from the stored field value when the element is built,
 * and afterwards from the view model's sendFormFileStatus LiveData filtered by field name; it
 * switches the corner button between a spinner, a green check and a red close icon.
 */
package org.welvoria.school.mvvm.ui.fragment.formmaker.elements

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.google.android.material.textfield.TextInputEditText

import ir.mivaTo.lib.StackFragment.FragNavTransactionOptions
import ir.mivaTo.lib.view.CircleImageView

import kotlin.Pair

import org.welvoria.school.R
import org.welvoria.school.controller.extention.loadImage
import org.welvoria.school.model.enums.FontFamily
import org.welvoria.school.mvvm.data.models.local.formmaker.FormMakerFieldData
import org.welvoria.school.mvvm.other.enums.FormProperties
import org.welvoria.school.mvvm.ui.fragment.filepicker.FilePickType
import org.welvoria.school.mvvm.ui.fragment.filepicker.FilePickerBottomDialog
import org.welvoria.school.mvvm.ui.fragment.filepicker.FilePickerConfigs
import org.welvoria.school.mvvm.ui.fragment.filepicker.FilePickerData
import org.welvoria.school.mvvm.ui.fragment.formmaker.FormElementInterface
import org.welvoria.school.mvvm.ui.fragment.formmaker.FormMakerViewModel
import org.welvoria.school.mvvm.util.FilePicker
import org.welvoria.school.mvvm.util.Resource

/**
 * All work happens in init, so constructing this element has side effects: it replaces every child
 * of parentView, registers itself in the form element map and starts observing LiveData for the
 * given lifecycle owner.
 */
class FileInputElement(formElementInterface: FormElementInterface) : FormElement(formElementInterface) {
    var context: Context = formElementInterface.context

    var fontFamily = FontFamily.Default.value
    var fontColor = ContextCompat.getColor(formElementInterface.context, R.color.grey_800)
    /**
     * Only the label uses this size, at two less, so the default of 16 gives a 14 label.
     */
    var fontSize = 16
    /**
     * Handed to FilePickerBottomDialog on each tap; init sets its source flags from fileType and
     * then forces multiSelect off for every type.
     */
    var filePickerConfigs = FilePickerConfigs()


    /**
     * Configured once in init with the pick settings that match fileType; build is called again on
     * each tap with a fresh callback.
     */
    val filePicker = FilePicker.Builder()
    /**
     * If findByValue yields null or a type the when below does not list, the empty else branch
     * leaves both pickers at their defaults apart from multiSelect.
     */
    var fileType: FileType? = FileType.ALL_TYPE
    /**
     * Compared with the first element of each status Pair, so this element reacts only to upload
     * events for its own field.
     */
    var filedName = formElementInterface.formMakerFieldData.fieldName
    var formMakerFieldData: FormMakerFieldData = formElementInterface.formMakerFieldData
    var viewModel: FormMakerViewModel = formElementInterface.formMakerViewModel
    /**
     * Inflated with attachToRoot false; init adds it to parentView only after all views inside it
     * are set up.
     */
    var fileInputLay: View =
        LayoutInflater.from(formElementInterface.context).inflate(
            R.layout.form_file_input_layout,
            formElementInterface.parentView, false
        )

    /**
     * Read-only display of the hint text; it is also the view handed to checkValidations when a
     * required field is validated.
     */
    var textInput: EditText = fileInputLay.findViewById<TextInputEditText>(R.id.et_form_text_input)
    var errorText: TextView = fileInputLay.findViewById<TextView>(R.id.tv_form_text_input_error)

    // a required field carries "7" in its REQUIRED property
    var required: Boolean = getProperty(FormProperties.REQUIRED.value, "8") == "7"

    /**
     * Assigned in init before any styling is applied to it.
     */
    lateinit var label: TextView


    init {
        // The text input is made inert so no cursor or keyboard appears; opening the picker is
        // handled only by the click listener on fl_touch_layer.
        textInput.isCursorVisible = false
        textInput.isFocusable = false
        textInput.isFocusableInTouchMode = false
        textInput.isEnabled = false
        textInput.isClickable = false
        fontFamily = getProperty(FormProperties.FONT_FAMILY.value, FontFamily.Default.value)
        fontColor = ContextCompat.getColor(formElementInterface.context, R.color.grey_800)
        // A missing FILE_TYPE property falls back to ALL_TYPE's value, so an untyped field accepts
        // every source.
        fileType = getProperty(
            FormProperties.FILE_TYPE.value,
            FileType.ALL_TYPE.value
        ).let { FileType.findByValue(it) }

        when (fileType) {

            // Images may come from the gallery, the camera or a plain file; video, voice and
            // document sources stay off.
            FileType.IMAGE -> {
                filePicker
                    .photoPickSettings(true)
                    .filePickSettings(true)
                filePickerConfigs.apply {
                    video = false
                    camera = true
                    photo = true
                    file = true
                    voice = false
                    doucuments = false
                }

            }
            // Video fields offer the video source plus plain files, with camera and photo turned
            // off.
            FileType.VIDEO -> {
                filePicker
                    .videoPickSettings(true)
                    .filePickSettings(true)

                filePickerConfigs.apply {
                    video = true
                    camera = false
                    photo = false
                    file = true
                    voice = false
                    doucuments = false
                }

            }
            // AUDIO and VOICE share the same settings: the voice source plus plain files.
            FileType.AUDIO -> {

                filePicker
                    .voicePickSettings(true)
                    .filePickSettings(true)

                filePickerConfigs.apply {
                    video = false
                    camera = false
                    photo = false
                    file = true
                    voice = true
                    doucuments = false
                }
            }
            FileType.VOICE -> {
                filePicker
                    .voicePickSettings(true)
                    .filePickSettings(true)
                filePickerConfigs.apply {
                    video = false
                    camera = false
                    photo = false
                    file = true
                    voice = true
                    doucuments = false
                }
            }

            // The builder uses AllType here instead of single settings, and every dialog source
            // flag is switched on.
            FileType.ALL_TYPE -> {

                filePicker
                    .AllType(true)

                filePickerConfigs.apply {
                    video = true
                    camera = true
                    photo = true
                    file = true
                    voice = true
                    doucuments = true
                }
            }
            else -> {}
        }


        // Set after the when so it covers every branch, including else; the pick callbacks only
        // ever read the first entry of the list.
        filePickerConfigs.multiSelect = false

        label = fileInputLay.findViewById<TextView>(R.id.tv_form_label)
        label.textSize = (fontSize - 2).toFloat()
        setFont(label, fontFamily)
        label.setTextColor(fontColor)
        label.text = formElementInterface.formMakerFieldData.title

        // If a file is already stored for this field, the preview is shown right away. The picker
        // click listener is attached in both cases, for the touch layer that clearing shows.
        if (getFieldFile(formElementInterface.formMakerFieldData.fieldName) != null) {
            loadPreview(formElementInterface)
        } else {
            // No stored file: the hint text is shown and the touch layer is made visible so a tap
            // can open the picker.
            fileInputLay.findViewById<TextInputEditText>(R.id.et_form_text_input)
                .visibility = View.VISIBLE
            fileInputLay.findViewById<TextInputEditText>(R.id.et_form_text_input)
                .setText(formElementInterface.context.getString(R.string.form_file_input_hint))
            fileInputLay.findViewById<LinearLayout>(R.id.ll_file_preview).visibility = View.GONE
            fileInputLay.findViewById<FrameLayout>(R.id.fl_touch_layer).visibility = View.VISIBLE
        }
            fileInputLay.findViewById<FrameLayout>(R.id.fl_touch_layer)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {

                        // formEnable is read at tap time, so a form disabled after construction
                        // still ignores taps here even if the touch layer is visible.
                        if (viewModel.formEnable) {
                            // Both this callback and the dialog's callback below do the same
                            // thing: store the first picked file under this field name and redraw
                            // the preview from storage.
                            filePicker.build(object : FilePicker.FilePickerRel {
                                override fun sendSelectedFiles(fileList: List<FilePickerData>) {
                                    setFieldFile(formElementInterface.formMakerFieldData.fieldName, fileList[0])
                                    loadPreview(formElementInterface)
                                }
                            })


                            // A new dialog is created on every tap, built from the
                            // filePickerConfigs prepared in init.
                            val frag = FilePickerBottomDialog.newInstance(filePickerConfigs, object :
                                FilePickerBottomDialog.FilePickerRel {
                                override fun sendSelectedFiles(fileList: List<FilePickerData>) {
                                    setFieldFile(formElementInterface.formMakerFieldData.fieldName, fileList[0])
                                    loadPreview(formElementInterface)
                                }
                            })

                            // Pushed while keeping the current fragment, with slide-up and
                            // slide-down animations used for both the push and the pop.
                            formElementInterface.fragmentNavigation.pushFragmentSaveCurrent(
                                frag,
                                FragNavTransactionOptions
                                    .newBuilder()
                                    .customAnimations(
                                        R.anim.slide_in_from_down,
                                        R.anim.slide_out_to_down,
                                        R.anim.slide_in_from_down,
                                        R.anim.slide_out_to_down
                                    )
                                    .build()
                            )
                        }


                    }
                })



        // Initial status icon from the stored field value: "success" gives a green check at 0
        // degrees, "loading" gives the spinner, and any other value, null included, gives a red
        // close icon rotated 45 degrees.
        if (getFieldValue<String>(formElementInterface.formMakerFieldData.fieldName) == "success") {
            fileInputLay.findViewById<ProgressBar>(R.id.pb_pending_upload_file).visibility =
                View.GONE
            fileInputLay.findViewById<ImageButton>(R.id.imv_clear_preview).visibility = View.VISIBLE
            fileInputLay.findViewById<ImageButton>(R.id.imv_clear_preview).rotation = (0f)
            fileInputLay.findViewById<ImageButton>(R.id.imv_clear_preview)
                .setImageDrawable(
                    ContextCompat.getDrawable(
                        formElementInterface.context,
                        R.drawable.ic_baseline_check_circle_24
                    )
                )

            fileInputLay.findViewById<ImageButton>(R.id.imv_clear_preview).setColorFilter(
                        ContextCompat.getColor(
                            formElementInterface.context,
                            R.color.green_400
                        )
                    )

        } else if (getFieldValue<String>(formElementInterface.formMakerFieldData.fieldName) == "loading") {
            // While loading, the clear button is hidden, so the file cannot be removed until a
            // status arrives.
            fileInputLay.findViewById<ImageButton>(R.id.imv_clear_preview).visibility = View.GONE
            fileInputLay.findViewById<ProgressBar>(R.id.pb_pending_upload_file).visibility =
                View.VISIBLE
        } else {
            fileInputLay.findViewById<ProgressBar>(R.id.pb_pending_upload_file).visibility =
                View.GONE
            fileInputLay.findViewById<ImageButton>(R.id.imv_clear_preview).visibility = View.VISIBLE
            fileInputLay.findViewById<ImageButton>(R.id.imv_clear_preview).rotation = (45f)
            fileInputLay.findViewById<ImageButton>(R.id.imv_clear_preview)
                .setImageDrawable(
                    ContextCompat.getDrawable(
                        formElementInterface.context,
                        R.drawable.ic_close_filled
                    )
                )

            fileInputLay.findViewById<ImageButton>(R.id.imv_clear_preview).setColorFilter(
                        ContextCompat.getColor(
                            formElementInterface.context,
                            R.color.red_400
                        )
                    )

        }


        // Every file element observes the same LiveData, so each status event reaches all of them;
        // an event whose data is null has a null first value and matches no field.
        formElementInterface.formMakerViewModel.sendFormFileStatus.observe(formElementInterface.lifecycleOwner,
            object : Observer<Resource<Pair<String, String>>> {
                override fun onChanged(it: Resource<Pair<String, String>>) {
                    // Only events whose Pair starts with this element's field name change its
                    // views; any Resource subtype other than the three below is ignored.
                    if(it.data?.first == filedName){

                        if (it is Resource.Success) {
                            fileInputLay.findViewById<ProgressBar>(R.id.pb_pending_upload_file).visibility =
                                View.GONE
                            fileInputLay.findViewById<ImageButton>(R.id.imv_clear_preview).visibility = View.VISIBLE
                            // The same ImageButton shows both the check and the close icon, so its
                            // rotation is reset to 0 here after an Error may have set it to 45.
                            fileInputLay.findViewById<ImageButton>(R.id.imv_clear_preview).rotation = (0f)
                            fileInputLay.findViewById<ImageButton>(R.id.imv_clear_preview)
                                .setImageDrawable(
                                    ContextCompat.getDrawable(
                                        formElementInterface.context,
                                        R.drawable.ic_baseline_check_circle_24
                                    )
                                )

                            fileInputLay.findViewById<ImageButton>(R.id.imv_clear_preview).setColorFilter(
                                        ContextCompat.getColor(
                                            formElementInterface.context,
                                            R.color.green_400
                                        )
                                    )


                        } else if (it is Resource.Error) {
                            fileInputLay.findViewById<ProgressBar>(R.id.pb_pending_upload_file).visibility =
                                View.GONE
                            fileInputLay.findViewById<ImageButton>(R.id.imv_clear_preview).visibility = View.VISIBLE
                            // The 45 degree turn is applied to the close drawable for the error
                            // state, and Success resets it to 0.
                            fileInputLay.findViewById<ImageButton>(R.id.imv_clear_preview).rotation = (45f)
                            fileInputLay.findViewById<ImageButton>(R.id.imv_clear_preview)
                                .setImageDrawable(
                                    ContextCompat.getDrawable(
                                        formElementInterface.context,
                                        R.drawable.ic_close_filled
                                    )
                                )

                            fileInputLay.findViewById<ImageButton>(R.id.imv_clear_preview).setColorFilter(
                                        ContextCompat.getColor(
                                            formElementInterface.context,
                                            R.color.red_400
                                        )
                                    )


                        } else if (it is Resource.Loading) {
                            // Loading swaps the corner button for the progress bar; a later
                            // Success or Error shows the button again.
                            fileInputLay.findViewById<ImageButton>(R.id.imv_clear_preview).visibility = View.GONE
                            fileInputLay.findViewById<ProgressBar>(R.id.pb_pending_upload_file).visibility =
                                View.VISIBLE
                        }
                    }
                }

            })




        // The parent holds only this element: any earlier views are dropped, then a redraw and a
        // new layout pass are requested.
        formElementInterface.parentView.removeAllViews()
        formElementInterface.parentView.addView(fileInputLay)
        formElementInterface.parentView.invalidate()
        formElementInterface.parentView.requestLayout()

        // Registered by field name so the form can reach this element later, for example to
        // validate or enable it.
        addToFormElementMap(formMakerFieldData.fieldName, this)

        // The enabled state is applied after the layout is attached, using formEnable as it stands
        // when the element is built.
        if (formElementInterface.formMakerViewModel.formEnable) {
            enableField()
        } else {
            disableField()
        }
        // A pending entry for this field in formElementValidationMap is removed and validation is
        // run again, so the error text is shown on this newly inflated layout.
        if (viewModel.formElementValidationMap.containsKey(formMakerFieldData.fieldName)) {
            viewModel.formElementValidationMap.remove(formMakerFieldData.fieldName)
            validateField()
        }
    }


    /**
     * Reads the stored file back by field name and shows it; if no file is stored it throws
     * NullPointerException, so callers invoke it only after a file is set or found. Image and
     * video files get a thumbnail loaded from the file path, document and voice files get a type
     * icon, and any other pick type shows the icon view without changing its drawable or the file
     * name.
     */
    private fun loadPreview(formElementInterface: FormElementInterface) {
        val filePickerData = getFieldFile(formElementInterface.formMakerFieldData.fieldName)

        fileInputLay.findViewById<TextInputEditText>(R.id.et_form_text_input).visibility = View.GONE
        // Hiding the touch layer means the picker cannot be opened again until the preview is
        // cleared.
        fileInputLay.findViewById<FrameLayout>(R.id.fl_touch_layer).visibility = View.GONE
        fileInputLay.findViewById<LinearLayout>(R.id.ll_file_preview).visibility = View.VISIBLE

        when {
            filePickerData != null -> {

                if (filePickerData.filePickType == FilePickType.IMAGE_FILE || filePickerData.filePickType == FilePickType.VIDEO_FILE) {
                    fileInputLay.findViewById<ImageView>(R.id.imv_ic_type).visibility = View.GONE
                    fileInputLay.findViewById<CircleImageView>(R.id.imv_media_preview).visibility =
                        View.VISIBLE
                    fileInputLay.findViewById<CircleImageView>(R.id.imv_media_preview).loadImage(formElementInterface.context, filePickerData.file.path)
                    fileInputLay.findViewById<TextView>(R.id.tv_file_name)
                        .text = filePickerData.file.name

                } else {
                    fileInputLay.findViewById<CircleImageView>(R.id.imv_media_preview).visibility =
                        View.GONE
                    fileInputLay.findViewById<ImageView>(R.id.imv_ic_type).visibility = View.VISIBLE

                    // Only DOCUMENT_FILE and VOICE_FILE set an icon and a name here; the empty
                    // else leaves both as they were.
                    when (filePickerData.filePickType) {
                        FilePickType.DOCUMENT_FILE -> {

                            fileInputLay.findViewById<ImageView>(R.id.imv_ic_type)
                                .setImageResource(R.drawable.ic_file)
                            fileInputLay.findViewById<TextView>(R.id.tv_file_name)
                                .text = filePickerData.file.name


                        }
                        FilePickType.VOICE_FILE -> {

                            fileInputLay.findViewById<ImageView>(R.id.imv_ic_type)
                                .setImageResource(R.drawable.ic_audio)
                            fileInputLay.findViewById<TextView>(R.id.tv_file_name)
                                .text = filePickerData.file.name

                        }
                        else -> {}
                    }

                }
            }
            else -> throw NullPointerException()
        }


        // The listener is set again on each preview load, replacing the previous one on the same
        // button.
        fileInputLay.findViewById<ImageButton>(R.id.imv_clear_preview)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    // Clearing is refused once the stored value is "success". Otherwise the file
                    // is removed and the hint and touch layer return, while the field value and
                    // the status icon are left as they were.
                    if (getFieldValue<String>(formElementInterface.formMakerFieldData.fieldName) != "success") {
                        removeFieldFile(formElementInterface.formMakerFieldData.fieldName)
                        fileInputLay.findViewById<TextInputEditText>(R.id.et_form_text_input)
                            .visibility = View.VISIBLE
                        fileInputLay.findViewById<FrameLayout>(R.id.fl_touch_layer).visibility =
                            View.VISIBLE
                        fileInputLay.findViewById<LinearLayout>(R.id.ll_file_preview).visibility =
                            View.GONE
                    }

                }
            })


    }


    /**
     * Only required fields are checked: the text input, the error view and the required-field
     * message go to checkValidations, whose result is returned. Optional fields always pass.
     */
    override fun validateField(): Boolean {
        return if (required) {

            checkValidations(
                textInput,
                errorText,
                context.getString(R.string.required_field),
                null
            )

        } else {
            true
        }
    }

    /**
     * Hides the touch layer and disables the clear button, so a disabled form can neither pick a
     * new file nor remove the current one; any preview stays visible.
     */
    override fun disableField() {

        fileInputLay.findViewById<FrameLayout>(R.id.fl_touch_layer).visibility = View.GONE
        fileInputLay.findViewById<FrameLayout>(R.id.fl_touch_layer).isEnabled = false
        fileInputLay.findViewById<ImageButton>(R.id.imv_clear_preview).isEnabled = false

    }

    /**
     * Makes the touch layer visible and enabled and turns the clear button back on; the touch
     * layer is shown whether or not a preview is on screen.
     */
    override fun enableField() {
        fileInputLay.findViewById<FrameLayout>(R.id.fl_touch_layer).visibility = View.VISIBLE
        fileInputLay.findViewById<FrameLayout>(R.id.fl_touch_layer).isEnabled = true
        fileInputLay.findViewById<ImageButton>(R.id.imv_clear_preview).isEnabled = true
    }

}
