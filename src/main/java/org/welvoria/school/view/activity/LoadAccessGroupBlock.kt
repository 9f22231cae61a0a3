package org.welvoria.school.view.activity

import org.welvoria.school.controller.utils.getCheckedAccessGroup

/**
 * @property activity [SplashActivity]
 */
class LoadAccessGroupBlock(private val activity: SplashActivity) {
	/**
	 * Overwrites any earlier selection, and GetDataBlock replaces a null result.
	 */
	suspend fun run() {
		/** آبجکت امتیاز کاربر*/
		activity.selectedAccess = getCheckedAccessGroup()
	}
}
