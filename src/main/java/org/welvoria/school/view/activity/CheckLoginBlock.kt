package org.welvoria.school.view.activity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * ترد بررسی وضعیت لاگین
 * @property activity [SplashActivity]
 */
class CheckLoginBlock(private val activity: SplashActivity) {
	/**
	 * اجرای عملیات
	 */
	suspend fun run() = withContext(Dispatchers.IO) {
		// Moves the database reads onto the IO dispatcher, off the caller's thread.
		CheckLoginIoBlock(activity).run()
	}
}
