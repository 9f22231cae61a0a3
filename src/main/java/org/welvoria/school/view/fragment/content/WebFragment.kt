/*
 * Shows a tile's web page inside a freshly built WebView and turns certain page URLs into in-app
 * actions. onViewCreated and the retry button show the waiting overlay and call loadApp, which
 * reads the stored profiles on the IO dispatcher and then, back on the main thread, either shows
 * the connection-problem panel or calls initData to build, configure and load the WebView. The
 * Callback client stops navigations whose URL contains one of several keywords and, in
 * onPageFinished, parses their query parameters into EventBus events, a download flow or a toast.
 * File uploads go through the chrome client: it stores the page's ValueCallback in uploadMessage
 * or uploadMessageArray, starts a chooser with fileChooserRequestCode, and onActivityResult
 * answers that callback and clears the field. While the fragment is started, it is registered on
 * EventBus so that sendHeaderInfo can push header values into the page's JavaScript.
 */
package org.welvoria.school.view.fragment.content

import android.Manifest
import android.annotation.TargetApi
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.lifecycle.lifecycleScope

import com.airbnb.lottie.LottieAnimationView
import com.google.gson.JsonObject

import ir.mivaTo.lib.AppSchema
import ir.mivaTo.lib.Utils
import ir.mivaTo.lib.view.Permission.MPermission
import ir.mivaTo.lib.view.Permission.PermissionCallback
import ir.mivaTo.lib.view.Permission.PermissionItem

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.api.ApiService
import org.welvoria.school.controller.core.BaseFragment
import org.welvoria.school.controller.extention.checkFileDownloadPermissionFromUrl
import org.welvoria.school.controller.extention.getFullUrl
import org.welvoria.school.controller.extention.getMobile
import org.welvoria.school.controller.extention.hideLoading
import org.welvoria.school.controller.extention.isNetworkAvailable
import org.welvoria.school.controller.extention.setQueryParamsAtTemplateResult
import org.welvoria.school.controller.extention.showDownloadDialog
import org.welvoria.school.controller.extention.showLoading
import org.welvoria.school.controller.extention.showMessage
import org.welvoria.school.controller.myclasses.webviewbridge.WebJSBridge
import org.welvoria.school.model.Profile
import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.model.eventBus.Event
import org.welvoria.school.model.eventBus.GenericEvent
import org.welvoria.school.mvvm.ui.activity.main.MainActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Fragment hosting one WebView per load attempt; all the fields below are shared between the
 * WebView callbacks, the chooser flow and onActivityResult.
 */
class WebFragment : BaseFragment() {

    /**
     * Replaced on every initData call, with the previous instance destroyed first; sendHeaderInfo
     * reads it, so a header event arriving before the first initData throws
     * UninitializedPropertyAccessException.
     */
    lateinit var content_web_view: WebView
    /**
     * Set to false in onPageStarted and to true at the top of onPageFinished, so the "&& loaded"
     * checks there are true whenever they are reached.
     */
    private var loaded: Boolean = false
    /**
     * Holds "file:" plus the absolute path of the temp photo made in onShowFileChooser;
     * onActivityResult uses it when the returned intent has no data Uri, as happens after a camera
     * capture written to EXTRA_OUTPUT.
     */
    private var cameraImagePath: String? = null
    /**
     * Pending single-Uri callback from the legacy openFileChooser path; it is answered once and
     * then set back to null.
     */
    private var uploadMessage: ValueCallback<Uri>? = null
    /**
     * Pending multi-Uri callback from onShowFileChooser; onActivityResult answers it on any result
     * on API 21+ and then clears it.
     */
    private var uploadMessageArray: ValueCallback<Array<Uri>>? = null
    /**
     * When true, both chooser paths add EXTRA_ALLOW_MULTIPLE and onActivityResult reads the
     * clipData.
     */
    private var multipleFiles = false
    private var pageCount: Int = 0
    /**
     * Request code shared by both startActivityForResult calls and the filter in onActivityResult.
     */
    private var fileChooserRequestCode = 1
    /**
     * Inside the class, data resolves to this property and not to the companion field; it is read
     * from the arguments bundle on first use, so requireArguments throws IllegalStateException if
     * the fragment was made without arguments.
     */
    private val data by lazy { requireArguments().getSerializable("data") as TileAdapterModel }

    /**
     * The initial load and the retry button run the same pair of calls, so each retry rebuilds the
     * WebView from scratch through loadApp and initData.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val flWaiting = view.findViewById<FrameLayout>(R.id.fl_waiting_web)
        val pieProgress = view.findViewById<LottieAnimationView>(R.id.anim_loading)

        showLoading(flWaiting, pieProgress)
        loadApp()

        view.findViewById<ImageView>(R.id.btn_retry).setOnClickListener {
            val flWaiting = view.findViewById<FrameLayout>(R.id.fl_waiting_web)
            val pieProgress = view.findViewById<LottieAnimationView>(R.id.anim_loading)

            showLoading(flWaiting, pieProgress)
            loadApp()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.frg_web, container, false)
        return view
    }

    /**
     * On API 21 and up, every result answers uploadMessageArray, even a cancelled one or one with
     * another request code; results stays null in those cases, and null tells the page that the
     * choice was cancelled.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            var results: Array<Uri>? = null

            // Only an OK result for the chooser request code can produce Uris; for example,
            // RESULT_CANCELED skips down to onReceiveValue(null).
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == fileChooserRequestCode) {
                    // Returning here leaves nothing to answer, because no upload callback is
                    // pending.
                    if (null == uploadMessageArray)
                        return

                    // Camera captures return no data Uri, so the path saved when the chooser
                    // opened is reported as the single result.
                    if (intent == null || intent.data == null) {
                        if (cameraImagePath != null) {
                            results = arrayOf(Uri.parse(cameraImagePath))
                        }
                    } else {
                        // A single picked item arrives as dataString; multi-select pickers leave
                        // it null and use clipData instead.
                        val dataString = intent.dataString
                        if (dataString != null) {
                            results = arrayOf(Uri.parse(dataString))
                        } else {
                            if (multipleFiles) {
                                if (intent.clipData != null) {
                                    val numSelectedFiles = intent.clipData!!.itemCount
                                    results = arrayOf(Uri.parse(numSelectedFiles.toString()))

                                    for (i in 0 until numSelectedFiles) {
                                        val item = intent.clipData!!.getItemAt(i)
                                        val uri = item.uri
                                        results[i] = uri
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Clearing the field after answering ensures each callback gets a value at most once.
            uploadMessageArray?.onReceiveValue(results)
            uploadMessageArray = null
        } else {
            // Older platforms use the single-Uri callback; a null intent or a non-OK result is
            // delivered as null so the page request still ends.
            if (requestCode == fileChooserRequestCode) {
                if (null == uploadMessage)
                    return
                val result = if (intent == null || resultCode != Activity.RESULT_OK) null else intent.data
                uploadMessage!!.onReceiveValue(result)
                uploadMessage = null
            }
        }

    }

    /**
     * Creates an empty .jpg in the public Pictures directory for the camera to write into; the
     * prefix is "img_", the formatted date and "_", and createTempFile adds random characters so
     * the names don't collide. The IOException is caught by onShowFileChooser.
     */
    @Throws(IOException::class)
    private fun createImageFile(): File {
        val timeStamp = SimpleDateFormat("").format(Date())
        val imageFileName = "img" + "_" + timeStamp + "_"
        return File.createTempFile(
                imageFileName, /* prefix */
                ".jpg", /* suffix */
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)/* directory */)
    }

    /**
     * Used only by the legacy openFileChooser path: it asks for storage permission through
     * MPermission, and the callback either cancels the pending upload or opens a content chooser.
     */
    private fun checkPermission() {
        val permissionItems = java.util.ArrayList<PermissionItem>()

        permissionItems.add(
                PermissionItem(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        getString(R.string.select_file_msg),
                        R.drawable.permission_ic_storage))
        MPermission.create(requireActivity())
                .title(getString(R.string.login_permission_title))
                .permissions(permissionItems)
                .msg(getString(R.string.select_file_permission_msg))
                .animStyle(R.style.PermissionAnimFade)
                .checkMutiPermission(object : PermissionCallback {
                    // Answering null ends the page's pending upload request when the dialog is
                    // closed.
                    override fun onClose() {
                        uploadMessage?.onReceiveValue(null)
                        uploadMessage = null
                    }

                    // Opens any openable content type; the result comes back to onActivityResult
                    // under fileChooserRequestCode.
                    override fun onFinish() {
                        val i = Intent(Intent.ACTION_GET_CONTENT)
                        i.addCategory(Intent.CATEGORY_OPENABLE)
                        i.type = "*/*"
                        // EXTRA_ALLOW_MULTIPLE exists only from API 18, so it is added only there.
                        if (multipleFiles && Build.VERSION.SDK_INT >= 18) {
                            i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                        }
                        startActivityForResult(
                                Intent.createChooser(i, getString(R.string.choose_file)),
                                fileChooserRequestCode)
                    }

                    override fun onDeny(permission: String, position: Int) {}

                    override fun onGuarantee(permission: String, position: Int) {}
                })
    }

    /**
     * The profile read runs on Dispatchers.IO, and the code after withContext resumes on Main
     * because it touches views; the view lifecycle scope cancels the coroutine when the view is
     * destroyed, so requireContext and requireView are not reached afterwards.
     */
    private fun loadApp() {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            val profile: List<Profile> = withContext(Dispatchers.IO) {
                return@withContext getAppDetails()
            }
            val context: Context = requireContext()

            // The network is checked only after the database read; when offline, the error panel
            // is shown and no WebView is built.
            if (isNetworkAvailable(context)) {
                hideConnectionError()
                initData(profile)
            } else
                showConnectionError()
        }
    }

    /**
     * Needs a live view, because requireView throws after the view is gone, and the WebView
     * callbacks also call this.
     */
    fun hideConnectionError() {
        val consConnectionProblem = requireView().findViewById<View>(R.id.pv_connection_problem)
        consConnectionProblem?.visibility = View.GONE

    }

    fun showConnectionError() {

        val consConnectionProblem = requireView().findViewById<View>(R.id.pv_connection_problem)
        consConnectionProblem?.visibility = View.VISIBLE
    }

    /**
     * Both "!!" throw NullPointerException on a missing database or a null result; initData
     * indexes profile[0], so an empty list fails there with IndexOutOfBoundsException.
     */
    fun getAppDetails(): List<Profile> {
        return MApp.getDatabase()!!.profileDao.findAll()!!

    }

    /**
     * Works in two phases: onPageStarted and onLoadResource stop keyword URLs, and onPageFinished
     * dispatches on the same keywords. The first match wins, so a URL containing both "openexam"
     * and "feedback" is handled as an exam. Every keyword is matched in lowercase except
     * "openForum", which is case-sensitive.
     */
    inner class Callback : WebViewClient() {
        /**
         * This older error callback shows the panel only when the failing URL equals the tile's
         * URL, so failed sub-resources are ignored here.
         */
        override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
            if (failingUrl == data.eventData)
                showConnectionError()
        }

        /**
         * Keyword URLs are stopped so the WebView does not navigate to them; the app action for
         * them is decided in onPageFinished.
         */
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            if (url!!.toLowerCase().contains("getfile")) {
                view!!.stopLoading()
            } else
                if (url.toLowerCase().contains("openexam")) {
                    view!!.stopLoading()
                } else
                    if (url.toLowerCase().contains("openpractice")) {
                        view!!.stopLoading()
                    } else
                        if (url.toLowerCase().contains("feedback")) {
                            view!!.stopLoading()
                        } else
                            if (url.contains("openForum")) {
                                view!!.stopLoading()
                            } else if (url.toLowerCase().contains("simple")) {
                                view!!.stopLoading()
                            } else {
                                super.onLoadResource(view, url)
                            }
            loaded = false
        }


        /**
         * Applies the same keyword list to every resource request the page makes.
         */
        override fun onLoadResource(view: WebView?, url: String?) {
            if (url!!.toLowerCase().contains("getfile")) {
                view!!.stopLoading()
            } else
                if (url.toLowerCase().contains("openexam")) {
                    view!!.stopLoading()
                } else
                    if (url.toLowerCase().contains("openpractice")) {
                        view!!.stopLoading()
                    } else
                        if (url.toLowerCase().contains("feedback")) {
                            view!!.stopLoading()
                        } else
                            if (url.contains("openForum")) {
                                view!!.stopLoading()
                            } else if (url.toLowerCase().contains("simple")) {
                                view!!.stopLoading()
                            } else {
                                super.onLoadResource(view, url)
                            }
        }

        /**
         * Sets loaded, hides the waiting overlay and then picks the action by keyword. Example:
         * "…/openexam?examId=12&api=x" posts the question event with eventData "12" and params
         * {"examId":"12","api":"x","queryString":"examId=12&api=x"}.
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            try {
                loaded = true
                hideLoading(requireView().findViewById<FrameLayout>(R.id.fl_waiting_web),
                        requireView().findViewById<LottieAnimationView>(R.id.anim_loading))
                if (url!!.toLowerCase().contains("getfile") && loaded) {
                    var mURL: String
                    // URLs containing "http" or "www" only lose the "getfile=" text; others are
                    // made absolute, so "docs/x.pdf" becomes ApiService.getBaseUrl() +
                    // "docs/x.pdf".
                    mURL = if (url.contains("http") || url.contains("www")) {
                        url.replace("getfile=", "")
                    } else {
                        ApiService.getBaseUrl() + url
                    }
                    // A non-empty "file" query parameter replaces both the file name and the
                    // extension taken from the path.
                    val fileParam = Uri.parse(url).getQueryParameter("file") ?: ""
                    val tileItem = TileAdapterModel()
                    tileItem.eventData = mURL
                    val subString = mURL.split(*charArrayOf()).toTypedArray()
                    var filename = subString[url.split(*charArrayOf()).size - 1]
                    var ext = filename.split(*charArrayOf()).toTypedArray()[1].toLowerCase()
                    if (fileParam.isNotEmpty()) {
                        filename = fileParam
                        val subPermission = fileParam.split(*charArrayOf())
                        ext = subPermission[subPermission.size - 1].toLowerCase()
                    }

                    val tileAdpItem = TileAdapterModel()
                    val extensionItem = ext.toLowerCase()
                    tileItem.eventData = filename
                    var perms = ArrayList<PermissionItem>()

                    perms.add(PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE
                            , MApp.applicationContext().getString(R.string.downloaded_msg), R.drawable.permission_ic_storage))
                    // Asks for storage permission with the application context before the file is
                    // handled; closing or denying leaves the link unhandled.
                    MPermission.create(MApp.applicationContext())
                            .title(MApp.applicationContext().getString(R.string.login_permission_title))
                            .permissions(perms)
                            .msg(MApp.applicationContext().getString(R.string.select_file_permission_msg))
                            .animStyle(R.style.PermissionAnimFade)
                            .checkMutiPermission(object : PermissionCallback {
                                override fun onClose() {

                                }

                                override fun onFinish() {
                                    // Dispatches on the lowercased extension: "pdf" goes to
                                    // checkFileDownloadPermissionFromUrl, an extension containing
                                    // jpg, png or gif gets the download dialog with AppSchema's
                                    // imageFile type, and anything unmatched gets the dialog with
                                    // an empty type.
                                    if (extensionItem == "pdf") {
                                        checkFileDownloadPermissionFromUrl(MApp.applicationContext(), tileItem, extensionItem)
                                    } else if (extensionItem == "") {
                                        val model = TileAdapterModel()
                                        model.eventData = tileAdpItem.eventData
                                        model.serverId = data.serverId
                                        model.share = getFullUrl(filename)
                                        EventBus.getDefault().post(Event(AppSchema.getInstance().audioFromWebView, model))
                                    } else if (extensionItem == "") {
                                        val model = TileAdapterModel()
                                        model.eventData = tileItem.eventData
                                        model.serverId = data.serverId
                                        model.share = getFullUrl(filename)

                                        EventBus.getDefault().post(Event(AppSchema.getInstance().videoFromWebView, model))
                                    } else if (extensionItem.contains("jpg") || extensionItem.contains("png") || extensionItem.contains("gif")) {
                                        showDownloadDialog(MApp.applicationContext(), filename, filename, AppSchema.getInstance().imageFile, tileItem, extensionItem)
                                    } else if (extensionItem.contains(".epub")) {
                                        showDownloadDialog(MApp.applicationContext(), filename, filename, AppSchema.getInstance().epubExtension, tileItem, extensionItem)
                                    } else
                                        showDownloadDialog(MApp.applicationContext(), filename, filename, "", tileItem, extensionItem)

                                }

                                override fun onDeny(permission: String, position: Int) {
                                }

                                override fun onGuarantee(permission: String, position: Int) {
                                }

                            })
                } else if (url.toLowerCase().contains("openexam") && loaded) {

                    // Missing examId and api become the Int 0. The check below compares this Any
                    // with 0, so only the missing case is equal; a query value of "0" is a String
                    // and is still posted.
                    val uri = Uri.parse(url)
                    var examId: Any? = uri.getQueryParameter("examId")
                    if (examId == null)
                        examId = 0
                    var api: Any? = uri.getQueryParameter("api")
                    if (api == null)
                        api = 0
                    val queryParams: String = uri.query ?: ""

                    val params = JsonObject()
                    params.addProperty("examId", examId.toString())
                    params.addProperty("api", api.toString())
                    params.addProperty("queryString", queryParams)

                    if (examId != 0) {
                        val model = TileAdapterModel()
                        model.eventData = examId.toString()
                        EventBus.getDefault().post(Event(AppSchema.getInstance().question, model, params.toString()))
                    } else {
                        // Reached only when examId was absent, in which case no question event is
                        // posted.
                        Toast.makeText(requireActivity(), getString(R.string.exam_not_execute), Toast.LENGTH_LONG).show()
                    }
                } else if (url.toLowerCase().contains("openpractice") && loaded) {
                    // Same as the exam branch, but a missing api becomes "" and the query goes
                    // under "queryParams"; the practice event is posted only when examId is
                    // present.
                    val uri = Uri.parse(url)
                    var examId: Any? = uri.getQueryParameter("examId")
                    if (examId == null)
                        examId = 0
                    val api: String = uri.getQueryParameter("api") ?: ""
                    val queryParams: String = uri.query ?: ""

                    val params = JsonObject()
                    params.addProperty("examId", examId.toString())
                    params.addProperty("api", api)
                    params.addProperty("queryParams", queryParams)
                    if (examId != 0) {
                        val model = TileAdapterModel()
                        model.eventData = examId.toString()
                        EventBus.getDefault().post(Event(AppSchema.getInstance().practice, model, params.toString()))
                    } else {
                        Toast.makeText(requireActivity(), getString(R.string.exam_not_execute), Toast.LENGTH_LONG).show()
                    }
                } else if (url.toLowerCase().contains("feedback")) {
                    // Feedback needs no id: it always posts with an empty model and the api and
                    // query in the JSON params, and it has no loaded check.
                    val uri = Uri.parse(url)
                    val api: String = uri.getQueryParameter("api") ?: ""
                    val queryParams: String = uri.query ?: ""

                    val params = JsonObject()
                    params.addProperty("api", api)
                    params.addProperty("queryParams", queryParams)
                    val model = TileAdapterModel()
                    EventBus.getDefault().post(Event(AppSchema.getInstance().feedBack, model, params.toString()))
                } else if (url.contains("openForum")) {
                    // A missing forumId becomes 0 and, unlike in the exam branches, is still
                    // posted as "0".
                    val uri = Uri.parse(url)
                    var forumId: Any? = uri.getQueryParameter("forumId")
                    if (forumId == null)
                        forumId = 0
                    val api: String = uri.getQueryParameter("api") ?: ""
                    val queryParams: String = uri.query ?: ""
                    val params = JsonObject()
                    params.addProperty("forumId", forumId.toString())
                    params.addProperty("api", api)
                    params.addProperty("queryParams", queryParams)

                    val model = TileAdapterModel()
                    model.eventData = forumId.toString()
                    EventBus.getDefault().post(Event(AppSchema.getInstance().forum, model, params.toString()))
                } else if (url.toLowerCase().contains("simple")) {
                    // A missing tileId defaults to "0"; a non-numeric value makes parseInt throw
                    // NumberFormatException, which the catch below turns into the connection error
                    // panel.
                    val uri = Uri.parse(url)
                    val tileId: String = uri.getQueryParameter("tileId") ?: "0"
                    val queryStr: String = uri.query ?: ""

                    // The full query string is stored before the event is posted, so the receiver
                    // of the simple event can read it.
                    setQueryParamsAtTemplateResult(queryStr)
                    val model = TileAdapterModel()
                    model.serverId = Integer.parseInt(tileId)
                    model.event = AppSchema.getInstance().simple
                    model.eventData = tileId
                    EventBus.getDefault().post(Event(AppSchema.getInstance().simple, model))
                }
            } catch (e: Exception) {
                // When no activity can open the file type, a message dialog is shown; any other
                // failure in this method shows the connection-problem panel.
                if (e is ActivityNotFoundException) showMessage(requireContext(), "", "برنامه مناسبی برای باز کردن این نوع فایل، بروی دستگاه پیدا نشد.", getString(R.string.yes), null)
                else {
                    showConnectionError()
                }
            }
            if (url!!.contains("")) {
                try {
                    val splitData = url.split(*charArrayOf())[1]
                    AppSchema.getInstance().homeId = splitData

                } catch (ex: Exception) {
                    AppSchema.getInstance().homeId = "0"
                }
                val intent: Intent = Intent(MApp.applicationContext(), MainActivity::class.java)
                startActivity(intent)
            }
            super.onPageFinished(view, url)
        }

        /**
         * This newer callback fires for sub-resource failures too, so any failing request shows
         * the error panel.
         */
        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            showConnectionError()
            super.onReceivedError(view, request, error)
        }

        /**
         * HTTP errors show the panel only for the tile's own URL.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (request!!.url.toString() == data.eventData) {
                    showConnectionError()
                }
            }
            super.onReceivedHttpError(view, request, errorResponse)
        }

        /**
         * Shows the error panel, then passes the error to the default handling.
         */
        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            showConnectionError()
            super.onReceivedSslError(view, handler, error)
        }
    }

    /**
     * Drops the global reference so AppSchema does not keep this fragment's WebView after the
     * fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (AppSchema.getInstance().contentWebView != null) {
            AppSchema.getInstance().contentWebView = null
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop, so sendHeaderInfo receives events only while the
        // fragment is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }


    /**
     * Runs on the main thread because it calls loadUrl. For SEND_HEADERS_INFO_TO_JS, it encrypts
     * the device's mobile number with the app key and calls the page's setHeaders(agent, deviceId,
     * appId) through a javascript: URL; other messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Throws(Exception::class)
    fun sendHeaderInfo(genericEvent: GenericEvent) {
        when (genericEvent.message) {
            "SEND_HEADERS_INFO_TO_JS" -> {
                val agent = Utils.getInstance().encrypt(MApp.getDataParser().getAppKey(),
                        getMobile(MApp.applicationContext()))
                val deviceId = Utils.getInstance().deviceID
                val appId = AppSchema.getInstance().appId
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    content_web_view.loadUrl("javascript:setHeaders('" + agent + "','" + deviceId + "','" + appId + "');")

                } else {
                    content_web_view.loadUrl("javascript:setHeaders('" + agent + "','" + deviceId + "','" + appId + "');")

                }
            }
            else -> {
            }
        }
    }

    /**
     * newInstance stores the model both in this shared field and in the arguments bundle; the
     * instance property reads the bundle, which the framework restores when the fragment is
     * recreated.
     */
    companion object {
        var data: TileAdapterModel = TileAdapterModel()

        fun newInstance(instance: TileAdapterModel): WebFragment {
            val args = Bundle()
            data = instance
            args.putSerializable("data", instance)
            val fragment = WebFragment()
            fragment.arguments = args
            return fragment
        }
    }


    /**
     * Builds a new WebView on every call: it clears the container, destroys the previous instance,
     * attaches a fresh one and publishes it to AppSchema. Content debugging is enabled only for
     * debuggable builds.
     */
    fun initData(profile: List<Profile>) {

        val mParam = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)

        val container = requireView().findViewById<LinearLayout>(R.id.ll_webViewContainer)
        container.removeAllViews()
        if (this::content_web_view.isInitialized) content_web_view.destroy()
        content_web_view = WebView(requireActivity())
        content_web_view.layoutParams = mParam
        container.addView(content_web_view)
        WebView.setWebContentsDebuggingEnabled(requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0)
        AppSchema.getInstance().contentWebView = content_web_view

        assert(content_web_view != null)
        val webSettings = content_web_view.settings
        // JavaScript, file access and script-opened windows are enabled, and caching is off, so
        // each load fetches from the network.
        webSettings.javaScriptEnabled = true
        webSettings.allowFileAccess = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.setAppCacheEnabled(false)
        // Exposes WebJSBridge to page scripts under the name "Android".
        content_web_view.addJavascriptInterface(WebJSBridge(), "Android")

        // On API 21 and up, compatibility mode lets some http content load inside https pages;
        // KitKat and up use a hardware layer, and older versions use a software layer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // lollipop
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

            content_web_view.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // KitKat
            content_web_view.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        } else {
            content_web_view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
        // The client is set before loadUrl so the first navigation already goes through Callback's
        // keyword handling.
        content_web_view.setWebViewClient(Callback())
        // Replaces "{token}" with the first profile's userId; for example, "…page?t={token}" with
        // userId 42 loads "…page?t=42".
        content_web_view.loadUrl(data.eventData.replace("{token}", profile[0].userId.toString()))

        content_web_view.setWebChromeClient(object : WebChromeClient() {

            // Legacy chooser entry point: it keeps the single-Uri callback and goes through the
            // permission dialog before opening the picker.
            override fun openFileChooser(uploadMsg: ValueCallback<Uri>, acceptType: String, capture: String) {
                uploadMessage = uploadMsg
                checkPermission()
            }

            // For Android 5.0+
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            override fun onShowFileChooser(
                    webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams): Boolean { // Double check that we don't have any existing callbacks
                // Answers any leftover callback with null so it is not left pending before the new
                // one is stored.
                if (uploadMessageArray != null) {
                    uploadMessageArray!!.onReceiveValue(null)
                }
                uploadMessageArray = filePathCallback

                // The camera option is offered only if an app resolves ACTION_IMAGE_CAPTURE and
                // the temp file could be created; otherwise the intent is nulled and intentArray
                // ends up empty.
                var takePictureIntent: Intent? = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                if (takePictureIntent!!.resolveActivity(requireActivity().packageManager) != null) {
                    var photoFile: File? = null
                    try {
                        photoFile = createImageFile()
                        takePictureIntent.putExtra("PhotoPath", cameraImagePath)
                    } catch (ex: IOException) {
                        // Error occurred while creating the File
                    }

                    if (photoFile != null) {
                        // Saved here so onActivityResult can report the photo, because the camera
                        // returns no data Uri.
                        cameraImagePath = ("file:" + photoFile.absolutePath)
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile))
                    } else {
                        takePictureIntent = null
                    }
                }

                val contentSelectionIntent = Intent(Intent.ACTION_GET_CONTENT)
                contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE)
                contentSelectionIntent.type = "*/*"
                if (multipleFiles) {
                    contentSelectionIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                }

                val intentArray: Array<Intent?>
                intentArray = takePictureIntent?.let { arrayOf<Intent?>(it) } ?: arrayOf()

                // The content picker is the main intent and the camera is an extra initial option;
                // the result reaches onActivityResult under fileChooserRequestCode.
                val chooserIntent = Intent(Intent.ACTION_CHOOSER)
                chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent)
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "File Chooser")
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray)

                startActivityForResult(chooserIntent, fileChooserRequestCode)
                // Returning true tells the WebView that this code will answer filePathCallback.
                return true
            }
        })
    }

}
