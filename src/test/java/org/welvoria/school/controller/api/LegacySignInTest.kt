/*
 * Walks the code sign-in against TestBackend.server. login asks for a code, the code is read back
 * from the server's outbox, sendVerifyCode confirms it, and getSyncData names a zip of tiles to
 * download. The titles in that zip must match, in order, a group of tiles in the server's seed
 * resource. userToken rebuilds the app's header map on every call, and the mobile number is what
 * ties the steps to one user.
 */
package org.welvoria.school.controller.api

import android.util.Base64
import com.google.gson.Gson
import java.net.URL
import java.util.zip.ZipInputStream
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import okhttp3.MediaType
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.welvoria.school.TestBackend
import org.welvoria.school.controller.extention.getStatus
import org.welvoria.school.model.FullTiles

@RunWith(RobolectricTestRunner::class)
class LegacySignInTest {

    private val api = TestBackend.server.let { ApiService.apiInterface }

    // the header map of Utils.getuserToken (token = AES(app key, deviceId + 32 chars + mobile))
    private fun userToken(mobile: String): Map<String, String> {
        val cipher = Cipher.getInstance("AES")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(TestBackend.APP_KEY.toByteArray(), "AES"))
        val token = Base64.encodeToString(cipher.doFinal(("device-1" + "x".repeat(32) + mobile).toByteArray()), Base64.NO_WRAP)
        return mapOf("token" to token, "deviceId" to "device-1", "appId" to "1")
    }

    /**
     * Each form field goes out as a text/plain body, matching the RequestBody parameters of these
     * calls.
     */
    private fun text(value: String) = RequestBody.create(MediaType.parse("text/plain"), value)

    @Test
    fun codeSignInThenSyncGivesTheTilesZip() {
        val mobile = "09125550001"
        assertEquals(1, api.login(userToken(mobile)).execute().body()!!.getStatus().result)
        // The last outbox message for this mobile holds the code; filtering by mobile skips
        // messages sent for other tests.
        val code = TestBackend.server.outbox.last { it.mobile == mobile }.text
        val confirm = api.sendVerifyCode(userToken(mobile), text(code), text("Nima"), text("Amini"), text("")).execute()
        assertEquals(1, confirm.body()!!.getStatus().result)

        val sync = api.getSyncData(userToken(mobile), text("0"), text("1"), text("35"), text("test"), text("device-1"), text("2"))
            .execute().body()!!
        // The reply names a .zip file. Its base name, with _Small added, is fetched from the
        // download path under ApiService.baseUrl.
        val fileName = sync["data"].asJsonObject["fileName"].asString.removeSuffix(".zip")
        // Every entry except the one ending in _BaseData.txt is a JSON array of FullTiles.
        // readText stops at the end of the current entry, and the lazy sequence reads each entry
        // before it asks for the next.
        val tiles = ZipInputStream(URL(ApiService.baseUrl + "api/download/GetBaseData/${fileName}_Small.zip").openStream()).use { zip ->
            generateSequence { zip.nextEntry }.filterNot { it.name.endsWith("_BaseData.txt") }
                .flatMap { Gson().fromJson(zip.reader().readText(), Array<FullTiles>::class.java).asSequence() }.toList()
        }
        // The expected titles come from tiles group "2" in the seed resource, in their listed
        // order.
        val group = com.google.gson.JsonParser.parseReader(javaClass.getResourceAsStream("/stubs/server/seed.json")!!.reader())
            .asJsonObject.getAsJsonObject("tiles").getAsJsonArray("2").map { it.asJsonObject["Title"].asString }
        assertEquals(group, tiles.map { it.title })
    }

    @Test
    fun wrongCodeIsRefused() {
        val mobile = "09125550002"
        api.login(userToken(mobile)).execute()
        // Confirming with a code the server did not send is refused with 0.
        val confirm = api.sendVerifyCode(userToken(mobile), text("-1"), text("A"), text("B"), text("")).execute()
        assertEquals(0, confirm.body()!!.getStatus().result)
    }
}
