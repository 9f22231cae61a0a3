/*
 * Status gives the phase and the factories fill the rest. Success takes data, error may keep the
 * data that came with it, and loading never has a message.
 */
package org.welvoria.school.v2.data.model.remote.response.base

/**
 * One state of a remote call: loading, its data on success, or the message of its failure.
 */
data class Result<out T>(val status: Status, val data: T?, val message: String?) {

    enum class Status {
        SUCCESS,
        ERROR,
        LOADING
    }

    companion object {
        fun <T> success(data: T, message: String? = null): Result<T> = Result(Status.SUCCESS, data, message)

        fun <T> error(message: String?, data: T? = null): Result<T> = Result(Status.ERROR, data, message)

        fun <T> loading(data: T? = null): Result<T> = Result(Status.LOADING, data, null)
    }
}
