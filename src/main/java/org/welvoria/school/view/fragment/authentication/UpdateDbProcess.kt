package org.welvoria.school.view.fragment.authentication

import android.util.Log
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.welvoria.school.controller.MApp

internal class UpdateDbProcess(private val fragment: WelcomeFragment, private val dataAppDir: File) {

    suspend fun run() {
        val db = MApp.database!!
        val dao = db.getFullTilesDao()
        // Returns before the final update step when the directory is empty, so onDbInserted
        // runs only if at least one file exists; listFiles() returning null counts as empty.
        if ((dataAppDir.listFiles()?.size ?: 0) < 1) {
            return
        } else {
            val files = dataAppDir.listFiles() ?: emptyArray()
            for (file in files) {
                // Base data files are not inserted as tiles
                if (!file.name.endsWith( "_BaseData.txt")) {

                    // Reads the whole file on the calling dispatcher, before switching to IO for
                    // the insert.
                    val stringBuilder = file.readText()
                    try {
                        withContext(Dispatchers.IO) {
                            fragment.storeFullTiles(stringBuilder, dao, file)
                        }
                    } catch (e: Exception) {
                        // A failed file is logged and skipped, so one bad file does not stop the
                        // rest or the final update step.
                        Log.d("InsertTilesFailed", e.message.toString())
                    }
                }
            }
            withContext(Dispatchers.IO) {
                fragment.onDbInserted()
            }

        }
    }

}
