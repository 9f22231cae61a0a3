/*
 * Describes one page as a list of rows plus optional background and video strings; it carries no
 * JSON annotations.
 */
package org.welvoria.school.model

import java.io.Serializable
import java.util.ArrayList

class PageAdapterModel : Serializable {


    var rows: ArrayList<RowAdapterModel>

    var backgroundColor: String? = ""
    var backgroundImage: String? = ""
    var BeforeVideo: String? = ""

    constructor() {
        rows = ArrayList<RowAdapterModel>()
    }


}
