/*
 * Adds JSON content headers, device and app identifiers and a token to every outgoing OkHttp
 * request, then passes it down the chain. The token is recomputed on each call by encrypting the
 * app key from MApp.dataParser with the application context's mobile value. Any exception thrown
 * while proceeding is caught and answered with a locally built 500 response.
 */
package org.welvoria.school.mvvm.data.api

import ir.mivaTo.lib.AppSchema
import ir.mivaTo.lib.Utils
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.extention.getMobile

class AuthenticateInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
        // This runs outside the try, so a failure here escapes as an exception instead of becoming
        // the 500 response.
        val key = Utils.getInstance().encrypt(MApp.dataParser.getAppKey(), MApp.applicationContext().getMobile())
        try {
            // addHeader appends rather than replaces, so a request that already carries one of
            // these headers will send both values.
            return chain.proceed(chain.request().newBuilder()
                    .addHeader("Accept", "application/json")
                    .addHeader("Content-Type", "application/json")
                    .addHeader("deviceId", Utils.getInstance().deviceID)
                    .addHeader("appId", AppSchema.getInstance().appId)
                    .addHeader("token", key)
                    .build())
        } catch (ex: Exception) {
            // A failed call is turned into a synthetic 500 response instead of propagating the error
            val request = chain.request().newBuilder().build()
            return Response.Builder()
                    .code(500)
                    .body(ResponseBody.create(MediaType.parse("text/plain"), "Server Error"))
                    .protocol(Protocol.HTTP_2)
                    .message("Server Error")
                    .request(request).build()
        }

    }

}
