/*
 * Fetches and imports a sync's tiles zip. getZip downloads it into obbDir with header progress
 * listeners, and extractZip unpacks it with the app key into the CpData folder under obbDir. On
 * success, a background coroutine clears the tiles table, inserts the extracted files through
 * insertTileFilesToDB, saves the db version and posts LoadAppEvent. The shared AppSchema flag
 * loadingHomeData is set by loadAppData before the sync starts, and it is cleared here after a
 * download error or a finished import so the next waiting sync can run. Small lookups for the
 * version code, transactions and tile logs sit alongside.
 */
package org.welvoria.school.controller.extention

import android.util.Log

import com.downloader.Error
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.google.gson.Gson

import ir.mivaTo.lib.AppSchema
import ir.mivaTo.lib.Core.Zip.IZipCallback
import ir.mivaTo.lib.Core.Zip.ZipManager

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.runOnUiThread
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.api.ApiService
import org.welvoria.school.controller.core.MSharePk
import org.welvoria.school.model.FullTiles
import org.welvoria.school.model.LogTiles
import org.welvoria.school.model.Transactions
import org.welvoria.school.model.eventBus.LoadAppEvent

/**
 * Recomputed on each access, so it follows the current obbDir. extractZip empties it before every
 * unpack, and insertTileFilesToDB reads whatever is left in it.
 */
private val extractFolder: File
    get() = File("${MApp.applicationContext().obbDir}/CpData/")

/**
 * Downloads the tiles zip of a sync, shows the progress in the header, then extracts it and puts
 * the tiles in the database in place of the old ones.
 */
fun getZip(fileName: String, folder: String, force: Boolean, accessId: Int) {
    val context = MApp.applicationContext()
    // Every ".zip" is removed, so "Base12.zip" becomes "Base12", which names both the local file
    // and the server's "Base12_Small.zip".
    val zipName = fileName.replace(".zip", "")
    val zipPath = "${context.obbDir}/$zipName.zip"
    AppSchema.instance.zipFileName = fileName
    AppSchema.instance.zipFolderName = folder
    // With force, a local copy left by an earlier run is deleted before the download is started.
    if (force) File(zipPath).delete()
    Log.d("HomeLogs", "دانلود زیپ $zipName برای دسترسی $accessId")
    // The small variant is requested: for zipName "Base12" the address ends in
    // "api/download/GetBaseData/Base12_Small.zip", while the local file stays "Base12.zip".
    val url = ApiService.baseUrl + "api/download/GetBaseData/$zipName" + "_Small.zip"
    PRDownloader.download(url, "${context.obbDir}", "$zipName.zip").build()
        .setOnStartOrResumeListener(DownloadStartListener)
        .setOnPauseListener(DownloadPauseListener)
        .setOnCancelListener(DownloadCancelListener)
        .setOnProgressListener(DownloadProgressListener)
        .start(object : OnDownloadListener {
            override fun onDownloadComplete() {
                // The header shows the next stage before the zip is unpacked from zipPath, the
                // same path the download wrote to.
                context.runOnUiThread(DownloadStartTitle)
                extractZip(zipPath)
            }

            override fun onError(error: Error?) {
                // On failure the header shows the error and later refreshes itself. The access
                // switch is stopped and loadingHomeData cleared, so a waiting loadAppData can go
                // on.
                context.runOnUiThread(DownloadErrorTitle)
                context.runOnUiThread(DelayedHeaderTitleRefresh)
                stopAccessSwitchProcess()
                AppSchema.instance.loadingHomeData = false
                disableRefreshing()
            }
        })
}

private fun extractZip(zipPath: String) {
    val context = MApp.applicationContext()
    // Emptied first so files from an earlier import cannot be inserted together with this one's
    // tiles.
    extractFolder.deleteRecursively()
    extractFolder.mkdirs()
    ZipManager.unzip(zipPath, extractFolder.path + "/", MApp.dataParser.appKey, object : IZipCallback {
        override fun onStart() {}

        override fun onProgress(percentDone: Int) {}

        override fun onFinish(success: Boolean) {
            // The zip is removed whether or not extraction worked, so only the extracted files
            // remain.
            File(zipPath).delete()
            if (!success) {
                context.runOnUiThread(DbUpdateErrorHandler)
                return
            }
            context.runOnUiThread(DbUpdateStartHeader)
            // Database work runs on the IO dispatcher, and every UI change is posted back through
            // runOnUiThread.
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    // Old tiles are cleared before the insert so the new set replaces them instead
                    // of mixing with them.
                    ClearTilesTask(MApp.database!!.getFullTilesDao()).run()
                    insertTileFilesToDB()
                    // Written under the schema's serverDbVersion key, and reached only when
                    // clearing and inserting did not throw.
                    MSharePk.putString(
                        context,
                        AppSchema.instance.serverDbVersion,
                        AppSchema.instance.dbVersion
                    )
                    AppSchema.instance.loadingHomeData = false
                    stopAccessSwitchProcess()
                    disableRefreshing()
                    context.runOnUiThread(HeaderTitleFromSchema)
                    EventBus.getDefault().post(LoadAppEvent(AppSchema.instance.reloadPage))
                } catch (e: Exception) {
                    context.runOnUiThread(DbUpdateErrorHandler)
                }
            }
        }
    })
}

/**
 * Puts the tile files left by the last extraction into the database (each file a JSON array of
 * tiles) and deletes each file once stored, then the Roulette tiles' items. Runs only after the
 * tiles were cleared for them.
 */
suspend fun insertTileFilesToDB() {
    // The flag makes the call do nothing when no import is pending. It is cleared only at the end,
    // after the roulette items were built.
    if (!AppSchema.instance.insertTileFilesToDB) return
    // A missing folder returns without touching the flag.
    val files = extractFolder.listFiles() ?: return
    val dao = MApp.database!!.getFullTilesDao()
    var failure: Exception? = null
    for (file in files) {
        // Files ending in _BaseData.txt are not tile arrays, so they are skipped and kept on disk.
        if (file.name.endsWith("_BaseData.txt")) continue
        try {
            // Each file holds a JSON array of FullTiles, stored with one insertTiles call.
            dao.insertTiles(Gson().fromJson(file.readText(), Array<FullTiles>::class.java).toList())
            file.delete()
        } catch (e: Exception) {
            Log.d("InsertTilesFailed", e.message.toString())
            // dropped so a later call does not fail on it again; the unsaved db version fetches the zip again
            file.delete()
            failure = e
        }
    }
    // Every file is tried first, then the last failure is rethrown. The roulette items and the
    // flag are therefore left for a later run that succeeds.
    failure?.let { throw it }
    createRouletteItemsAction(MApp.database!!.rouletteItemDao)
    AppSchema.instance.insertTileFilesToDB = false
}

/**
 * Falls back to 0 when no package info is available.
 */
@Suppress("DEPRECATION")
fun getVersionCode(): Int = MApp.packageInfo?.versionCode ?: 0

val versionCode: Int
    /**
     * The JvmName keeps this getter from clashing with getVersionCode() on the JVM.
     */
    @JvmName("versionCodeValue") get() = getVersionCode()

suspend fun getTransaction(): List<Transactions?>? =
    MApp.database!!.getAppDao().findAllTransaction()

/**
 * The stored tile logs, newest last.
 */
val tileLogs: List<LogTiles>
    get() = MApp.database!!.logDao.findAll()

/**
 * The result of fetchTileLogs is cast to the log list without its elements being checked.
 */
@Suppress("UNCHECKED_CAST")
suspend fun getTileLogs(): List<LogTiles> = fetchTileLogs() as List<LogTiles>
