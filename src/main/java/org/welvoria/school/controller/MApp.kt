/*
 * Starts dependency injection in onCreate and keeps itself in a static slot, so the companion can
 * hand out the application context, the three databases, the shared DataParser and the package
 * info to code that has no Context. Every getter that goes through that slot uses !!, so calling
 * one before onCreate has run throws.
 */
package org.welvoria.school.controller

import android.app.Application
import android.content.Context
import android.content.pm.PackageInfo
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import org.welvoria.school.controller.core.AppDatabase
import org.welvoria.school.v2.di.AppInjector
import org.welvoria.school.v2.di.component.DaggerAppComponent
import org.welvoria.school.controller.core.DataParser
import org.welvoria.school.controller.core.painandgain.PainAndGainDatabase
import org.welvoria.school.mvvm.data.models.db.shop.ShopDatabase

/**
 * The application: holds the databases and the DataParser. Each is opened on first use, so
 * starting the app opens no file and loads no native library.
 */
class MApp : Application(), HasAndroidInjector {

    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Any>

    private val appDatabase by lazy { AppDatabase.instance(this) }
    private val painAndGainDatabase by lazy { PainAndGainDatabase.instance(this) }
    private val shopDatabase by lazy { ShopDatabase.instance(this) }

    override fun onCreate() {
        super.onCreate()
        // Set before injection, so objects built during inject can already use the companion
        // getters.
        instance = this
        DaggerAppComponent.builder().application(this).build().inject(this)
        AppInjector.init(this)
    }

    override fun androidInjector(): AndroidInjector<Any> = dispatchingAndroidInjector

    companion object {
        private var instance: MApp? = null

        fun applicationContext(): Context = instance!!.applicationContext

        /**
         * Both the property and the function exist; JvmName keeps the property getter from
         * clashing with getDatabase's JVM signature.
         */
        @get:JvmName("database")
        val database: AppDatabase? get() = instance!!.appDatabase
        fun getDatabase(): AppDatabase? = instance!!.appDatabase

        val pgDatabase: PainAndGainDatabase? get() = instance!!.painAndGainDatabase

        val shopDb: ShopDatabase? get() = instance!!.shopDatabase

        /**
         * Unlike the other getters, this one does not go through instance.
         */
        private val parser by lazy { DataParser.getInstance() }

        @get:JvmName("dataParser")
        val dataParser: DataParser get() = parser
        fun getDataParser(): DataParser = parser

        @get:JvmName("packageInfo")
        val packageInfo: PackageInfo? get() = getPackageInfo()
        /**
         * Asks the package manager on every call; nothing is cached.
         */
        fun getPackageInfo(): PackageInfo? =
            instance!!.packageManager.getPackageInfo(instance!!.packageName, 0)
    }
}
