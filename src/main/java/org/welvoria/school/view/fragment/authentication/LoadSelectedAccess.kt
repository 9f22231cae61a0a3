/*
 * Loads the checked access group off the main thread, then requests data with it.
 */
package org.welvoria.school.view.fragment.authentication

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.welvoria.school.controller.utils.getCheckedAccessGroup
import org.welvoria.school.model.AccessGroups

internal suspend fun WelcomeFragment.loadSelectedAccess() {
    //get current selected access
    withContext(Dispatchers.IO) {
        selectedAccess = getCheckedAccessGroup()
    }
    // A null result is replaced by a default AccessGroups, so selectedAccess is non-null when
    // getData runs.
    if (selectedAccess == null)
        selectedAccess = AccessGroups()
    getData()
}
