/*
 * Checks that ApiService.apiInterface can send getPainData to a full URL with a form field, and
 * that each JSON element in the reply decodes with Gson into a StudentRequest.
 */
package org.welvoria.school.controller.api

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.welvoria.school.TestBackend
import org.welvoria.school.model.painandgain.remote.StudentRequest

@RunWith(RobolectricTestRunner::class)
class ApiServiceTest {

    @Test
    fun namedAddressReachesTheStandInAndParsesIntoTheAppsClass() {
        // Read only for its side effect, so the server is in place before the shared interface
        // makes its first call.
        TestBackend.server
        val response = ApiService.apiInterface.getPainData(
            "https://app.example/Api/Flow/mapProcess/266", mapOf("Value_1303" to "09120000002")
        ).execute()
        val requests = response.body()!!.map { Gson().fromJson(it, StudentRequest::class.java) }
        assertEquals(listOf("Sara Karimi"), requests.map { it.fullName })
    }
}
