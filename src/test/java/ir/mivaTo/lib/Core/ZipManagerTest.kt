/*
 * Runs ZipManager.unzip on archives built with zip4j in a temporary folder and records the
 * IZipCallback calls. Each test waits for onFinish and checks the outcome; for the right key it
 * also checks the extracted text.
 */
package ir.mivaTo.lib.Core

import android.os.Looper
import ir.mivaTo.lib.Core.Zip.IZipCallback
import ir.mivaTo.lib.Core.Zip.ZipManager
import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.model.enums.EncryptionMethod
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ZipManagerTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private val json = """[{"id":1,"title":"tile"}]"""

    /**
     * Writes the JSON to a file and packs it into a ZIP_STANDARD encrypted archive under key; the
     * archive holds only that one file.
     */
    private fun encryptedZip(key: String): File {
        val source = tmp.newFile("abc_Tiles.txt").apply { writeText(json) }
        val zip = File(tmp.root, "abc_12.zip")
        val params = ZipParameters().apply {
            isEncryptFiles = true
            encryptionMethod = EncryptionMethod.ZIP_STANDARD
        }
        ZipFile(zip, key.toCharArray()).use { it.addFile(source, params) }
        return zip
    }

    /**
     * Keeps the start and progress calls in order as strings, e.g. "100%". The result stays null
     * until onFinish arrives.
     */
    private class Recorder : IZipCallback {
        val events = mutableListOf<String>()
        var result: Boolean? = null
        override fun onStart() { events.add("start") }
        override fun onProgress(percentDone: Int) { events.add("$percentDone%") }
        override fun onFinish(success: Boolean) { result = success }
    }

    /**
     * Idles the main looper so posted callbacks run, sleeping 10 ms between rounds. It gives up
     * after 10 seconds, and the caller's assertions then fail on a null result.
     */
    private fun await(recorder: Recorder) {
        val deadline = System.currentTimeMillis() + 10000
        while (recorder.result == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun unzipDecryptsWithTheAppKey() {
        val zip = encryptedZip("test-app-key")
        val out = File(tmp.root, "CpData/")
        val recorder = Recorder()

        // The output path ends with "/", and the file must appear directly under it.
        ZipManager.unzip(zip.path, out.path + "/", "test-app-key", recorder)
        await(recorder)

        assertEquals(true, recorder.result)
        assertEquals(listOf("start", "100%"), recorder.events)
        assertEquals(json, File(out, "abc_Tiles.txt").readText())
    }

    @Test
    fun wrongKeyFinishesWithFailure() {
        val zip = encryptedZip("test-app-key")
        val recorder = Recorder()

        ZipManager.unzip(zip.path, File(tmp.root, "out").path, "other-key", recorder)
        await(recorder)

        assertEquals(false, recorder.result)
        // Passes if the file is missing or differs from the JSON, so the wrong key may not yield
        // the content.
        assertFalse(File(tmp.root, "out/abc_Tiles.txt").let { it.exists() && it.readText() == json })
    }

    @Test
    fun notAZipFinishesWithFailure() {
        val broken = tmp.newFile("broken.zip").apply { writeText("not a zip") }
        val recorder = Recorder()

        ZipManager.unzip(broken.path, File(tmp.root, "out").path, recorder)
        await(recorder)

        assertTrue(recorder.result == false)
    }
}
