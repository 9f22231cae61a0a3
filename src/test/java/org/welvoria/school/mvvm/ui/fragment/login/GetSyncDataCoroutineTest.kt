/*
 * Calls getSyncDataCoroutine directly against the app database and checks what a sync writes. The
 * access groups and drawers passed in replace what was stored, with one exception: an empty group
 * list leaves the stored groups in place, while an empty drawer list clears the drawers. A reply
 * that names tile server ids under preRequest resets those tiles' preReqId to 0.
 */
package org.welvoria.school.mvvm.ui.fragment.login

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.welvoria.school.controller.MApp
import org.welvoria.school.model.AccessGroups
import org.welvoria.school.model.Drawer
import org.welvoria.school.model.FullTiles

@RunWith(RobolectricTestRunner::class)
@Config(application = MApp::class)
class GetSyncDataCoroutineTest {

    /**
     * Wraps titles in the Ref holder the function takes, numbering ids from 1 in order; for
     * example, groups("Teachers", "Students") yields ids 1 and 2.
     */
    private fun groups(vararg titles: String) = Ref.ObjectRef<List<AccessGroups>>().apply {
        element = titles.mapIndexed { i, title -> AccessGroups(i + 1, title) }
    }

    /** A sync reply carries the user's score. */
    private val data = JsonObject().apply { addProperty("score", 0) }

    @Test
    fun syncStoresGroupsAndMenusAndKeepsTheGroupsWhenNoneCome() = runBlocking {
        val db = MApp.database!!
        // The seeded group 9 must be gone after the first sync, which proves groups are replaced
        // rather than appended.
        db.getAccessGroupsDao().insertAccessGroups(listOf(AccessGroups(9, "Old")))

        getSyncDataCoroutine(data, Ref.IntRef(), groups("Teachers", "Students"), listOf(Drawer().apply { id = 5; title = "Home" }))
        assertEquals(listOf("Teachers", "Students"), db.getAccessGroupsDao().getAccessGroups().map { it.title })
        assertEquals(listOf("Home"), db.getAppDao().getDrawers().map { it.title })

        // An empty group list and an empty drawer list test the two opposite behaviours side by
        // side.
        getSyncDataCoroutine(data, Ref.IntRef(), groups(), emptyList())
        assertEquals(listOf("Teachers", "Students"), db.getAccessGroupsDao().getAccessGroups().map { it.title })
        assertEquals(emptyList<String?>(), db.getAppDao().getDrawers().map { it.title })
    }

    @Test
    fun aSyncClearsThePreRequestOfTheTilesItNames() = runBlocking(Dispatchers.IO) {
        val dao = MApp.database!!.getFullTilesDao()
        dao.insertTiles(listOf(FullTiles().apply { serverId = 7; preReqId = 3 }))
        val withPreRequest = JsonObject().apply { addProperty("score", 0); add("preRequest", JsonArray().apply { add(7) }) }

        getSyncDataCoroutine(withPreRequest, Ref.IntRef(), groups(), emptyList())
        // Tile 7 was stored with preReqId 3, and naming 7 in preRequest must drop it to 0.
        assertEquals(0, dao.getTile(7).preReqId)
    }
}
