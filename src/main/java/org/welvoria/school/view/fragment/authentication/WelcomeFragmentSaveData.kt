/*
 * Writes a welcome response and values the caller has already parsed into the local database.
 * Items under data.preRequest go to resetPreRequestIds in chunks. Then the selected access, access
 * groups, settings and drawers, profile and template tables are written in that order, each on
 * Dispatchers.IO. The Ref parameters are only read here.
 */
package org.welvoria.school.view.fragment.authentication

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.utils.setSelectedAccess
import org.welvoria.school.model.AccessGroups
import org.welvoria.school.model.Drawer
import org.welvoria.school.model.Profile
import org.welvoria.school.model.Settings
import org.welvoria.school.model.themeBuilder.Template
import org.welvoria.school.model.themeBuilder.TemplateChildes
import org.welvoria.school.model.themeBuilder.TemplateRows
import retrofit2.Response

suspend fun saveWelcomeData(
    response: Response<*>,
    selectedAccess: Ref.IntRef,
    accessGroups: Ref.ObjectRef<List<AccessGroups>>,
    settings: Ref.ObjectRef<Settings?>,
    drawerList: List<Drawer>,
    profile: Profile,
    templatesList: Ref.ObjectRef<List<Template>>,
    templateRowsList: Ref.ObjectRef<List<TemplateRows>>,
    templateChildesList: Ref.ObjectRef<List<TemplateChildes>>
) {
    // The cast and the non-null assertion throw if the body is missing or is not a JsonObject, and
    // asJsonObject throws if data is not an object.
    val data = (response.body()!! as JsonObject).get("data")
    if (data.asJsonObject.has("preRequest")) {
        val result = (response.body()!! as JsonObject).get("data").asJsonObject.get("preRequest")
        val jsonArray = result.asJsonArray
        val itemList = ArrayList<JsonElement>()
        for (item in jsonArray) {
            // Pre-request items are handed to resetPreRequestIds in batches of 90, then the
            // buffer is reset.
            if (itemList.size >= 90) {
                withContext(Dispatchers.IO) {
                    resetPreRequestIds(itemList)
                }
                itemList.clear()
            }
            // Items are added after the size check, so a batch of 90 is flushed only when the 91st
            // item arrives; for example, 200 items go out as 90, 90, then 20 after the loop.
            itemList.add(item)
        }
        // Sends the last batch, which holds between 1 and 90 items; only an empty preRequest array
        // leaves nothing here.
        if (itemList.isNotEmpty()) {
            withContext(Dispatchers.IO) {
                resetPreRequestIds(itemList)
            }
        }
    }
    // Zero counts as no selection, so the stored access is left unchanged.
    if ((selectedAccess.element != 0)) {
        setSelectedAccess(selectedAccess.element)
    }
    // An empty list skips the replace and keeps the groups already stored.
    if (accessGroups.element.isNotEmpty()) {
        val accessGroupsDao = MApp.database!!.getAccessGroupsDao()
        withContext(Dispatchers.IO)
        { accessGroupsDao.deleteAndInsertAccess(accessGroups.element) }
    }
    withContext(Dispatchers.IO) {
        MApp.database!!.getAppDao().apply {
            settings.element?.let { deleteAndInsertSettings(it) }
            deleteAndInsertDrawers(drawerList)
        }
    }
    withContext(Dispatchers.IO) {
        MApp.database!!
            .profileDao
            .insertAndUpdate(profile)
    }
    withContext(Dispatchers.IO) {
        MApp.database!!.getTemplateBuilderDao().apply {
            // A null or empty list leaves its template table untouched rather than clearing it.
            if (!templatesList.element.isNullOrEmpty())
                deleteAndUpdateTemplates(templatesList.element)
            if (!templateRowsList.element.isNullOrEmpty())
                deleteAndUpdateTemplateRows(templateRowsList.element)
            if (!templateChildesList.element.isNullOrEmpty())
                deleteAndUpdateTemplateChildes(templateChildesList.element)
        }
    }
}
