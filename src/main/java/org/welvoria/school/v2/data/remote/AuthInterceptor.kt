/*
 * An OkHttp interceptor that adds fixed identification headers to every request it handles. These
 * include the device id, the app id and a token encrypted from the app key and the user's mobile
 * number.
 */
package org.welvoria.school.v2.data.remote

import android.content.Context
import ir.mivaTo.lib.AppSchema
import ir.mivaTo.lib.Utils
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.extention.getMobile

class AuthInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // The token is rebuilt on every request, so a changed mobile number or app key takes
        // effect on the next call.
        val token = Utils.getInstance().encrypt(
            MApp.dataParser.appKey,
            (MApp.applicationContext() as Context).getMobile()
        )

        val response = chain.proceed(
            chain.request().newBuilder().addHeader("Accept", "application/json")
                .addHeader("Content-Type", "application/json")
                .addHeader("deviceId", Utils.getInstance().deviceID)
                .addHeader("appId", AppSchema.getInstance().appId)
                .addHeader("token", token).build()
        )
        return response
    }
}
