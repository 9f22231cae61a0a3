/*
 * Starts GetDataManager for a Food scope and waits until AppSchema reports that scope's zip work
 * as FINISHED, then checks the foods stored in the pg database. TestWork.start must run before
 * getData, so the work is enqueued on the test's WorkManager.
 */
package org.welvoria.school.controller.service

import android.os.Environment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import ir.mivaTo.lib.AppSchema
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowEnvironment
import org.welvoria.school.TestBackend
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.utils.GetDataManager
import org.welvoria.school.controller.utils.TaskStatus
import org.welvoria.school.model.painandgain.Food

@RunWith(RobolectricTestRunner::class)
class GetZipDataWorkManagerTest {

    /**
     * The registry is set to RESUMED at once, so anything observed through this owner is active
     * from the start.
     */
    private val owner = object : LifecycleOwner {
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override fun getLifecycle(): Lifecycle = registry
    }

    @Test
    fun theScopesZipIsDownloadedUnzippedAndImported() {
        TestBackend.server
        // Mounted external storage with an added directory gives the download somewhere to save
        // the zip.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        ShadowEnvironment.addExternalDir("obb-storage")
        TestWork.start(RuntimeEnvironment.getApplication())
        val food = Food()

        GetDataManager(owner, food).getData(0)

        // The status map is keyed by the scope's toString, and its value ends as FINISHED's name.
        TestWork.waitUntil { AppSchema.getInstance().getZipDataStatus[food.toString()] == TaskStatus.FINISHED.name }
        assertEquals(listOf("Apple", "Yogurt"), runBlocking(Dispatchers.IO) { MApp.pgDatabase!!.getFoodDao().getAllFoods() }.map { it.title })
    }
}
