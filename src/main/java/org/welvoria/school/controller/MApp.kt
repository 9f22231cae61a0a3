package org.welvoria.school.controller

import android.app.Application
import android.content.Context
import android.content.pm.PackageInfo
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import org.welvoria.school.controller.core.AppDatabase
import org.welvoria.school.controller.core.DataParser
import org.welvoria.school.controller.core.painandgain.PainAndGainDatabase
import org.welvoria.school.mvvm.data.models.db.shop.ShopDatabase

/**
 * The application: holds the process-wide databases and the DataParser. Each is opened on first
 * use, so starting the app opens nothing and loads no native library.
 */
class MApp : Application(), HasAndroidInjector {

    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Any>

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    override fun androidInjector(): AndroidInjector<Any> = dispatchingAndroidInjector

    companion object {
        private var instance: MApp? = null

        fun applicationContext(): Context = instance!!.applicationContext

        private val databaseHolder by lazy { AppDatabase.instance(applicationContext()) }
        private val pgDatabaseHolder by lazy { PainAndGainDatabase.instance(applicationContext()) }
        private val shopDbHolder by lazy { ShopDatabase.instance(applicationContext()) }
        private val dataParserHolder by lazy { DataParser.getInstance() }

        @get:JvmName("database")
        val database: AppDatabase? get() = databaseHolder
        fun getDatabase(): AppDatabase? = databaseHolder

        val pgDatabase: PainAndGainDatabase? get() = pgDatabaseHolder

        val shopDb: ShopDatabase? get() = shopDbHolder

        @get:JvmName("dataParser")
        val dataParser: DataParser get() = dataParserHolder
        fun getDataParser(): DataParser = dataParserHolder

        @get:JvmName("packageInfo")
        val packageInfo: PackageInfo? get() = getPackageInfo()
        fun getPackageInfo(): PackageInfo? =
            instance!!.packageManager.getPackageInfo(instance!!.packageName, 0)
    }
}
