package org.welvoria.school.view.activity

import android.util.Log

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.welvoria.school.controller.MApp
import org.welvoria.school.model.dao.FullTilesDao

/**
 * @property callback [DownloadCompletedCallback]
 */
class DownloadFinishBlock(private val callback: DownloadCompletedCallback) {
	suspend fun run() {
		val fullTilesDao: FullTilesDao = MApp.database!!.getFullTilesDao()
		// Waits on IO until every tile row is deleted, so updateDbProcess starts only after the
		// table is emptied.
		withContext(Dispatchers.IO) {
			DeleteTilesBlock(fullTilesDao).run()
		}
		Log.d("SplashActivity", "فایل های تکست آماده و متد ثبت اطلاعات در دیتابیس فراخوانی میشود")
		//در این حالت کار با اطلاعات مربوط به فایل های تکست پیش میرود تا تمام اطلاعات را در دیتابیس ذخیره کند
		callback.activity.updateDbProcess(
			baseData = callback.detailsAddress,
			extractPath = callback.extractPath,
			fileName = callback.fileName,
			folder = callback.folder,
		)
	}
}
