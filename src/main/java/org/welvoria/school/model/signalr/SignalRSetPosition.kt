/*
 * Pairs a position number with an integer value, and both can change.
 */
package org.welvoria.school.model.signalr

data class SignalRSetPosition(
    var position: Int,
    var value: Int
)
