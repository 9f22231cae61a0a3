package org.welvoria.school.model

import java.io.Serializable
import java.util.ArrayList

/**
 * Page layout as a list of rows. It has no Gson annotations, so it is filled in code, not mapped
 * from JSON keys.
 */
class PageAdapterModel : Serializable {


    var Rows: ArrayList<RowAdapterModel>

    var BackgroundColor: String? = ""
    var BackgroundImage: String? = ""
    var BeforeVideo: String? = ""

    /**
     * Rows starts empty, never null, so callers can iterate without a check.
     */
    constructor() {
        Rows = ArrayList<RowAdapterModel>()
    }


}
