/*
 * Suspending action that clears every table of the app database; it throws if MApp.database is
 * null.
 */
package org.welvoria.school.controller.extention

import org.welvoria.school.controller.MApp

internal suspend fun forceLogOutAction(){
    MApp.database!!.clearAllTables()
}
