/*
 * Runs a feedback screen: a comment plus up to maximumUploadFileCount attachments is posted either
 * to fixed endpoints or to an address taken from jsonContent, and the server's result is then used
 * as the attachment id for uploads. Submission runs sendFeedBackRequest, then sendFeedback or
 * sendFeedbackDynamicUri, then uploadFilesProcess, which sends the head of fileListPath, drops it
 * through removeFromUploadList and calls itself again until the queue is empty. fileListPath,
 * filesPaths and the view model's file list are added to and removed from at the same indices, so
 * one index names one attachment in all three. showWaitingDialog must run before any upload
 * starts, because it assigns waitingDialog, tvDialogMessage and progressBar, which the upload
 * callbacks use. newInstance writes tile, apiAddress and queryString into the arguments, and
 * onViewCreated reads them back.
 */
package org.welvoria.school.v2.ui.feedback

import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.devlomi.record_view.OnRecordClickListener
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.CompositeMultiplePermissionsListener
import com.karumi.dexter.listener.multi.DialogOnAnyDeniedMultiplePermissionsListener
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.karumi.dexter.listener.single.CompositePermissionListener
import com.karumi.dexter.listener.single.DialogOnDeniedPermissionListener
import com.karumi.dexter.listener.single.PermissionListener
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder
import com.zhihu.matisse.Matisse

import ir.mivaTo.lib.AppSchema
import ir.mivaTo.lib.Core.FileUtils.Voice
import ir.mivaTo.lib.Utils
import ir.mivaTo.lib.view.Permission.MPermission
import ir.mivaTo.lib.view.Permission.PermissionCallback
import ir.mivaTo.lib.view.Permission.PermissionItem

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.net.URLEncoder

import javax.inject.Inject

import kotlin.jvm.JvmStatic

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.api.ApiService
import org.welvoria.school.controller.core.BaseFragment
import org.welvoria.school.controller.extention.eventClick
import org.welvoria.school.controller.extention.getMobile
import org.welvoria.school.controller.extention.getParamsMapFromQueryString
import org.welvoria.school.controller.extention.getStatus
import org.welvoria.school.controller.extention.isNetworkAvailable
import org.welvoria.school.controller.extention.showMessage
import org.welvoria.school.controller.extention.showPermissionMessage
import org.welvoria.school.controller.extention.getFileName
import org.welvoria.school.controller.myclasses.UploadRequestBody
import org.welvoria.school.controller.utils.FilePathUtil
import org.welvoria.school.databinding.FragmentFeedbackBinding
import org.welvoria.school.model.Status
import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.v2.di.Injectable
import org.welvoria.school.v2.utils.hide
import org.welvoria.school.v2.utils.show
import org.welvoria.school.v2.utils.showMessage as showViewMessage

import kotlin.jvm.internal.Ref

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * UploadRequestBody is given this fragment as its callback, so upload progress arrives in
 * onProgressUpdate and is drawn on the waiting dialog's bar.
 */
class FeedbackFragment : BaseFragment(), Injectable, UploadRequestBody.UploadCallback {

    /**
     * The viewModels delegate below is lazy and reads this factory on first access, so injection
     * must finish before viewModel is first touched.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Assigned in onCreateView; the observers in subscribe and the listeners set in onViewCreated
     * read it, so none of them may run before the view exists.
     */
    private lateinit var mBinding: FragmentFeedbackBinding
    /**
     * Assigned only by showWaitingDialog; onProgressUpdate writes to it, so progress may only be
     * reported after the dialog has been built.
     */
    private lateinit var progressBar: ProgressBar
    /**
     * Also assigned only by showWaitingDialog; uploadFilesProcess rewrites its text before each
     * file is sent.
     */
    private lateinit var tvDialogMessage: TextView
    /**
     * Set to the queue size once, when the comment is accepted, and shown as the total in the
     * dialog text while the queue shrinks.
     */
    private var uploadListCount: Int = 0
    /**
     * Replaced on each showWaitingDialog call; the upload callbacks dismiss it when the queue
     * ends, on a rejected upload or on an error.
     */
    private lateinit var waitingDialog: DialogPlus
    internal val viewModel by viewModels<FeedbackViewModel> { viewModelFactory }

    private val photoPaths = arrayListOf<Uri>()
    /**
     * Kept index-aligned with fileListPath: every add and remove in this class touches both lists
     * at the same position.
     */
    internal val filesPaths = arrayListOf<Uri>()
    /**
     * Doubles as the upload queue; uploads always take element 0, and removeFromUploadList drops
     * it after the server confirms.
     */
    internal val fileListPath = arrayListOf<Uri>()

    val voice = Voice()
    /**
     * Starts at 1 and rises by one after each confirmed upload, giving the ordinal in the dialog
     * text; with three files the dialog steps through 1, 2 and 3.
     */
    private var currentUploadingFile: Int = 1
    /**
     * Checked against fileListPath.size before each picked item is added; with 3 already queued
     * and 4 newly picked, only the first 2 are taken.
     */
    internal var maximumUploadFileCount = 5

    // Each screen's own; newInstance sets them and they come back from the arguments when the
    // screen is made again.
    // jsonContent => define parameter that send by server for custom postSubmit url
    var jsonData: JsonObject? = null
    /**
     * Its serverId is sent with every comment through a !! read, so it must be set before a send
     * starts.
     */
    var tileObj: TileAdapterModel? = null
    /**
     * An empty value selects the fixed endpoints for both the comment and the uploads; any other
     * value selects the dynamic-URL endpoints.
     */
    var apiAddress: String = ""
    /**
     * Raw JSON text of the "queryParams" entry; it is sent unchanged as the third text part of the
     * dynamic-URL request.
     */
    var queryString: String = ""
    var queryParams: Map<String, String> = hashMapOf()

    /**
     * The delete callback removes index i from both URI lists and then from the view model, in
     * that order; any exception ends the steps at that point and is discarded.
     */
    private val adapter = FilesAdapter { file: File, i ->
        try {
            fileListPath.removeAt(i)
            filesPaths.removeAt(i)
            viewModel.removeFile(file, i)
        } catch (e: Exception) {
        }
    }

    /**
     * The limit is put into the toast text, so changing maximumUploadFileCount changes the message
     * as well.
     */
    internal fun showMaximumLimitMsg() {
        Toast.makeText(
            requireActivity(),
            "امکان ارسال بیشتر از $maximumUploadFileCount فایل را ندارید. ",
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and are
     * added again on the next onViewCreated; this is called last in onViewCreated, once mBinding
     * and the adapter exist.
     */
    private fun subscribe() {
        viewModel.message.observe(viewLifecycleOwner, Observer {
            mBinding.root.showViewMessage(it)
        })

        viewModel.loading.observe(viewLifecycleOwner, Observer {
            if (it) mBinding.loadingView.show()
            else mBinding.loadingView.hide()
        })

        viewModel.feedbackSent.observe(viewLifecycleOwner, SentObserver)

        // A null or empty list shows the empty view; any other list hides it. The list is passed
        // to the adapter in both cases.
        viewModel.files.observe(viewLifecycleOwner, Observer {
            adapter.submitList(it)

            if (it.isNullOrEmpty()) mBinding.emptyView.show()
            else mBinding.emptyView.hide()
        })
    }

    /**
     * With no network, only a dialog is shown and nothing is sent. Otherwise loadingView is shown
     * first and the endpoint is chosen by whether apiAddress is empty; each response path hides
     * loadingView again.
     */
    internal fun sendFeedBackRequest() {
        if (requireContext().isNetworkAvailable()) {
            requireView().findViewById<View>(org.welvoria.school.R.id.loadingView).visibility =
                View.VISIBLE
            if (apiAddress.isNotEmpty()) {
                sendFeedbackDynamicUri()
            } else {
                sendFeedback()
            }
        } else {
            requireActivity().showMessage(
                null, getString(org.welvoria.school.R.string.internet_error),
                getString(org.welvoria.school.R.string.yes), null
            )
        }
    }

    /**
     * Sends three text/plain parts (comment text, tile serverId, raw queryString) to apiAddress,
     * with a token built from the mobile number and the app key. On acceptance it either begins
     * the attachment chain or shows the server message and fires a back event.
     */
    private fun sendFeedbackDynamicUri() {
        val textCommentBody =
            RequestBody.create(
                MediaType.parse("text/plain"),
                requireView().findViewById<TextInputEditText>(org.welvoria.school.R.id.textInputComment).text.toString()
            )
        val btnId =
            RequestBody.create(MediaType.parse("text/plain"), tileObj!!.serverId.toString())
        val jsonMap =
            RequestBody.create(MediaType.parse("text/plain"), queryString)
        ApiService.apiInterface.sendFeedBackDynamicUrl(
            apiAddress, Utils.getInstance().getuserToken(
                requireContext().getMobile(), MApp.getDataParser().appKey
            ), textCommentBody, btnId, jsonMap
        ).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                val responseJson = response.body()
                // When there is no body, a fresh Status is used in place of null, so the status
                // checks below still work on an object.
                val status: Status = responseJson?.getStatus() ?: Status()
                // Acceptance needs both an HTTP success code and a result of at least 1. That
                // result becomes the attachment id, so a result of 57 makes every upload carry
                // "57".
                if (response.isSuccessful && status.result!! >= 1) {
                    if (fileListPath.size > 0) {
                        uploadListCount = fileListPath.size
                        // This has to come before uploadFilesProcess, because that method writes
                        // tvDialogMessage, and the upload callbacks use waitingDialog and
                        // progressBar, all of which are assigned here.
                        showWaitingDialog(
                            requireActivity(),
                            null,
                            "ارسال فایل $currentUploadingFile$uploadListCount",
                            null,
                            null
                        )
                        uploadFilesProcess(status.result!!.toString())
                        // loadingView is hidden once the chain has started, since the waiting
                        // dialog now shows progress.
                        requireView().findViewById<View>(org.welvoria.school.R.id.loadingView).visibility =
                            View.GONE
                    } else {
                        Toast.makeText(requireActivity(), status.msg!!, Toast.LENGTH_SHORT).show()
                        // Navigation back is done by routing a TileAdapterModel whose event is the
                        // schema's back value through eventClick.
                        val tile = TileAdapterModel()
                        tile.event = AppSchema.getInstance().back
                        eventClick(tile)
                        requireView().findViewById<View>(org.welvoria.school.R.id.loadingView).visibility =
                            View.GONE
                    }
                } else {
                    // A non-empty server message is shown; a null or empty one falls back to the
                    // submit_failed string.
                    requireActivity().showMessage(
                        null, status.msg?.takeIf { it.isNotEmpty() }
                            ?: getString(org.welvoria.school.R.string.submit_failed),
                        getString(org.welvoria.school.R.string.yes), null
                    )
                    requireView().findViewById<View>(org.welvoria.school.R.id.loadingView).visibility =
                        View.GONE
                }
            }

            // Called for transport errors, where no response arrived; loadingView is hidden and
            // the generic failure text is shown.
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                requireView().findViewById<View>(org.welvoria.school.R.id.loadingView).visibility =
                    View.GONE
                requireActivity().showMessage(
                    null, getString(org.welvoria.school.R.string.submit_failed),
                    getString(org.welvoria.school.R.string.yes), null
                )
            }
        })
    }

    /**
     * Works the same way as sendFeedbackDynamicUri but calls the fixed endpoint and sends no
     * query-string part, only the comment and the serverId.
     */
    private fun sendFeedback() {
        val textCommentBody =
            RequestBody.create(
                MediaType.parse("text/plain"),
                requireView().findViewById<TextInputEditText>(org.welvoria.school.R.id.textInputComment).text.toString()
            )
        val btnId =
            RequestBody.create(MediaType.parse("text/plain"), tileObj!!.serverId.toString())
        ApiService.apiInterface.sendFeedBack(
            Utils.getInstance()
                .getuserToken(requireContext().getMobile(), MApp.getDataParser().appKey),
            textCommentBody, btnId
        ).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                val responseJson = response.body()
                val status: Status = responseJson?.getStatus() ?: Status()
                if (response.isSuccessful && status.result!! >= 1) {
                    if (fileListPath.size > 0) {
                        uploadListCount = fileListPath.size
                        showWaitingDialog(
                            requireActivity(),
                            null,
                            "ارسال فایل $currentUploadingFile$uploadListCount",
                            null,
                            null
                        )
                        uploadFilesProcess(status.result!!.toString())
                        requireView().findViewById<View>(org.welvoria.school.R.id.loadingView).visibility =
                            View.GONE
                    } else {
                        Toast.makeText(requireActivity(), status.msg!!, Toast.LENGTH_SHORT).show()
                        val tile = TileAdapterModel()
                        tile.event = AppSchema.getInstance().back
                        eventClick(tile)
                        requireView().findViewById<View>(org.welvoria.school.R.id.loadingView).visibility =
                            View.GONE
                    }
                } else {
                    requireActivity().showMessage(
                        null, status.msg?.takeIf { it.isNotEmpty() }
                            ?: getString(org.welvoria.school.R.string.submit_failed),
                        getString(org.welvoria.school.R.string.yes), null
                    )
                    requireView().findViewById<View>(org.welvoria.school.R.id.loadingView).visibility =
                        View.GONE
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                requireView().findViewById<View>(org.welvoria.school.R.id.loadingView).visibility =
                    View.GONE
                requireActivity().showMessage(
                    null, getString(org.welvoria.school.R.string.submit_failed),
                    getString(org.welvoria.school.R.string.yes), null
                )
            }
        })
    }

    /**
     * Each confirmed upload calls this again, passing that upload's server message in msg. Once
     * the queue is empty, the last message is the one shown in the final toast; on the first call
     * msg defaults to an empty string.
     */
    private fun uploadFilesProcess(attachId: String, msg: String = "") {
        if (fileListPath.size > 0) {
            tvDialogMessage.text = "ارسال فایل $currentUploadingFile$uploadListCount"

            // The same apiAddress test used for the comment picks the upload endpoint, so the
            // comment and its files always go to the same kind of endpoint.
            if (apiAddress.isNotEmpty()) {
                uploadFileDynamicUrl(attachId, fileListPath[0])
            } else {
                uploadFile(attachId, fileListPath[0])
            }
        } else {
            // Reached after the last file is removed from the queue: the dialog closes, the last
            // server message is shown and the screen goes back.
            waitingDialog.dismiss()
            Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show()
            val tile = TileAdapterModel()
            tile.event = AppSchema.getInstance().back
            eventClick(tile)
        }
    }

    /**
     * Only the last name segment is kept, so "../a/x.pdf" becomes cacheDir/x.pdf. require then
     * checks that the canonical parent is the cache directory and throws IllegalArgumentException
     * if it is not. A null name becomes "", which resolves to cacheDir itself and fails that
     * check.
     */
    private fun cacheFileFor(displayName: String?): File {
        val cacheDir = MApp.applicationContext().cacheDir
        val file = File(cacheDir, File(displayName ?: "").name)
        require(file.canonicalFile.parentFile == cacheDir.canonicalFile)
        return file
    }

    /**
     * Copies the content behind the URI into the cache, works out an upload name, and posts it as
     * a multipart "file" part together with attachId. UploadRequestBody reports progress back to
     * this fragment.
     */
    private fun uploadFileDynamicUrl(attachId: String, fileUriPath: Uri) {
        var fileToUpload: File?
        var fileName: String
        try {
            val parcelFileDescriptor =
                requireContext().contentResolver.openFileDescriptor(fileUriPath, "r") ?: return
            val fileDescriptor = parcelFileDescriptor.fileDescriptor
            val inputStream = FileInputStream(fileDescriptor)
            val mimeType: String? =
                requireActivity().contentResolver.getType(fileUriPath)
            // Two attachments whose display names match resolve to the same cache file, and the
            // later copy overwrites the earlier one.
            val file = cacheFileFor(
                requireActivity().contentResolver.getFileName(fileUriPath)
            )
            val outputStream = FileOutputStream(file)
            inputStream.copyTo(outputStream)
            // The extension is looked up from the resolver's MIME type; an unknown or null type
            // gives null, and the name is then kept as it is.
            val mimeTypeExtension: String? = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)

            // The check uses contains, not a suffix match: "report" with application/pdf becomes
            // "report.pdf", while "pdfnotes" is left unchanged because it already contains "pdf".
            fileName = if (mimeTypeExtension == null || file.name.contains(mimeTypeExtension)) {
                file.name
            } else {
                file.name + "." + mimeTypeExtension
            }
            fileToUpload = file
        } catch (e: Exception) {
            // Any failure above, including the require in cacheFileFor, falls back to treating the
            // URI path as a file path. This matches the file URIs built with Uri.fromFile for
            // picked photos and videos.
            fileToUpload = File(fileUriPath.path!!)
            fileName = fileToUpload.name
        }

        val fileBody = UploadRequestBody(fileToUpload!!, "multipart/form-data", this)
        apiAddress = apiAddress.split(*charArrayOf())[0]
        ApiService.apiInterface.uploadFileDynamicUrl(
            apiAddress, Utils.getInstance().getuserToken(
                requireContext().getMobile(), MApp.getDataParser().appKey
            ), MultipartBody.Part.createFormData(
                "file", URLEncoder.encode(
                    fileName,
                    "utf-8"
                ), fileBody
            ),
            RequestBody.create(MediaType.parse("text/plain"), attachId)
        )
            .enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    try {
                        // A null body throws here and is handled by the catch below, the same way
                        // as a failed call.
                        val responseJson = response.body()!!
                        val status: Status = responseJson.getStatus()
                        // Only a confirmed upload moves the chain forward: the head is removed,
                        // the ordinal is increased, and the next file is started. A rejection
                        // closes the dialog and leaves the remaining files queued.
                        if (response.isSuccessful && status.result!! >= 1) {
                            Log.d("UploadProcess", "100!!")
                            removeFromUploadList()
                            currentUploadingFile++
                            uploadFilesProcess(attachId, status.msg!!)
                        } else {
                            waitingDialog.dismiss()
                        }
                    } catch (e: Exception) {
                        // A null body, or a null msg read with !!, ends up here: the chain stops
                        // with a message, and the files that were not sent stay in the lists.
                        waitingDialog.dismiss()
                        requireContext().showMessage(
                            null,
                            "ارسال فایل های ضمیمه ناتمام ماند لطفا مجدد سعی کنید.",
                            getString(org.welvoria.school.R.string.yes),
                            null
                        )
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    waitingDialog.dismiss()
                    requireContext().showMessage(
                        null,
                        "ارسال فایل های ضمیمه ناتمام ماند لطفا مجدد سعی کنید.",
                        getString(org.welvoria.school.R.string.yes),
                        null
                    )
                    Log.d("UploadProcess", "unsuccessful!!")
                }
            })
    }

    /**
     * Works the same way as uploadFileDynamicUrl, copying, naming and sending the file in the same
     * steps, but posts to the fixed upload endpoint.
     */
    private fun uploadFile(attachId: String, fileUriPath: Uri) {
        var fileToUpload: File?
        var fileName: String
        try {
            val parcelFileDescriptor =
                requireContext().contentResolver.openFileDescriptor(fileUriPath, "r") ?: return
            val fileDescriptor = parcelFileDescriptor.fileDescriptor
            val inputStream = FileInputStream(fileDescriptor)
            val mimeType: String? =
                requireActivity().contentResolver.getType(fileUriPath)
            val file = cacheFileFor(
                requireActivity().contentResolver.getFileName(fileUriPath)
            )
            val outputStream = FileOutputStream(file)
            inputStream.copyTo(outputStream)
            val mimeTypeExtension: String? = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)

            fileName = if (mimeTypeExtension == null || file.name.contains(mimeTypeExtension)) {
                file.name
            } else {
                file.name + "." + mimeTypeExtension
            }
            fileToUpload = file
        } catch (e: Exception) {
            fileToUpload = File(fileUriPath.path!!)
            fileName = fileToUpload.name
        }

        val fileBody = UploadRequestBody(fileToUpload!!, "multipart/form-data", this)
        apiAddress = apiAddress.split(*charArrayOf())[0]
        ApiService.apiInterface.uploadFile(
            Utils.getInstance().getuserToken(
                requireContext().getMobile(), MApp.getDataParser().appKey
            ), MultipartBody.Part.createFormData(
                "file", URLEncoder.encode(
                    fileName,
                    "utf-8"
                ), fileBody
            ),
            RequestBody.create(MediaType.parse("text/plain"), attachId)
        )
            .enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    try {
                        val responseJson = response.body()!!
                        val status: Status = responseJson.getStatus()
                        if (response.isSuccessful && status.result!! >= 1) {
                            Log.d("UploadProcess", "100!!")
                            removeFromUploadList()
                            currentUploadingFile++
                            uploadFilesProcess(attachId, status.msg!!)
                        } else {
                            waitingDialog.dismiss()
                        }
                    } catch (e: Exception) {
                        waitingDialog.dismiss()
                        requireContext().showMessage(
                            null,
                            "ارسال فایل های ضمیمه ناتمام ماند لطفا مجدد سعی کنید.",
                            getString(org.welvoria.school.R.string.yes),
                            null
                        )
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    waitingDialog.dismiss()
                    requireContext().showMessage(
                        null,
                        "ارسال فایل های ضمیمه ناتمام ماند لطفا مجدد سعی کنید.",
                        getString(org.welvoria.school.R.string.yes),
                        null
                    )
                    Log.d("UploadProcess", "unsuccessful!!")
                }
            })
    }

    /**
     * Drops index 0 from both URI lists and from the view model, so the adapter no longer shows
     * the file once it is confirmed. The File built from the URI path is only used to name the
     * entry for removeFile.
     */
    private fun removeFromUploadList() {
        try {
            val file = File(fileListPath[0].path!!)
            fileListPath.removeAt(0)
            filesPaths.removeAt(0)
            viewModel.removeFile(file, 0)
        } catch (e: Exception) {
        }
    }

    /**
     * The request codes are matched in onActivityResult to tell photo, video and document picker
     * results apart.
     */
    companion object {

        private const val PICK_PHOTOS = 1000
        private const val PICK_VIDEOS = 2000
        private const val PICK_FILES = 3000

        /**
         * JsonElement.toString keeps a string value's quotes, so {"api":"feedback/x"} first yields
         * "\"feedback/x\""; the replace below strips them to feedback/x. queryParams is read the
         * same way but its quotes are not stripped.
         */
        @JvmStatic
        fun newInstance(
            tile: TileAdapterModel,
            jsonContent: String? = null
        ): FeedbackFragment {
            return FeedbackFragment().apply {

                jsonData = jsonContent?.takeIf { it.isNotEmpty() }?.let {
                    Gson().fromJson(it, JsonObject::class.java)
                }

                jsonData?.let {
                    apiAddress = if (it.has("api")) it.get("api").toString() else ""
                    queryString = if (jsonData!!.has("queryParams")) it.get("queryParams").toString() else ""

                    queryParams = getParamsMapFromQueryString(queryString)
                }

                tileObj = tile

                apiAddress = apiAddress.replace("\"", "")

                // Only tile, apiAddress and queryString are saved here; jsonData and queryParams
                // are not in the bundle and keep their defaults when the fragment is recreated
                // from it.
                arguments = Bundle().apply {
                    putSerializable("tile", tile)
                    putString("apiAddress", apiAddress)
                    putString("queryString", queryString)
                }
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching; the fragment manager adds the returned root to the
        // container.
        mBinding = FragmentFeedbackBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The color is read on the IO dispatcher and applied on the main thread. It is only
        // applied when it is non-empty, starts with "#" and does not contain "trans", so "#FF5722"
        // is applied and "transparent" is skipped.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            var color: String? = null
            // Ref.ObjectRef is a mutable holder; loadBarColor receives it, and its element is read
            // after loadBarColor returns.
            withContext(Dispatchers.IO) { color = Ref.ObjectRef<String?>().also { loadBarColor(it) }.element }

            color?.run {
                if (isNotEmpty() && !contains("trans") && startsWith("#")) {
                    requireView().findViewById<Button>(org.welvoria.school.R.id.btnSave)
                        .setBackgroundColor(Color.parseColor(this))
                }
            }
        }

        // requireArguments throws if no bundle is set, so the fragment must be created with
        // newInstance. A missing or wrongly typed tile gives null here.
        viewModel.tile = arguments?.getSerializable("tile") as? TileAdapterModel
        tileObj = viewModel.tile
        apiAddress = requireArguments().getString("apiAddress", "")
        queryString = requireArguments().getString("queryString", "")

        mBinding.recyclerView.adapter = adapter

        // The attach button is enabled when at least one of photo, video or file sending is
        // allowed.
        mBinding.attachEnable =
            viewModel.allowSendPhoto || viewModel.allowSendVideo || viewModel.allowSendFile
        mBinding.voiceEnable =
            viewModel.allowSendVoice

        mBinding.btnRecord.setRecordView(mBinding.recordView)

        // Recording only listens when the microphone permission is already granted. Otherwise a
        // tap goes to checkMicPermission, and checkStorageForMic turns listening on once storage
        // access is granted.
        mBinding.btnRecord.isListenForRecord = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED

        mBinding.btnRecord.setOnRecordClickListener(object : OnRecordClickListener {
            override fun onClick(v: View?) {
                checkMicPermission()
            }

        })

        mBinding.recordView.setOnRecordListener(VoiceRecordListener(mBinding, this))

        mBinding.btnAttach.setOnClickListener {
            checkStoragePermission()
        }

        mBinding.btnSave.setOnClickListener(SendClickListener(mBinding, this))

        subscribe()
    }

    override fun onUploadComplete() {
    }

    /**
     * Each percentage reported by UploadRequestBody is written straight to the bar; with the
     * default maximum of 100, a value of 42 fills 42%.
     */
    override fun onProgressUpdate(percentage: Int) {
        progressBar.progress = percentage
    }

    /**
     * Only results with RESULT_OK and data are handled. Photos and videos come from Matisse as
     * file paths wrapped with Uri.fromFile; documents come as content URIs, through clipData when
     * several are chosen. listPath gets only the items that passed the limit, and only those are
     * passed to postFiles.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == RESULT_OK && data != null) {
            when (requestCode) {
                PICK_VIDEOS -> {
                    val listPath = arrayListOf<File>()
                    Matisse.obtainPathResult(data).forEach { path ->
                        if (fileListPath.size < maximumUploadFileCount) {
                            listPath.add(File(path))
                            fileListPath.add(Uri.fromFile(File(path)))
                            filesPaths.add(Uri.fromFile(File(path)))
                        }
                    }

                    viewModel.postFiles(listPath)
                }
                PICK_PHOTOS -> {
                    val listPath = arrayListOf<File>()
                    Matisse.obtainPathResult(data).forEach { path ->
                        if (fileListPath.size < maximumUploadFileCount) {
                            listPath.add(File(path))
                            fileListPath.add(Uri.fromFile(File(path)))
                            filesPaths.add(Uri.fromFile(File(path)))
                        }
                    }

                    viewModel.postFiles(listPath)
                }
                PICK_FILES -> {
                    val listPath = arrayListOf<File>()
                    if (data.clipData != null) {
                        for (i in 0 until data.clipData!!.itemCount) {
                            FilePathUtil.getPath(requireContext(), data.clipData!!.getItemAt(i).uri)
                            if (fileListPath.size < maximumUploadFileCount) {
                                // The File built from the URI path only labels the entry in the
                                // list; the upload opens the URI itself again through the content
                                // resolver.
                                listPath.add(File(data.clipData!!.getItemAt(i).uri.path!!))
                                fileListPath.add(data.clipData!!.getItemAt(i).uri)
                                filesPaths.add(data.clipData!!.getItemAt(i).uri)
                            }
                        }
                    } else {
                        val fileUri = data.data
                        FilePathUtil.getPath(requireContext(), fileUri!!)
                        if (fileListPath.size < maximumUploadFileCount) {
                            listPath.add(File(fileUri.path!!))
                            fileListPath.add(fileUri)
                            filesPaths.add(fileUri)
                        }
                    }

                    viewModel.postFiles(listPath)
                }
            }
        }
    }

    /**
     * The microphone request goes through MPermission; onFinish goes on to the storage check, and
     * the remaining callbacks do nothing.
     */
    private fun checkMicPermission() {
        val permissionItems: ArrayList<PermissionItem> = ArrayList()
        permissionItems.add(
            PermissionItem(
                Manifest.permission.RECORD_AUDIO,
                getString(org.welvoria.school.R.string.msg_record_voice_permission),
                org.welvoria.school.R.drawable.recv_ic_mic
            )
        )

        MPermission.create(context)
            .title(getString(org.welvoria.school.R.string.title_record_voice))
            .permissions(permissionItems)
            .msg(getString(org.welvoria.school.R.string.msg_record_voice))
            .animStyle(org.welvoria.school.R.style.PermissionAnimFade)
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
     * Pairs Dexter's dialog on any denial with StoragePermissionListener, so both react to the
     * result of one request for storage and camera.
     */
    private fun checkStoragePermission() {

        val storageAndCamPermission: MultiplePermissionsListener =
            DialogOnAnyDeniedMultiplePermissionsListener.Builder
                .withContext(context)
                .withTitle(getString(org.welvoria.school.R.string.file_and_camera_permission_title))
                .withMessage(getString(org.welvoria.school.R.string.select_file_and_camera_permission_msg))
                .withButtonText(getString(org.welvoria.school.R.string.yes))
                .withIcon(org.welvoria.school.R.drawable.permission_ic_camera)
                .withIcon(org.welvoria.school.R.drawable.permission_ic_storage)
                .build()

        val multiplePermissionsListener: MultiplePermissionsListener =
            CompositeMultiplePermissionsListener(
                storageAndCamPermission,
                StoragePermissionListener(this)
            )
        val storagePermission =
            ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val cameraPermission =
            ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)

        // The explanation is shown only when both permissions are missing, and Dexter runs once it
        // is confirmed; if only one is missing, the request goes straight to Dexter.
        if (storagePermission != PackageManager.PERMISSION_GRANTED && cameraPermission != PackageManager.PERMISSION_GRANTED) {
            requireContext().showPermissionMessage(
                getString(org.welvoria.school.R.string.file_and_camera_permission_title),
                getString(org.welvoria.school.R.string.select_file_and_camera_permission_msg),
                getString(org.welvoria.school.R.string.desc_file_and_camera_permission_msg),
                listOf(
                    org.welvoria.school.R.drawable.permission_ic_storage,
                    org.welvoria.school.R.drawable.permission_ic_camera
                ),
                getString(org.welvoria.school.R.string.allow_permission)
            ) {
                Dexter.withContext(context)
                    .withPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                    ).withListener(multiplePermissionsListener)
                    .check()
            }
        } else {
            Dexter.withContext(context)
                .withPermissions(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                ).withListener(multiplePermissionsListener)
                .check()
        }
    }

    /**
     * Write-storage access turns on record listening when granted. When a rationale is due, the
     * request just continues without showing one.
     */
    fun checkStorageForMic() {
        val storagePermission: PermissionListener =
            DialogOnDeniedPermissionListener.Builder
                .withContext(context)
                .withTitle(getString(org.welvoria.school.R.string.title_external_storage))
                .withMessage(getString(org.welvoria.school.R.string.select_file_permission_msg))
                .withButtonText(getString(org.welvoria.school.R.string.yes))
                .withIcon(org.welvoria.school.R.drawable.permission_ic_storage)
                .build()

        val permissionListener: PermissionListener = CompositePermissionListener(
            storagePermission, object : PermissionListener {
                override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                    mBinding.btnRecord.isListenForRecord = true
                }

                override fun onPermissionDenied(response: PermissionDeniedResponse?) {}
                override fun onPermissionRationaleShouldBeShown(
                    permission: PermissionRequest?,
                    token: PermissionToken?
                ) {
                    token!!.continuePermissionRequest()
                }
            }
        )
        val writePermission =
            ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)

        // Same pattern as checkStoragePermission: the explanation is shown first if the permission
        // is missing, otherwise the request is made directly.
        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            requireContext().showPermissionMessage(
                getString(org.welvoria.school.R.string.title_external_storage),
                getString(org.welvoria.school.R.string.select_file_permission_msg),
                getString(org.welvoria.school.R.string.select_file_msg),
                listOf(org.welvoria.school.R.drawable.permission_ic_storage),
                getString(org.welvoria.school.R.string.allow_permission)
            ) {
                Dexter.withContext(context)
                    .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .withListener(permissionListener).check()
            }
        } else {
            Dexter.withContext(context)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(permissionListener)
                .check()
        }
    }

    /**
     * Builds a non-cancelable bottom dialog and stores it in waitingDialog, tvDialogMessage and
     * progressBar, replacing whatever a previous call stored there. A button is hidden when its
     * text is null or empty; when tapped, its callback runs first and the dialog is then
     * dismissed. The upload path passes no title and no buttons, so only the message and the bar
     * show.
     */
    fun showWaitingDialog(
        context: Context,
        title: String?,
        content: String,
        positiveTxt: String?,
        negativeTxt: String?,
        positiveCallBack: (() -> Unit)? = null,
        negativeCallBack: (() -> Unit)? = null,
        gravity: Int = Gravity.BOTTOM
    ) {
        val viewHolder = ViewHolder(org.welvoria.school.R.layout.view_uploading_dialog)
        waitingDialog = DialogPlus.newDialog(context)
            .setContentHolder(viewHolder)
            .setContentBackgroundResource(org.welvoria.school.R.drawable.circle_top_card_view)
            .setOverlayBackgroundResource(org.welvoria.school.R.color.color_transparent)
            .setGravity(gravity)
            .setCancelable(false)
            .create()
        waitingDialog.show()
        val view = viewHolder.inflatedView
        val tvDialogTitle = view.findViewById<TextView>(org.welvoria.school.R.id.tv_dialog_title)
        tvDialogMessage = view.findViewById(org.welvoria.school.R.id.tv_dialog_message)
        progressBar = view.findViewById(org.welvoria.school.R.id.process_percent)
        val btnNegative = view.findViewById<TextView>(org.welvoria.school.R.id.btn_dialog_negative)
        val btnPositive = view.findViewById<TextView>(org.welvoria.school.R.id.btn_dialog_positive)
        val dividerView = view.findViewById<LinearLayout>(org.welvoria.school.R.id.divider_view)

        // With no title, both the title and the divider are hidden, so the message sits at the
        // top.
        if (title.isNullOrEmpty()) {
            tvDialogTitle.visibility = View.GONE
            dividerView.visibility = View.GONE
        } else {
            tvDialogTitle.text = title
        }

        if (!negativeTxt.isNullOrEmpty()) {
            btnNegative.text = negativeTxt
            btnNegative.setOnClickListener {
                if (negativeCallBack != null) {
                    negativeCallBack()
                    waitingDialog.dismiss()
                } else {
                    waitingDialog.dismiss()
                }
            }
        } else {
            btnNegative.visibility = View.GONE
        }
        if (!positiveTxt.isNullOrEmpty()) {
            btnPositive.text = positiveTxt
            btnPositive.setOnClickListener {
                if (positiveCallBack != null) {
                    positiveCallBack()
                    waitingDialog.dismiss()
                } else {
                    waitingDialog.dismiss()
                }
            }
        } else {
            btnPositive.visibility = View.GONE
        }
        // The message is set last, after all the views above have been looked up from the inflated
        // layout.
        tvDialogMessage.text = content
    }


}
