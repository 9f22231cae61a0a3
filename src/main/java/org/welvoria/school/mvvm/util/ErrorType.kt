/*
 * Tells apart a failure to reach the server from a reply the server rejected.
 */
package org.welvoria.school.mvvm.util

enum class ErrorType {
    NETWORK_ERROR,
    SERVER_ERROR
}
