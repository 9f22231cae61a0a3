/*
 * Inserts tile files into the database before looking up the checked access group, and returns a
 * default AccessGroups when that lookup yields null.
 */
package org.welvoria.school.controller.extention

import org.welvoria.school.controller.utils.getCheckedAccessGroup
import org.welvoria.school.model.AccessGroups

suspend fun loadCheckedAccessGroup(): AccessGroups {
    insertTileFilesToDB()
    return getCheckedAccessGroup() ?: AccessGroups()
}
