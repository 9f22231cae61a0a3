/*
 * Exercises the app's databases under Robolectric through the DAOs that MApp and AppDatabase hand
 * out. It covers opening, the order of tiles, the single kept login, negative ids for unsent
 * comments and chat messages and their replacement on delivery, and an upgrade from an existing
 * file. Each test body runs in runBlocking on Dispatchers.IO, so the DAO calls and raw queries run
 * off the main thread while the test still waits for them.
 */
package org.welvoria.school.controller.core

import android.database.sqlite.SQLiteDatabase
import ir.mivaTo.lib.AppSchema
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.welvoria.school.controller.MApp
import org.welvoria.school.model.FullTiles
import org.welvoria.school.model.LoginInfo
import org.welvoria.school.mvvm.data.models.db.chat.MChatMessage
import org.welvoria.school.mvvm.data.models.local.commnet.Comments
import org.welvoria.school.mvvm.data.models.local.discusscomment.DiscussComments
import org.welvoria.school.mvvm.data.models.remote.response.chat.DeliveryChatMessageResponse

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {

    /**
     * Reading writableDatabase makes each database open now, so a table that fails validation
     * fails this test rather than a later one.
     */
    @Test
    fun theDatabasesOpenFromMAppWithTheSchemaTheirImplsDeclare() = runBlocking(Dispatchers.IO) {
        // opening creates the tables and then validates them against the Impl's table list
        assertEquals(46, MApp.database!!.openHelper.writableDatabase.version)
        assertEquals(5, MApp.pgDatabase!!.openHelper.writableDatabase.version)
        assertEquals(3, MApp.shopDb!!.openHelper.writableDatabase.version)
    }

    @Test
    fun tilesOfAParentComeInTheirOrder() = runBlocking(Dispatchers.IO) {
        val dao = MApp.database!!.getFullTilesDao()
        // Tiles 1 and 3 go under parent 7 with order 9 and 7; tile 2 goes under parent 9 with
        // order 8.
        dao.insertTiles((1..3).map { n ->
            FullTiles().apply { serverId = n; parentId = if (n == 2) 9 else 7; order = 10 - n; coverUrl = "c$n" }
        })
        // Parent 7 gives tile 3 (order 7) before tile 1 (order 9), so the lookup sorts by
        // ascending order, and tile 2 of the other parent is left out.
        assertEquals(listOf(3, 1), dao.findByParentId(7).map { it.serverId })
    }

    @Test
    fun onlyTheLastLoginIsKept() = runBlocking(Dispatchers.IO) {
        val dao = MApp.database!!.getLoginInfoDao()
        dao.insertLoginInfo(LoginInfo(mobile = "09120000001", status = "active"))
        dao.insertLoginInfo(LoginInfo(mobile = "09120000002", status = "active"))
        assertEquals("09120000002", dao.getLoginInfo()!!.mobile)
        // The raw count on the table, not the DAO, shows that the second insert replaced the first
        // row instead of adding a second one.
        assertEquals(1L, MApp.database!!.query("SELECT count(*) FROM LoginInfo", null).use { it.moveToFirst(); it.getLong(0) })
    }

    @Test
    fun unsentCommentsCountDownAndLeaveThePendingListOnDelivery() = runBlocking(Dispatchers.IO) {
        val dao = MApp.database!!.commentsDao
        // Unsent comments get ids counting down from -1, and a second one on the same thread takes
        // a new id rather than overwriting the first.
        assertEquals(-1, dao.localUpsertComment(Comments(commentId = "42", comment = "a")))
        assertEquals(-2, dao.localUpsertComment(Comments(commentId = "42", comment = "b")))
        // another thread's unsent comment takes the next id, so it neither replaces nor follows these
        assertEquals(-3, dao.localUpsertComment(Comments(commentId = "43", comment = "c")))
        // Delivering local id -1 as server id 100 takes it out of thread 42's pending list,
        // leaving only -2.
        dao.deliveryComment(100, -1, "2026-01-01")
        assertEquals(listOf(-2), dao.getPendingMessages("42").map { it.id })
        assertEquals(listOf("c"), dao.getPendingMessages("43").map { it.comment })

        val discuss = MApp.database!!.getDiscussDao()
        // The discussion comments count from -1 again although the comments table reached -3, so
        // each table keeps its own counter.
        assertEquals(-1, discuss.localUpsertComment(DiscussComments(commentId = "7", comment = "d")))
        assertEquals(-2, discuss.localUpsertComment(DiscussComments(commentId = "8", comment = "e")))
        assertEquals(listOf("d"), discuss.getPendingMessages("7").map { it.comment })
    }

    @Test
    fun aLocalChatMessageTakesTheServerIdOnDelivery() = runBlocking(Dispatchers.IO) {
        val dao = MApp.database!!.getMChatDao()
        dao.insertLocalChatMessage(MChatMessage(chatId = 3, content = "hi", sendStatus = "pending"), "device")
        val local = dao.getLocalMessages().single()
        assertTrue(local.id < 0 && local.localKey!!.startsWith("device_"))

        // The delivery answer is matched by the local key, not the negative id; the message then
        // carries server id 55 and no longer counts as local.
        dao.updateDeliveryMessages(listOf(DeliveryChatMessageResponse(55, local.localKey!!, 0)))
        assertTrue(dao.getLocalMessages().isEmpty())
        assertEquals(55, dao.getLastMessage(3).id)
    }

    @Test
    fun migrationKeepsMatchingTablesAndRebuildsChangedOnes() = runBlocking(Dispatchers.IO) {
        val context = RuntimeEnvironment.getApplication()
        val file = context.getDatabasePath(AppSchema.getInstance().databaseName)
        file.parentFile!!.mkdirs()
        // A version-45 file is written at the path the schema names before AppDatabase opens it:
        // FavTiles with the expected layout and one row, and LoginInfo with a layout that differs.
        SQLiteDatabase.openOrCreateDatabase(file, null).apply {
            execSQL("CREATE TABLE FavTiles (`server_Id` INTEGER NOT NULL, PRIMARY KEY(`server_Id`))")
            execSQL("INSERT INTO FavTiles VALUES (7)")
            execSQL("CREATE TABLE LoginInfo (id INTEGER PRIMARY KEY, mobile TEXT)")
            version = 45
            close()
        }
        // Opening upgrades from 45: row 7 survives in the matching FavTiles table, while LoginInfo
        // is rebuilt and comes back empty.
        val db = AppDatabase.instance(context)
        assertEquals(listOf(7), db.getFullTilesDao().getFavoriteIDs().map { it.server_Id })
        assertNull(db.getLoginInfoDao().getLoginInfo())
        db.close()
    }
}
