/*
 * Holds one row's tiles; the constructor starts items as an empty list.
 */
package org.welvoria.school.model

import java.io.Serializable
import java.util.ArrayList

class RowAdapterModel : Serializable {

    var items: ArrayList<TileAdapterModel>

    constructor() {
        items = ArrayList<TileAdapterModel>()
    }

}
