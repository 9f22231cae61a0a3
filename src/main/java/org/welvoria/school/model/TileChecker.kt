/*
 * Groups perReqId, a Type starting at Free, and Msg; it is not Serializable.
 */
package org.welvoria.school.model

class TileChecker {

    var perReqId: Int = 0
    var Type: TileCheckerType = TileCheckerType.Free
    var Msg: String = ""

    constructor() {}

}
