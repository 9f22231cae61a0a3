/*
 * Lazily builds one Retrofit client for ApiInterface on the base address from DataParser. Each
 * lazy value is computed once, under Kotlin's default synchronized delegate, on first access and
 * then kept for the life of the process. All of the client's requests pass through
 * HostOverrideInterceptor.
 */
package org.welvoria.school.controller.api

import android.os.Handler
import android.os.Looper
import okhttp3.OkHttpClient
import org.welvoria.school.controller.core.DataParser
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Holder of the legacy Retrofit client; the addresses come from the native DataParser.
 */
object ApiService {

    /**
     * The getter is renamed so that it does not clash on the JVM with the explicit getBaseUrl
     * below. The same holds for apiInterface and getApiInterface.
     */
    @get:JvmName("baseUrl")
    val baseUrl: String by lazy { DataParser.getInstance().getBaseUrl() }

    val file: String by lazy { DataParser.getInstance().getFile() }

    @get:JvmName("apiInterface")
    val apiInterface: ApiInterface by lazy {
        // Retrofit rejects a base URL whose path does not end in a slash, so the value from
        // DataParser must end with one, or this first access throws.
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(OkHttpClient.Builder().addInterceptor(HostOverrideInterceptor()).build())
            // callbacks on the main thread, as Retrofit does on a device (on a plain JVM it would not)
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiInterface::class.java)
    }

    fun getBaseUrl(): String = baseUrl

    fun getApiInterface(): ApiInterface = apiInterface
}
