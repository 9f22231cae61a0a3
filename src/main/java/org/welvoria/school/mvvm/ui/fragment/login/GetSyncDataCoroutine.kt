package org.welvoria.school.mvvm.ui.fragment.login

import com.google.gson.JsonObject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import kotlin.jvm.internal.Ref

import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.utils.setSelectedAccess
import org.welvoria.school.model.AccessGroups
import org.welvoria.school.model.Drawer

/**
 * Runs the post-login sync steps in order: pre-requests, then the selected access, then access
 * groups, then the drawer apps and the user's score. Database writes run on Dispatchers.IO.
 */
suspend fun CoroutineScope.getSyncDataCoroutine(
    dataToGo: JsonObject,
    accessId: Ref.IntRef,
    accessGroups: Ref.ObjectRef<List<AccessGroups>>,
    drawer: List<Drawer>
) {

    // Without a "preRequest" key this step is skipped and the sync goes straight to the access and
    // database steps.
    if (dataToGo.asJsonObject.has("preRequest")) {
        val preRequest = dataToGo.asJsonObject["preRequest"].asJsonArray
        val mHashLinks = ArrayList<Int>()

        // Flushes the pending batch once it reaches 90 entries
        preRequest.forEach {
            if (mHashLinks.size >= 90) {
                withContext(Dispatchers.IO) {
                    SmallListPreRequestReset(mHashLinks)()
                }
                mHashLinks.clear()
            }
            // The DAO binds each entry as an Int server id.
            mHashLinks.add(it.asInt)
        }
        if (mHashLinks.isNotEmpty()) {
            withContext(Dispatchers.IO) {
                SmallListPreRequestReset(mHashLinks)()
            }
        }
    }

    // An accessId of zero is treated as "none selected", so the current selection is left as it
    // is.
    if (accessId.element != 0) {
        setSelectedAccess(accessId.element)
    }

    // An empty group list skips the delete-and-insert, so stored access groups stay as they are.
    if (accessGroups.element.isNotEmpty())
        MApp.database!!.getAccessGroupsDao().let {
            withContext(Dispatchers.IO) {
                it.deleteAndInsertAccess(accessGroups.element)
            }
        }

    // Runs on every call, even with an empty drawer list.
    withContext(Dispatchers.IO) {
        MApp.database!!.getAppDao().deleteAndInsertDrawers(drawer)
        MApp.database!!.profileDao.updateProfileScore(dataToGo["score"].asInt)
    }
}
