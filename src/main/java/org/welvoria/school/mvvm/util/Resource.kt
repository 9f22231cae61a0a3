/*
 * Subclasses only fill the base fields. Success sets data, Error sets message and type, and
 * Loading may carry a message and data but never a type.
 */
package org.welvoria.school.mvvm.util

/**
 * State of a request as the view models post it: Loading, then Success with the data or Error
 * with a message and its ErrorType.
 */
sealed class Resource<T>(
    val data: T? = null,
    val message: String? = null,
    val errorType: ErrorType? = null
) {
    class Success<T>(data: T? = null) : Resource<T>(data)
    class Error<T>(message: String?, data: T? = null, type: ErrorType? = null) : Resource<T>(data, message, type)
    class Loading<T>(message: String? = null, data: T? = null) : Resource<T>(data, message)
}
