/*
 * Stores a click log for tile 1001 through initSendLogWorker and waits until the worker delivers
 * it to TestBackend.server. The delivered log must carry the saved mobile, the type and the
 * position. TestWork.start runs first so the worker runs under the test's WorkManager. The stored
 * row is still there after sending.
 */
package org.welvoria.school.controller.service

import ir.mivaTo.lib.AppSchema
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.welvoria.school.TestBackend
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.core.MSharePk
import org.welvoria.school.controller.extention.initSendLogWorker
import org.welvoria.school.model.LogPosition
import org.welvoria.school.model.LogType

@RunWith(RobolectricTestRunner::class)
class SendLogWorkerTest {

    @Test
    fun aTileLogIsStoredThenSentWithTheUsersToken() {
        val server = TestBackend.server
        val context = RuntimeEnvironment.getApplication()
        TestWork.start(context)
        // The saved mobile is what the sent log carries as its user.
        MSharePk.putString(context, AppSchema.instance.mobileNumber, "09120000001")

        initSendLogWorker(1001, LogType.Click, LogPosition.Main)

        // The logs are read under the server's lock because the worker's thread appends to them.
        TestWork.waitUntil { synchronized(server) { server.logs.any { it["itemId"].asString == "1001" } } }
        val log = synchronized(server) { server.logs.last { it["itemId"].asString == "1001" } }
        assertEquals("09120000001", log["mobile"].asString)
        // Type and position arrive as strings, so the enum values are compared as text.
        assertEquals(LogType.Click.getValue().toString(), log["type"].asString)
        assertEquals(LogPosition.Main.getValue().toString(), log["position"].asString)
        // the stored row stays: the home page marks the tiles it names as clicked
        assertEquals(listOf(1001), runBlocking(Dispatchers.IO) { MApp.database!!.logDao.findAll() }.map { it.tileId })
    }
}
