/*
 * Wraps a field id and a search text as two text/plain request bodies, passes them to the API's
 * searchSelectData call and returns the raw Retrofit response for the caller to check.
 */
package org.welvoria.school.mvvm.data.repository.dialogs.searchselect

import okhttp3.MediaType
import okhttp3.RequestBody

import org.welvoria.school.mvvm.data.api.RetrofitInstance
import org.welvoria.school.mvvm.data.models.remote.response.searchselect.SearchSelectResponse

import retrofit2.Response

class SearchSelectRepository {

    suspend fun searchQuery(fieldId: String, query: String): Response<SearchSelectResponse> {

        val code = RequestBody.create(MediaType.parse("text/plain"), fieldId)
        val qRequest = RequestBody.create(MediaType.parse("text/plain"), query)

        return RetrofitInstance.api.searchSelectData(code, qRequest)
    }

}
