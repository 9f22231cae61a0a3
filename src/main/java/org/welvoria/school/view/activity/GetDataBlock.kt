/*
 * Loads the access group on the IO dispatcher, then calls getAppData back on the caller's context.
 */
package org.welvoria.school.view.activity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.welvoria.school.model.AccessGroups

/**
 * @property activity [SplashActivity]
 */
class GetDataBlock(private val activity: SplashActivity) {
	suspend fun run() {
		withContext(Dispatchers.IO) {
			LoadAccessGroupBlock(activity).run()
		}
		// A null result is replaced with a new AccessGroups, so getAppData always sees a value.
		if (activity.selectedAccess == null) {
			activity.selectedAccess = AccessGroups()
		}
		activity.getAppData()
	}
}
