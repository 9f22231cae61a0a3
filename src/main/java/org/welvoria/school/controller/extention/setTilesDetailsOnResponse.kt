/*
 * Replaces the whole tile details table with the given list on the IO dispatcher.
 */
package org.welvoria.school.controller.extention

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.welvoria.school.controller.MApp
import org.welvoria.school.model.TileDetails

suspend fun setTilesDetailsOnResponse(dataArrayList : List<TileDetails>) = withContext(Dispatchers.IO){

    val list = MApp.database?.tileDetailsDao!!.findAll()
    // The delete runs before any insert, so an empty list leaves the table empty.
    MApp.database?.tileDetailsDao!!.DeleteAll(list)

    val dao = MApp.database?.tileDetailsDao!!

    for (i in dataArrayList.indices){
        dao.inserDetails(dataArrayList[i])
    }

}
