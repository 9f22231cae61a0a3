/*
 * OkHttp interceptor that rewrites only the scheme, host and port of each outgoing request. It
 * reads the setting again on every call, so the override can be switched on or off without
 * rebuilding the client.
 */
package org.welvoria.school.controller.api

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends every request to the host of the setting SCHOOL_HOST_OVERRIDE (system property, else
 * environment variable), e.g. http://127.0.0.1:8089, keeping path and query; the addresses the
 * code names outright then reach a local server. Off while the setting is unset.
 */
class HostOverrideInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val setting = System.getProperty("SCHOOL_HOST_OVERRIDE") ?: System.getenv("SCHOOL_HOST_OVERRIDE")
        // A setting that HttpUrl cannot parse, such as one without a scheme, counts as unset and
        // the request goes out untouched; any path in the setting is ignored.
        val target = setting?.let { HttpUrl.parse(it) } ?: return chain.proceed(chain.request())
        val url = chain.request().url().newBuilder()
            .scheme(target.scheme()).host(target.host()).port(target.port()).build()
        return chain.proceed(chain.request().newBuilder().url(url).build())
    }
}
