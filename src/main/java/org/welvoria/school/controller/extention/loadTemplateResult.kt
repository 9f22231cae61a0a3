/*
 * Reads a cached DynamicApiResult from the template builder DAO by a combined key.
 */
package org.welvoria.school.controller.extention

import org.welvoria.school.controller.MApp
import org.welvoria.school.model.themeBuilder.DynamicApiResult

suspend fun loadTemplateResult(templateApi : String, serverId: Any?) :
        DynamicApiResult? {
    // The key is the two values concatenated, e.g. "home" and 7 give "home7"; a null serverId
    // gives "homenull".
    return MApp.database?.getTemplateBuilderDao()!!.getTemplateResultById(templateApi + serverId)
}
