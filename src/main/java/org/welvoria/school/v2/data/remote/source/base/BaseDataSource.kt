/*
 * Turns a suspending Retrofit call into a LiveData of Result for the data sources that extend this
 * class.
 */
package org.welvoria.school.v2.data.remote.source.base

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import kotlinx.coroutines.Dispatchers
import org.welvoria.school.controller.extention.isNetworkAvailable
import org.welvoria.school.v2.data.model.remote.response.base.BaseResponse
import org.welvoria.school.v2.data.model.remote.response.base.Result
import retrofit2.Response

abstract class BaseDataSource(private val context: Context) {

    /**
     * Runs the call on IO and emits loading, then success or error. A reply whose result is below
     * 1 is an error carrying the server's msg.
     */
    protected fun <T> getResult(call: suspend () -> Response<T>): LiveData<Result<T>> =
        liveData(Dispatchers.IO) {
            emit(Result.loading())
            // When offline, the call is never made, and observers see loading and then this error.
            if (!context.isNetworkAvailable()) {
                emit(Result.error("no network"))
                return@liveData
            }
            val result = try {
                val response = call()
                val body = response.body()
                // A failed status or an empty body falls back to the HTTP message. An empty
                // message becomes, for example, "error 500" for code 500.
                if (!response.isSuccessful || body == null)
                    Result.error(response.message().ifEmpty { "error ${response.code()}" })
                else if (body is BaseResponse && (body.result?.toIntOrNull() ?: 0) < 1)
                    Result.error(body.msg, body)
                else
                    Result.success(body, (body as? BaseResponse)?.msg)
            } catch (e: Exception) {
                Result.error<T>(e.message ?: e.toString())
            }
            emit(result)
        }
}
