/*
 * Turns member search and chat creation into calls on RetrofitInstance.api, wrapping string values
 * as text/plain request bodies. Both methods are suspend and return the raw Retrofit Response, so
 * status checks and IOException handling are left to the caller.
 */
package org.welvoria.school.mvvm.ui.fragment.masterchat.memberSearch

import okhttp3.MediaType
import okhttp3.RequestBody

import org.welvoria.school.controller.core.AppDatabase
import org.welvoria.school.mvvm.data.api.RetrofitInstance
import org.welvoria.school.mvvm.data.repository.discuss.ChatCreationResponse
import org.welvoria.school.mvvm.ui.fragment.masterchat.memberSearch.response.MemberSearchResponse

import retrofit2.Response

class MembersSearchRepository(
    val db : AppDatabase
) {

    suspend fun searchMembers(
        searchTxt : String
    ): Response<MemberSearchResponse> {
        val txt = RequestBody.create(MediaType.parse("text/plain"), searchTxt)

        return RetrofitInstance.api.searchMember(txt)
    }

    suspend fun createChat(
        title : String,
        userId : Int
    ): Response<ChatCreationResponse> {
        val titleRequest = RequestBody.create(MediaType.parse("text/plain"), title)
        val userIdRequest = RequestBody.create(MediaType.parse("text/plain"), userId.toString())
        // The title is sent as a text/plain body, while the user id is sent as a one-element list
        // of Int.
        return RetrofitInstance.api.createChat(titleRequest,
            arrayListOf(userId))
    }

}
