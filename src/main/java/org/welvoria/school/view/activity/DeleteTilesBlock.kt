/*
 * Calls deleteAll on the given FullTilesDao and then logs; it switches no thread, so the caller
 * chooses the dispatcher.
 */
package org.welvoria.school.view.activity

import android.util.Log

import org.welvoria.school.model.dao.FullTilesDao

/**
 * @property tilesDao [FullTilesDao]
 */
class DeleteTilesBlock(private val tilesDao: FullTilesDao) {
	fun run() {
		tilesDao.apply {
			deleteAll()
		}
		Log.d("SplashActivity", "حذف تایل ها  ")
	}
}
