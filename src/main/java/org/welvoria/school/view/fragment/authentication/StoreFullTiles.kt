/*
 * Parses a JSON array of FullTiles, inserts the tiles through the given DAO and deletes the source
 * file.
 */
package org.welvoria.school.view.fragment.authentication

import com.google.gson.Gson
import java.io.File
import org.welvoria.school.model.FullTiles
import org.welvoria.school.model.dao.FullTilesDao

internal suspend fun WelcomeFragment.storeFullTiles(tilesData: String , tileDao:FullTilesDao, file:File):Boolean {

    val data = Gson().fromJson(tilesData, Array<FullTiles>::class.java).toList()
    tileDao.insertTiles(data)
    // Returns only whether the delete succeeded. Malformed JSON throws earlier, before anything is
    // inserted or deleted.
    return file.delete()
}
