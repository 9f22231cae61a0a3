package org.welvoria.school.mvvm.data.api

import okhttp3.OkHttpClient
import org.welvoria.school.controller.api.ApiService
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The AppOnAPI client; AuthenticateInterceptor adds the token headers to every call.
 */
object RetrofitInstance {

    @get:JvmName("api")
    val api: AppOnAPI by lazy {
        Retrofit.Builder()
            .baseUrl(ApiService.baseUrl)
            .client(OkHttpClient.Builder().addInterceptor(AuthenticateInterceptor()).build())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(AppOnAPI::class.java)
    }

    fun getApi(): AppOnAPI = api
}
