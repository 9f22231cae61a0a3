/*
 * Wraps DAO calls on databases reached through MApp. Writes are launched on GlobalScope with the
 * IO dispatcher, so callers return before they finish. Selecting an access group reads the list,
 * flags matching accessIds 1 and others 0, then writes it back.
 */
package org.welvoria.school.controller.utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.welvoria.school.controller.MApp
import org.welvoria.school.model.AccessGroups
import org.welvoria.school.model.FullTiles
import org.welvoria.school.model.painandgain.PainProfile

fun insertTilesDataToDB(tiles : List<FullTiles>){
    GlobalScope.launch(Dispatchers.IO) {
        withContext(Dispatchers.IO) {
            MApp.database!!.getFullTilesDao().upsertTiles(tiles)
        }

    }
}


suspend fun checkAccessGroup(accessGroups: List<AccessGroups>, selectedAccess: Int) {
    for (i in accessGroups) {
        // Example: selectedAccess 3 over ids 1, 3, 5 gives 0, 1, 0; no match leaves all 0.
        i.isSelected = if (i.accessId == selectedAccess) 1 else 0
    }

    // Flags are set before this launch, so the write sees them.
    GlobalScope.launch(Dispatchers.IO) {
        MApp.database!!.getAccessGroupsDao().insertAndCheckAccessGroup(
            accessGroups
        )
    }
}

suspend fun getCheckedAccessGroup(): AccessGroups {

    var accessGroup = AccessGroups()
    withContext(Dispatchers.IO) {
        accessGroup = MApp.database!!.getAccessGroupsDao().getSelectedAccess()
    }
    return accessGroup
}

suspend fun getAccessList(): List<AccessGroups> {
    val list = ArrayList<AccessGroups>()
    // Runs on the caller's dispatcher; setSelectedAccess wraps it in IO.
    return MApp.database!!.getAccessGroupsDao().getAccessGroups()
}

fun setSelectedAccess(accessId: Int) {

    GlobalScope.launch(Dispatchers.IO) {
        var accessList: List<AccessGroups> = ArrayList<AccessGroups>()
        withContext(Dispatchers.IO) {
            accessList = getAccessList()
        }
        // The write is launched separately, so this coroutine ends before it completes.
        checkAccessGroup(accessList, accessId)
    }
}

fun updateGenderPainProfile(painProfile: PainProfile) {

        GlobalScope.launch(Dispatchers.IO) {
            // No result or failure reaches the caller.
            MApp.pgDatabase!!.getPainProfileDao().updateGenderPainProfile(painProfile)
        }
}
