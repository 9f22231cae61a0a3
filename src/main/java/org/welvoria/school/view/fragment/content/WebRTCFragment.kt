/*
 * Hosts a WebRTC page in a WebView once the camera and audio permission flow reports it has
 * finished. The companion's newInstance saves the page address both in the arguments bundle and in
 * a shared static model, and initWebView reads the address from there. onViewCreated starts
 * checkPermission, and its onFinish callback calls initWebView, which sets up the WebView and
 * loads the page. Requests from the page for camera or microphone are granted only when they come
 * from the loaded page's own origin. When the view is torn down, the page's hangup() script is
 * called and the WebView is destroyed.
 */
package org.welvoria.school.view.fragment.content

import android.Manifest
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import ir.mivaTo.lib.view.Permission.MPermission
import ir.mivaTo.lib.view.Permission.PermissionCallback
import ir.mivaTo.lib.view.Permission.PermissionItem
import org.welvoria.school.R
import org.welvoria.school.controller.myclasses.webviewbridge.WebJSBridge
import org.welvoria.school.model.TileAdapterModel

class WebRTCFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater!!.inflate(R.layout.fragment_webrtc, container, false)
    }

    private fun initWebView() {
        // The page address is read from this fragment's arguments, falling back to the
        // companion's shared data only when the arguments carry none.
        var url = arguments?.getString("eventData") ?: data.eventData

        val testWebView: WebView =
            requireView().findViewById(R.id.web_view_container) as WebView
        testWebView.requestFocus()

        // JavaScript must be on for the WebRTC page and for the bridge added below.
        testWebView.settings.javaScriptEnabled = true
        testWebView.settings.allowFileAccess = true
        // Pages loaded from file URLs cannot read other files or reach other origins, even though
        // file access itself is allowed.
        testWebView.settings.allowFileAccessFromFileURLs = false
        testWebView.settings.allowUniversalAccessFromFileURLs = false
        testWebView.settings.allowContentAccess = true
        testWebView.settings.javaScriptCanOpenWindowsAutomatically = true
        // The page and its assets are fetched fresh on every load, with neither the HTTP cache nor
        // the app cache used.
        testWebView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        testWebView.settings.setAppCacheEnabled(false)
        // Exposes a WebJSBridge instance to page scripts under the global name Android.
        testWebView.addJavascriptInterface(WebJSBridge(), "Android")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            // Lets audio and video start without a tap, which a call's remote stream needs. The
            // setting only exists from Jelly Bean MR1.
            testWebView.settings.mediaPlaybackRequiresUserGesture = false
        testWebView.webViewClient = (object : WebViewClient() {
        })
        testWebView.webChromeClient = (object : WebChromeClient() {
            override fun onPermissionRequest(request: PermissionRequest) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (isSameOrigin(request.origin, url)) {
                        request.grant(request.resources)
                    } else {
                        request.deny()
                    }
                }
            }

            override fun getDefaultVideoPoster(): Bitmap? {
                // Returns a blank 10x10 bitmap in place of the default poster shown before a video
                // element starts playing.
                return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
            }

            override fun onConsoleMessage(message: String?, lineNumber: Int, sourceID: String?) {
                super.onConsoleMessage(message, lineNumber, sourceID)
                Log.d("Console Msg", message!!)
            }

            override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                super.onShowCustomView(view, callback)
                Log.d("SHOW CUSTOM VIEW", "onShowCustomView")

            }

            override fun onHideCustomView() {
                super.onHideCustomView()
                Log.d("HIDE CUSTOM VIEW", "onHideCustomView")

            }
        })
        testWebView.loadUrl(url)
    }

    /**
     * Returns false when either side is null or the origin has no scheme or host. Scheme and host
     * are compared without regard to case, and ports are compared as given, with -1 standing for a
     * port that is not stated.
     */
    private fun isSameOrigin(origin: Uri?, pageUrl: String?): Boolean {
        if (origin == null || pageUrl == null) return false
        val page = Uri.parse(pageUrl)
        return origin.scheme != null && origin.host != null &&
            origin.scheme.equals(page.scheme, ignoreCase = true) &&
            origin.host.equals(page.host, ignoreCase = true) &&
            origin.port == page.port
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The WebView is not set up here. checkPermission's onFinish callback does that.
        checkPermission()

    }

    private fun checkPermission() {
        val models: MutableList<PermissionItem?> =
            ArrayList<PermissionItem?>()
        models.add(
            PermissionItem(
                Manifest.permission.CAMERA,
                getString(R.string.camera_permission_msg),
                R.drawable.permission_ic_camera
            )
        )
        models.add(
            PermissionItem(
                Manifest.permission.RECORD_AUDIO,
                getString(R.string.camera_permission_Record),
                R.drawable.permission_ic_micro_phone
            )
        )
        // This uses the same message and icon as the record-audio item.
        models.add(
            PermissionItem(
                Manifest.permission.MODIFY_AUDIO_SETTINGS,
                getString(R.string.camera_permission_Record),
                R.drawable.permission_ic_micro_phone
            )
        )

        val builder: MPermission.Builder = MPermission.create(requireContext())
            .title(getString(R.string.login_permission_title))
            .permissions(models)
            .msg(getString(R.string.select_file_permission_msg))

            .animStyle(R.style.PermissionAnimFade) //自定义动画

        // Only onFinish has a body. The other three callbacks leave the view as it is.
        builder.checkMutiPermission(object : PermissionCallback {
            override fun onClose() {

            }

            override fun onFinish() {
                initWebView()
            }

            override fun onDeny(
                permission: String?,
                position: Int
            ) {

            }

            override fun onGuarantee(
                permission: String?, position: Int
            ) {

            }
        })
    }

    /**
     * KitKat and newer run hangup() through evaluateJavascript, and older versions use a
     * javascript: URL. Either way, the WebView is destroyed right after.
     */
    private fun callDisconnectFunction() {
        val testWebView =
            requireView().findViewById<WebView>(R.id.web_view_container)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            testWebView.evaluateJavascript("hangup();", null)
            testWebView.destroy()
        } else {
            testWebView.loadUrl("javascript:hangup();")
            testWebView.destroy()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        callDisconnectFunction()
    }

    companion object {
        /**
         * Shared by every instance, so each call to newInstance overwrites the model set by the
         * previous one.
         */
        var data: TileAdapterModel = TileAdapterModel()
        /**
         * The model goes into a shared static field, and its page address is also kept in the
         * arguments bundle, so each instance reads its own address and it is restored from saved state.
         */
        fun newInstance(instance: TileAdapterModel): WebRTCFragment {
            var fragment = WebRTCFragment()
            data = instance;
            var args = Bundle()
            args.putString("eventData", instance.eventData)
            fragment.arguments = args
            return fragment
        }
    }

}
