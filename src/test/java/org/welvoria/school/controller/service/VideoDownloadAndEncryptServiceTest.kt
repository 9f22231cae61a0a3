/*
 * Checks that the download service stores a lesson video encrypted. The test first fetches the
 * plain bytes from the test backend itself. It then starts the service with the same URL and title
 * and waits for the file under the OBB directory to reach that size. Finally it decrypts the file
 * with AES in CTR mode under the app key and compares the result with the plain bytes.
 */
package org.welvoria.school.controller.service

import android.content.Intent
import android.os.Environment
import java.io.File
import java.net.URL
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowEnvironment
import org.welvoria.school.TestBackend

@RunWith(RobolectricTestRunner::class)
class VideoDownloadAndEncryptServiceTest {

    @Test
    fun theVideoIsStoredEncryptedWithTheAppKey() {
        val url = TestBackend.server.baseUrl() + "api/download/Video/lesson1.mp4"
        val video = URL(url).readBytes()
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        ShadowEnvironment.addExternalDir("obb-storage")
        val context = RuntimeEnvironment.getApplication()
        // The service is expected to write to CCMe/<videoTitle> under obbDir, so that folder is
        // made first.
        val file = File(context.obbDir, "CCMe/lesson1.mp4").also { it.parentFile!!.mkdirs() }

        val intent = Intent(context, VideoDownloadAndEncryptService::class.java)
            .putExtra("videoUrl", url).putExtra("videoTitle", "lesson1.mp4")
        Robolectric.buildService(VideoDownloadAndEncryptService::class.java, intent).create().startCommand(0, 1)

        // CTR mode adds no padding, so a finished encrypted file has exactly the plain length;
        // that is why the length alone marks the end of the write.
        TestWork.waitUntil { file.length() == video.size.toLong() }
        val stored = file.readBytes()
        assertFalse(stored.contentEquals(video))
        val cipher = Cipher.getInstance("AES/CTR/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(TestBackend.APP_KEY.toByteArray(), "AES"), IvParameterSpec(ByteArray(16)))
        assertArrayEquals(video, cipher.doFinal(stored))
    }
}
