/*
 * Loads downloaded data files into the database. Each non-base file is parsed and inserted through
 * the tiles DAO, then deleted. Afterwards it builds roulette items and queues an insert log on the
 * IO dispatcher. On the main thread it then marks the zip download done and either starts the
 * intro or reveals the skip button. It must run in a coroutine, and MApp.database must already be
 * set because it is dereferenced with !!.
 */
package org.welvoria.school.mvvm.ui.fragment.login

import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import com.google.gson.Gson
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.extention.createRouletteItemsAction
import org.welvoria.school.controller.extention.initSendLogWorker
import org.welvoria.school.model.FullTiles
import org.welvoria.school.model.LogPosition
import org.welvoria.school.model.LogType

/**
 * Imports every file in the directory except those ending in "_BaseData.txt" as a JSON array of
 * tiles, then stores the Roulette tiles' items.
 */
internal suspend fun WelcomeActivity.updateDbProcess(dataAppDir:File)
{
    val fullTileDao = MApp.database!!.getFullTilesDao()
    // When listFiles returns null or nothing, the function returns at once, so
    // zipDownloadCompleted is never set.
    if ((dataAppDir.listFiles()?.size ?: 0) < 1) return
    for (zipF in dataAppDir.listFiles() ?: emptyArray()) {
        if (!(zipF.name.endsWith("_BaseData.txt"))) {
            // The file is read on the caller's dispatcher and outside the try, so a read error is
            // not caught here.
            val readText = zipF.readText()
            try {
                withContext(Dispatchers.IO) {
                    val tileList =
                        Gson().fromJson(readText, Array<FullTiles>::class.java).toList()
                    fullTileDao.insertTiles(tileList)
                    // Deletion follows a successful insert, so a file that fails to parse or
                    // insert stays on disk.
                    zipF.delete()
                }


            }catch (ex:Exception){
                // A failure is only logged, and the loop moves on to the next file.
                Log.d("InsertTilesFailed",ex.message.toString())
            }
        }
    }
    withContext(Dispatchers.IO) {
        createRouletteItemsAction(MApp.database!!.rouletteItemDao)
        initSendLogWorker(0, LogType.Action,LogPosition.InsertDb)
    }
    withContext(Dispatchers.Main) {
        // The flag is set before the check, so the image download side can see that this side has
        // finished.
        zipDownloadCompleted = true
        // Start the intro only once the image download has finished too; otherwise offer the skip button
        if (zipImageDownloadingStatus == "complete")
            startIntro()
        else if (!forceLocal) {
            findViewById<AppCompatButton>(R.id.btn_skip_to_app).animate().alpha(1F).apply {
                duration = 500L
                withStartAction {
                    findViewById<AppCompatButton>(R.id.btn_skip_to_app).visibility =
                        View.VISIBLE
                }
            }
        }
    }


}
