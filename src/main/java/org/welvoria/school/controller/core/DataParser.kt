/*
 * Process-wide holder for intro, page-history and live tile lists shared between screens. It also
 * exposes native functions backed by native-lib. Callers reach the single instance through
 * getInstance() or the instance property.
 */
package org.welvoria.school.controller.core

import org.welvoria.school.model.FullTiles
import org.welvoria.school.model.Intro
import org.welvoria.school.model.PageAdapterModel
import org.welvoria.school.model.TileAdapterModel

class DataParser {
    var introList: List<Intro> = ArrayList()
    var pageHistory: ArrayList<FullTiles>? = ArrayList()
    var liveHistory: ArrayList<PageAdapterModel>? = ArrayList()
    var currentLiveDat: ArrayList<TileAdapterModel>? = ArrayList()

    external fun getBaseUrl(): String
    external fun getAppKey(): String
    @get:JvmName("appKey")
    val appKey: String get() = getAppKey()
    external fun getFile(): String

    companion object {
        // Used to load the 'native-lib' library.
        init {
            // This init precedes ourInstance in the companion, so the library loads before the
            // eager instance exists and before any external function can run.
            System.loadLibrary("native-lib")
        }

        private var ourInstance: DataParser? = DataParser()
        fun getInstance(): DataParser {
            if (ourInstance == null)
                ourInstance = DataParser()
            return ourInstance!!
        }
        @get:JvmName("instance")
        val instance: DataParser get() = getInstance()

    }
}
