/*
 * Sends an invitation request for a mobile number through the shared Retrofit API, reusing
 * BaseRepository's database access.
 */
package org.welvoria.school.mvvm.ui.fragment.invitation

import okhttp3.MediaType
import okhttp3.RequestBody

import org.welvoria.school.controller.core.AppDatabase
import org.welvoria.school.mvvm.data.api.RetrofitInstance
import org.welvoria.school.mvvm.data.models.remote.response.base.BaseResponses
import org.welvoria.school.mvvm.data.repository.BaseRepository

import retrofit2.Response

class InvitationRepository(db: AppDatabase) : BaseRepository(db) {

    suspend fun sendInvitationMessage(mobile: String): Response<BaseResponses> {
        // The number is wrapped as a text/plain request body part. It is a suspend function, so
        // callers must run it inside a coroutine.
        val mblPart = RequestBody.create(MediaType.parse("text/plain"), mobile)
        return RetrofitInstance.api.sendInvitationMessage(
            mblPart
        )
    }

}
