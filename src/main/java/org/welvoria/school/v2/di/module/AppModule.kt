/*
 * Provides app-wide objects: a Retrofit ApiService on the shared base URL, the Application as
 * Context, the database, an IO scope and the preferences wrapper.
 */
package org.welvoria.school.v2.di.module

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import org.welvoria.school.controller.core.AppDatabase
import org.welvoria.school.v2.data.local.prefs.PrefsUtils
import org.welvoria.school.v2.data.remote.ApiService
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
class AppModule {

    /**
     * OkHttpClient and the Gson converter factory must be bound by another module of the
     * component.
     */
    @Singleton
    @Provides
    fun provideApiService(client: OkHttpClient, converterFactory: GsonConverterFactory): ApiService =
        Retrofit.Builder()
            .baseUrl(org.welvoria.school.controller.api.ApiService.baseUrl)
            .client(client)
            .addConverterFactory(converterFactory)
            .build()
            .create(ApiService::class.java)

    @Singleton
    @Provides
    fun provideContext(app: Application): Context = app

    /**
     * Unscoped, so every injection point gets a new scope on the IO dispatcher.
     */
    @Provides
    fun provideCoroutineScopeIO(): CoroutineScope = CoroutineScope(Dispatchers.IO)

    @Singleton
    @Provides
    fun provideDb(app: Application): AppDatabase = AppDatabase.instance(app)

    /**
     * SharedPreferences has to come from another module of the component.
     */
    @Singleton
    @Provides
    fun provideSharedPrefsHelper(sharedPreferences: SharedPreferences): PrefsUtils = PrefsUtils(sharedPreferences)
}
