/*
 * Parses the JSON text into an array of tiles with Gson, inserts them through the DAO only when
 * parsing yields an array, then deletes the file.
 */
package org.welvoria.school.view.activity

import com.google.gson.Gson

import java.io.File

import org.welvoria.school.model.FullTiles
import org.welvoria.school.model.dao.FullTilesDao

fun insertTilesAndDelete(tileDao: FullTilesDao, tilesData: String?, file: File): Boolean {
    val tiles2 = Gson().fromJson(tilesData, Array<FullTiles>::class.java)
    if (tiles2 != null) tileDao.insertTiles(tiles2.toList())
    return file.delete()
}
