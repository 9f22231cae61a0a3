/*
 * Returns the child objects of a template row, looked up by its rowId.
 */
package org.welvoria.school.controller.extention

import org.welvoria.school.model.themeBuilder.TemplateRows

suspend fun templateRowChildObjects(row: TemplateRows) : List<Any> {
    return getRowChildesById(row.rowId)
}
