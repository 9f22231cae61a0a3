/*
 * Shows a form where the user writes feedback about a tile and sends it through Retrofit, with
 * optional image, recorded audio and video attachments. The tile comes from the fragment
 * arguments. Its serverId is sent with every request, and an eventData longer than 3 characters
 * replaces the default endpoint that CustomSubmit uses. The floating button runs a storage
 * permission flow and an audio permission flow. Each flow's onFinish opens the file dialog, whose
 * callbacks lead to the pickers, voice recording and CustomSubmit. The pickers and recorder store
 * their results in fields, and sendFeedBack reads those fields only when the submit button is
 * tapped.
 */
package org.welvoria.school.view.fragment.content

import android.Manifest
import android.graphics.Bitmap
import android.media.ExifInterface
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.google.gson.JsonObject

import io.reactivex.schedulers.Schedulers

import ir.mivaTo.lib.AppSchema
import ir.mivaTo.lib.Core.FileUtils.FeedBackDialogSelectedFile
import ir.mivaTo.lib.Core.FileUtils.Voice
import ir.mivaTo.lib.Utils
import ir.mivaTo.lib.view.BottomPicker.TedBottomPicker
import ir.mivaTo.lib.view.Permission.MPermission
import ir.mivaTo.lib.view.Permission.PermissionCallback
import ir.mivaTo.lib.view.Permission.PermissionItem

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

import kotlinx.android.synthetic.main.frg_feedback.*

import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.api.ApiService
import org.welvoria.school.controller.core.BaseFragment
import org.welvoria.school.controller.core.Compressor
import org.welvoria.school.controller.extention.getMobile
import org.welvoria.school.controller.extention.hideLoading
import org.welvoria.school.controller.extention.showLoading
import org.welvoria.school.controller.extention.showMessage
import org.welvoria.school.model.TileAdapterModel

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FeedBackFragment : BaseFragment() {

    /**
     * When non-null, CustomSubmit and submitSelectedFile attach this file as a multipart part
     * under the field name from AppSchema.avatar. When it is null, CustomSubmit sends the request
     * with no file part.
     */
    private var FileName: File? = null
    /**
     * Holds the compressed copy of the picked image, written on the UI thread when compression
     * finishes. sendFeedBack adds it as a part whenever it is non-null.
     */
    var imgFile: File? = null
    /**
     * Keeps the EXIF data of the most recent successfully read image. A failed read leaves the
     * previous value in place.
     */
    var exif: ExifInterface? = null
    /**
     * Passed to both pickers as the preselected item.
     */
    private var selectedUri: Uri? = null
    private var dialog: FeedBackDialogSelectedFile? = null
    /**
     * Created in onViewCreated. StartVoiceRec and StopVoiceRec dereference it with !!, so they
     * must not run before the view exists.
     */
    private var voice: Voice? = null
    /**
     * Set from the recorder's last media path after each stop, so a new recording replaces the
     * previous attachment.
     */
    private var soundFile: File? = null
    /**
     * sendFeedBack attaches this as a third file part when it is non-null.
     */
    private var videoFile: File? = null
    /**
     * The base endpoint for CustomSubmit. It is set once per view creation and never rewritten by
     * a submit.
     */
    private var UrlAddress = ""
    /**
     * Inside the class, the name data resolves to this instance property rather than the
     * companion's field. Reading it throws if the arguments are missing or if the "data" entry is
     * not a TileAdapterModel.
     */
    private val data by lazy { requireArguments().getSerializable("data") as TileAdapterModel }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The recorder exists before any listener below can fire.
        voice = Voice()

        // The default endpoint comes from the app schema.
        UrlAddress = AppSchema.getInstance().feedbackUrl

        // Only an eventData longer than 3 characters overrides the default: "abc" keeps
        // feedbackUrl, while "abcd" replaces it. The !! throws if eventData is null.
        if (data?.eventData!!.length > 3) {
            UrlAddress = data?.eventData!!
        }

        // Both permission flows start on each tap, and each calls showDialog from its own
        // onFinish.
        fab_feedback_select_file.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                checkPermission()
                checkAudioPermission()
            }
        })

        //ارسال فایل
        btn_submit_send.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                // An empty text field shows a notice and sends nothing. Any non-empty text goes to
                // sendFeedBack with whatever attachments are stored.
                if (et_feedback_content.text!!.isEmpty()) {
                    showMessage(requireActivity(), null, getString(R.string.feedback_not_content),
                            getString(R.string.yes), null, null)

                } else {
                    // The loading view is shown here, and sendFeedBack's callbacks hide it.
                    showLoading(pv_feedback, anim_loading)
                    sendFeedBack()
                }
            }
        })

        // The dialog is assigned after the click listeners, but those listeners reach dialog!!
        // only inside permission callbacks that run after a tap, so by then it is set. Each dialog
        // action is forwarded to one method of this fragment.
        dialog = FeedBackDialogSelectedFile(activity, (object : FeedBackDialogSelectedFile.IntentFile {
            override fun selectedImage() {
                SelectImage()
            }

            override fun selectedVedio() {
                SelectVideo()
            }

            // The dialog's submit goes to CustomSubmit, which is the URL-based path with at most
            // one file, not sendFeedBack.
            override fun SubmitFile() {
                CustomSubmit()
            }

            override fun startRecording() {
                StartVoiceRec()
            }

            override fun stopRecording() {
                StopVoiceRec()
            }
        }))
    }

    /**
     * Inflates frg_feedback. The synthetic view properties used in onViewCreated and in the
     * callbacks resolve against this view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.frg_feedback, container, false)
        return view
    }

    /**
     * Asks for WRITE_EXTERNAL_STORAGE through MPermission with storage-specific texts. Only
     * onFinish acts, and the close, deny and grant callbacks do nothing.
     */
    private fun checkPermission() {

        val permissions = ArrayList<PermissionItem>()
        permissions.add(PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.select_file_msg), R.drawable.permission_ic_storage))

        MPermission.create(requireActivity())
                .title(getString(R.string.login_permission_title))
                .permissions(permissions)
                .msg(getString(R.string.select_file_permission_msg))
                .animStyle(R.style.PermissionAnimFade)
                .checkMutiPermission(object : PermissionCallback {
                    override fun onClose() {

                    }

                    override fun onFinish() {
                        // Opens the attachment dialog once the permission flow ends.
                        dialog!!.showDialog()
                    }

                    override fun onDeny(permission: String, position: Int) {

                    }

                    override fun onGuarantee(permission: String, position: Int) {

                    }
                })
    }

    /**
     * Follows the same pattern for RECORD_AUDIO, reusing the storage icon and the select_file_msg
     * text for the permission item.
     */
    private fun checkAudioPermission() {

        val permissions = ArrayList<PermissionItem>()
        permissions.add(PermissionItem(Manifest.permission.RECORD_AUDIO, getString(R.string.select_file_msg), R.drawable.permission_ic_storage))

        MPermission.create(requireActivity())
                .title(getString(R.string.select_Record_msg))
                .permissions(permissions)
                .msg(getString(R.string.camera_permission_Record))
                .animStyle(R.style.PermissionAnimFade)
                .checkMutiPermission(object : PermissionCallback {
                    override fun onClose() {

                    }

                    override fun onFinish() {
                        // This flow also opens the attachment dialog when it finishes.
                        dialog!!.showDialog()
                    }

                    override fun onDeny(permission: String, position: Int) {

                    }

                    override fun onGuarantee(permission: String, position: Int) {

                    }
                })
    }


    /**
     * Wraps FileName as a multipart part and forwards it together with the current text. FileName
     * must be non-null, because FileName!! throws otherwise.
     */
    private fun submitSelectedFile(TileId: String) {
        val fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), FileName)
        val RequestFile = MultipartBody.Part.createFormData(AppSchema.getInstance().avatar, FileName!!.getName(), fileBody)
        val content = et_feedback_content.text.toString()
        submitFeedback(content, TileId, RequestFile)
    }

    /**
     * Builds the URL as feedbackUrl + content + "&TileId=" + TileId, then passes it through
     * getMethode with the app key. For example, feedbackUrl "x?c=", content "hi" and TileId "7"
     * give "x?c=hi&TileId=7". Any exception thrown while the call is built or enqueued is caught
     * and ignored.
     */
    private fun submitFeedback(content: String, TileId: String, pic: MultipartBody.Part) {
        try {

            val apiInterface = ApiService.getApiInterface().requestfile(Utils.getInstance().getuserToken(getMobile(requireActivity()),
                    MApp.getDataParser().getAppKey()), Utils.getInstance()
                    .getMethode(MApp.getDataParser().getAppKey(), (AppSchema.getInstance().feedbackUrl + content + "&TileId=" + TileId)), pic)

            apiInterface.enqueue(object : Callback<JsonObject> {

                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    // In this callback, the loading view is hidden and success is reported only
                    // for a 2xx reply with a body.
                    if (response.isSuccessful && response.body() != null) {
                        hideLoading(pv_feedback, anim_loading)
                        showMessage(requireActivity(), null, requireActivity().getString(R.string.send_successfully),
                                requireActivity().getString(R.string.yes), null, null)

                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    showMessage(requireActivity(), null, getString(R.string.server_error),
                            getString(R.string.yes), null, null)

                }

            })

        } catch (e: Exception) {

        }
    }

    /**
     * Sends the text and the tile id as text/plain parts. It adds up to three file parts in the
     * order image, sound, video, all under the same AppSchema.avatar field name. With no
     * attachments, the part list is empty and only the two text parts go out.
     */
    private fun sendFeedBack() {
        try {

            val TextContent = et_feedback_content.text.toString()
            val request_body = RequestBody.create(MediaType.parse("text/plain"), TextContent)

            val TileId = RequestBody.create(MediaType.parse("text/plain"), data?.serverId.toString())

            // Holds only the attachment fields that are set when the button is tapped.
            val uris = ArrayList<MultipartBody.Part>()

            if (imgFile != null) {
                val fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), imgFile)
                uris.add(MultipartBody.Part.createFormData(AppSchema.getInstance().avatar, imgFile!!.getName(),
                        fileBody))
            }
            if (soundFile != null) {
                val fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), soundFile)
                uris.add(MultipartBody.Part.createFormData(AppSchema.getInstance().avatar, soundFile!!.getName(),
                        fileBody))

            }

            if (videoFile != null) {

                val fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), videoFile)
                uris.add(MultipartBody.Part.createFormData(AppSchema.getInstance().avatar, videoFile!!.getName(),
                        fileBody))
            }

            // The user token is derived from the stored mobile number and the app key.
            val apiInterface = ApiService.getApiInterface().sendFeedBackByAttach(Utils.getInstance().getuserToken(getMobile(requireActivity()),
                    MApp.getDataParser().getAppKey()), request_body, TileId, uris.toList())

            apiInterface.enqueue(object : Callback<JsonObject> {

                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    // Loading is hidden for every reply; a non-2xx reply or an empty body shows
                    // the server error message.
                    hideLoading(pv_feedback, anim_loading)
                    if (response.isSuccessful && response.body() != null) {
                        showMessage(requireActivity(), null, getString(R.string.send_successfully),
                                getString(R.string.yes), null, null)
                    } else {
                        showMessage(requireActivity(), null, getString(R.string.server_error),
                                getString(R.string.yes), null, null)
                    }
                }

                // As in CustomSubmit, this failure path hides the loading view before the error
                // dialog appears.
                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    hideLoading(pv_feedback, anim_loading)
                    showMessage(requireActivity(), null, getString(R.string.server_error),
                            getString(R.string.yes), null, null)

                }

            })
        } catch (e: Exception) {
            // Exceptions raised while the parts or the call are built are logged under this tag.
            Log.d("Send Feed Log ", e.message.toString())
        }
    }

    /**
     * Opens a bottom picker with a camera tile. The picked file's EXIF orientation is read, a
     * 200x200 bitmap is produced and passed to rotateBitmap, and then a compressed copy is made
     * for upload.
     */
    fun SelectImage() {

        TedBottomPicker.Builder(requireActivity())
                .setOnImageSelectedListener(object : TedBottomPicker.OnImageSelectedListener {
                    override fun onImageSelected(uri: Uri) {
                        try {
                            // The picked Uri is used as a plain file-system path for File and for
                            // ExifInterface.
                            val path = uri.getPath()

                            // This local value shadows the field. The field is set only when
                            // compression finishes.
                            val imgFile = File(path)

                            try {
                                exif = ExifInterface(path)
                            } catch (e1: IOException) {
                                e1.printStackTrace()
                            }
                            // If ExifInterface fails, exif keeps the value from an earlier pick,
                            // or is null on the first pick, in which case the orientation is
                            // left undefined.
                            val orientation = exif?.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
                                    ?: ExifInterface.ORIENTATION_UNDEFINED

                            //resizing and rotating bitmap
                            val bitmapOriginal = AppSchema.getInstance().getSmallBitMap(path, 200, 200)
                            AppSchema.getInstance().rotateBitmap(bitmapOriginal, orientation)
                            // The toast appears before compression ends, and a send made before
                            // then carries no image part.
                            Toast.makeText(activity, getString(R.string.select_file), Toast.LENGTH_LONG).show()

                            try {
                                // Resizes to at most 200x200 as JPEG at quality 75 on the io
                                // scheduler. The subscription is never disposed; errors from the
                                // Flowable go to the error consumer, and the result is stored on
                                // the main thread.
                                Compressor(requireActivity())
                                        .setMaxHeight(200)
                                        .setMaxWidth(200)
                                        .setQuality(75)
                                        .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                        .setDestinationDirectoryPath(AppSchema.getInstance().convertImage().toString())
                                        .compressToFileAsFlowable(imgFile)
                                        .subscribeOn(Schedulers.io())
                                        .subscribe({ file ->
                                            activity?.runOnUiThread {
                                                // The label-qualified this writes the field rather
                                                // than the local imgFile declared above.
                                                this@FeedBackFragment.imgFile = file
                                            }
                                        }, { e ->
                                            e.printStackTrace()
                                        })

                            } catch (e: Exception) {
                            }

                        } catch (e: FileNotFoundException) {
                            // Only FileNotFoundException is caught at this level. Exceptions from
                            // compression setup are caught and dropped by the inner try.
                            e.printStackTrace()
                        }

                    }
                })
                .setPeekHeight(resources.displayMetrics.heightPixels / 2)
                .setSelectedUri(selectedUri)
                .showCameraTile(true)
                .create()
                .show(childFragmentManager)
    }

    /**
     * Opens the same picker restricted to video media, with the same half-screen peek height and
     * preselected Uri.
     */
    fun SelectVideo() {

        TedBottomPicker.Builder(requireActivity())
                .setOnImageSelectedListener(object : TedBottomPicker.OnImageSelectedListener {
                    override fun onImageSelected(uri: Uri) {
                    }
                })
                .setPeekHeight(resources.displayMetrics.heightPixels / 2)
                .setSelectedUri(selectedUri)
                .showVideoMedia()
                .create()
                .show(childFragmentManager)

    }

    fun StartVoiceRec() {
        // Starts the recorder created in onViewCreated.
        voice!!.startRecording()
    }

    fun StopVoiceRec() {
        // Stops recording, plays the stored clip back, and then records its path in soundFile for
        // the next sendFeedBack.
        voice!!.stopRecording()

        voice!!.playLastStoredAudioMusic()
        voice!!.mediaPlayerPlaying()

        val lastPath = voice!!.LastMedia()
        soundFile = File(lastPath)
    }

    /**
     * Sends the tile request to UrlAddress plus serverId, substituting the typed text for
     * "{content}" case-insensitively. For example, with UrlAddress "a?t={content}&id=", text "hi"
     * and serverId 5, the URL is "a?t=hi&id=5". A file part is added only when FileName is set.
     */
    fun CustomSubmit() {
        try {

            // The substitution is made on a copy, so UrlAddress keeps the placeholder for later
            // submits. The check looks for
            // "content" while the replace needs "{content}"; if the braces are absent, nothing
            // changes.
            var requestUrl = UrlAddress
            // With empty text, the placeholder stays in the URL unchanged.
            if (UrlAddress.contains("content")) {

                if (et_feedback_content.text!!.isNotEmpty()) {
                    val temp = UrlAddress.replace("{content}", et_feedback_content.text.toString(), true)
                    requestUrl = temp
                }
            }

            // The loading view is shown before either branch enqueues its call.
            showLoading(pv_feedback, anim_loading)

            // Both branches build the same URL through getMethode with the app key. The only
            // difference is the file part.
            if (FileName != null) {
                val apiInterface = ApiService.getApiInterface().requestfile(Utils.getInstance().getuserToken(getMobile(requireActivity()),
                        MApp.getDataParser().getAppKey()), Utils.getInstance()
                        .getMethode(MApp.getDataParser().getAppKey(), (requestUrl + data?.serverId.toString())),
                        MultipartBody.Part.createFormData(AppSchema.getInstance().avatar, FileName!!.getName(),
                                RequestBody.create(MediaType.parse("multipart/form-data"), FileName)))

                // The callbacks run after the request completes and use requireActivity, so they
                // expect the fragment to still be attached.
                apiInterface.enqueue(object : Callback<JsonObject> {

                    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                        if (response.isSuccessful && response.body() != null) {
                            hideLoading(pv_feedback, anim_loading)
                            showMessage(requireActivity(), null, getString(R.string.send_successfully),
                                    getString(R.string.yes), null, null)
                        }
                    }

                    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                        hideLoading(pv_feedback, anim_loading)
                        showMessage(requireActivity(), null, getString(R.string.server_error),
                                getString(R.string.yes), null, null)
                    }

                })

            } else {
                // The no-file branch calls requestfile with just the token and URL.
                val apiInterface = ApiService.getApiInterface().requestfile(Utils.getInstance().getuserToken(getMobile(requireActivity()),
                        MApp.getDataParser().getAppKey()), Utils.getInstance()
                        .getMethode(MApp.getDataParser().getAppKey(), (requestUrl + data?.serverId.toString())))

                apiInterface.enqueue(object : Callback<JsonObject> {

                    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                        // In this branch, the loading view is hidden for every reply before
                        // success or error is shown.
                        hideLoading(pv_feedback, anim_loading)
                        if (response.isSuccessful && response.body() != null) {
                            showMessage(requireActivity(), null, getString(R.string.send_successfully),
                                    getString(R.string.yes), null, null)
                        } else {
                            showMessage(requireActivity(), null, getString(R.string.server_error),
                                    getString(R.string.yes), null, null)
                        }
                    }

                    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                        hideLoading(pv_feedback, anim_loading)

                        showMessage(requireActivity(), null, getString(R.string.server_error),
                                getString(R.string.yes), null, null)
                    }

                })
            }

        } catch (e: Exception) {
            // Any exception while the URL or call is built hides the loading view and shows the
            // server error.
            hideLoading(pv_feedback, anim_loading)

            showMessage(requireActivity(), null, getString(R.string.server_error),
                    getString(R.string.yes), null, null)
        }
    }

    /**
     * Holds the factory and a shared field that remembers the tile passed to the last newInstance
     * call.
     */
    companion object {

        /**
         * The tile also goes in the arguments, which each instance reads, so a later newInstance
         * or a recreated process leaves an instance its own.
         */
        var data = TileAdapterModel()
        /**
         * Builds the fragment with the tile stored under "data", the same key the instance's lazy
         * property reads.
         */
        fun newInstance(instance: TileAdapterModel): FeedBackFragment {
            val args = Bundle()
            data = instance
            // putSerializable requires TileAdapterModel to be Serializable, and the stored tile is
            // restored with the fragment's arguments.
            args.putSerializable("data", instance)
            val fragment = FeedBackFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
