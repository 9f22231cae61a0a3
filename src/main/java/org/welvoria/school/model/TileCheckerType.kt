/*
 * Four values for TileChecker.Type, whose default is Free.
 */
package org.welvoria.school.model

enum class TileCheckerType {
    Free,
    NeedReq,
    NeedPayment,
    Clicked
}
