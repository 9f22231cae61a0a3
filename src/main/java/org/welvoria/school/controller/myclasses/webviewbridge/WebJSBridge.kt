/*
 * Lets JavaScript in a WebView call two methods. Each one only posts an EventBus event for a
 * subscriber to handle, and nothing is returned to the page.
 */
package org.welvoria.school.controller.myclasses.webviewbridge

import android.webkit.JavascriptInterface

import ir.mivaTo.lib.AppSchema

import org.welvoria.school.model.eventBus.GenericEvent
import org.welvoria.school.model.eventBus.PushEvent
import org.greenrobot.eventbus.EventBus

class WebJSBridge {

    @JavascriptInterface
    fun onBackCall() {
        EventBus.getDefault().post(PushEvent(AppSchema.instance.onBackPress))
    }

    @JavascriptInterface
    fun getAuthInfo() {
        EventBus.getDefault().post(GenericEvent("SEND_HEADERS_INFO_TO_JS"))
    }
}
