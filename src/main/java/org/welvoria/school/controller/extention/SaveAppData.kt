package org.welvoria.school.controller.extention

import com.google.gson.JsonObject
import ir.mivaTo.lib.AppSchema
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.utils.setSelectedAccess
import org.welvoria.school.model.AccessGroups
import org.welvoria.school.model.BookmarkTiles
import org.welvoria.school.model.Drawer
import org.welvoria.school.model.FavTiles
import org.welvoria.school.model.eventBus.LoadAppEvent
import org.welvoria.school.model.dao.AccessGroupDao
import org.welvoria.school.model.dao.AppDetailsDao
import org.welvoria.school.model.dao.FullTilesDao
import org.welvoria.school.model.dao.ProfileDao
import retrofit2.Response
import kotlin.jvm.internal.Ref

suspend fun saveAppData(
    accessId: Int,
    favTilesArray: ArrayList<FavTiles>,
    bookTilesArray: ArrayList<BookmarkTiles>,
    accessGroups: Ref.ObjectRef<List<AccessGroups>>,
    response: Response<*>,
    drawers: List<Drawer>,
    score: String
) {
    val fullTilesDao: FullTilesDao = MApp.database!!.getFullTilesDao()
    val appDao: AppDetailsDao = MApp.database!!.getAppDao()
    val profileDao: ProfileDao = MApp.database!!.profileDao
    val accessGroupsDao: AccessGroupDao = MApp.database!!.getAccessGroupsDao()
    // An empty list leaves stored favorites untouched instead of clearing them; bookmarks and
    // access groups follow the same rule.
    if (favTilesArray.size > 0)
        withContext(Dispatchers.IO) {
            fullTilesDao.deleteAllFavoriteTiles()
            fullTilesDao.insertAllFavorites(favTilesArray)
        }
    if (bookTilesArray.size > 0)
        withContext(Dispatchers.IO) {
            fullTilesDao.deleteAllBookmarks()
            fullTilesDao.insertAllBookmarks(bookTilesArray)
        }
    if (accessGroups.element.isNotEmpty())
        withContext(Dispatchers.IO) {
            accessGroupsDao.deleteAndInsertAccess(accessGroups.element)
        }
    // Zero means no access change. Marked once the groups above are stored, so their insert does
    // not drop the mark.
    if (accessId != 0)
        setSelectedAccess(accessId)

    // Throws if the body is null or not a JSON object, or if "data" is absent, after the earlier
    // writes have already run.
    val data = (response.body()!! as JsonObject).get("data")
    if (data.asJsonObject.has("price")) {
        val price = (response.body()!! as JsonObject).get("data").asJsonObject
            .get("price").asJsonArray
        val priceList = ArrayList<Int>()
        // ids are saved in batches of 90
        price.forEach {
            it.asInt.let { priceItem ->
                priceList.add(priceItem)
                // Flushes every 90 ids, e.g. 200 ids give updatePriceToZero calls of 90 and 90,
                // then one with the remaining 20.
                if (priceList.size >= 90) {
                    withContext(Dispatchers.IO) {
                        fullTilesDao.updatePriceToZero(priceList)
                    }

                    priceList.clear()
                }
            }
        }
        // The remainder, or a list under 90, goes through a last updatePriceToZero; an exact multiple of 90
        // never calls it.
        if (priceList.size > 0)
            withContext(Dispatchers.IO) {
                fullTilesDao.updatePriceToZero(priceList)
            }
        // the page shows the tiles' new prices, as after a zip
        if (price.size() > 0) EventBus.getDefault().post(LoadAppEvent(AppSchema.instance.reloadPage))
    }

    if (data.asJsonObject.has("preRequest")) {
        val preRequest = (response.body()!! as JsonObject).get("data").asJsonObject
            .get("preRequest").asJsonArray
        val preRequestList = ArrayList<Int>()
        preRequest.forEach {
            it.asInt.let { preRequestItem ->
                preRequestList.add(preRequestItem)
                // Same batching as price: full batches of 90 and any remainder go to
                // updatePreRequestIdToZero.
                if (preRequestList.size >= 90) {
                    withContext(Dispatchers.IO) {
                        fullTilesDao.updatePreRequestIdToZero(preRequestList)
                    }

                    preRequestList.clear()
                }
            }
        }
        if (preRequestList.size > 0)
            withContext(Dispatchers.IO) {
                fullTilesDao.updatePreRequestIdToZero(preRequestList)
            }
    }
    withContext(Dispatchers.IO) {
        appDao.deleteAndInsertDrawers(drawers)
        // An unparsable score returns from the IO block without updating the profile; drawers are
        // still replaced first.
        profileDao.updateProfileScore(score.toIntOrNull() ?: return@withContext)
    }
}
