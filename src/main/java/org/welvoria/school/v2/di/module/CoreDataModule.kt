/*
 * Provides the networking and storage objects that other modules inject. The converter factory is
 * built from the singleton Gson, so both share one Gson instance across the graph.
 */
package org.welvoria.school.v2.di.module

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import okhttp3.OkHttpClient
import org.welvoria.school.v2.data.remote.AuthInterceptor
import retrofit2.converter.gson.GsonConverterFactory

@Module
class CoreDataModule {

    /**
     * Unscoped, so every injection point gets a new client, each with its own AuthInterceptor
     * instance.
     */
    @Provides
    fun providePrivateOkHttpClient(): OkHttpClient =
        OkHttpClient.Builder().addInterceptor(AuthInterceptor()).build()

    @Singleton
    @Provides
    fun provideGson(): Gson = Gson()

    @Singleton
    @Provides
    fun provideGsonConverterFactory(gson: Gson): GsonConverterFactory = GsonConverterFactory.create(gson)

    @Provides
    fun provideSharedPreference(context: Context): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)
}
