/*
 * Reads the saved login record and app settings through two DAOs, then sets isLogin on
 * SplashActivity for a registered mobile and hasSetting when settings exist.
 */
package org.welvoria.school.view.activity

import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.extention.saveMobile

/**
 * خواندن اطلاعات لاگین و تنظیمات از دیتابیس
 * @property activity [SplashActivity]
 */
class CheckLoginIoBlock(private val activity: SplashActivity) {

	suspend fun run() {
		val appInfoDao = MApp.database!!.getAppDao()
		val dbHelper = MApp.database!!.getLoginInfoDao()
		val loginInfo = dbHelper.getLoginInfo()
		val loadedSettings = appInfoDao.getSettings()
		if (loginInfo != null && !loginInfo.mobile.isNullOrEmpty()) {
			// Any other status, or a null or empty mobile, leaves isLogin as it was.
			if (loginInfo.status == "registered") {
				saveMobile(activity, loginInfo.mobile!!)
				activity.isLogin = !loginInfo.mobile.isNullOrEmpty()
			}
		}
		if (loadedSettings != null) {
			activity.hasSetting = true
		}
	}
}
