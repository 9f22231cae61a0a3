package org.welvoria.school.view.activity

import android.util.Log

import ir.mivaTo.lib.Core.Zip.IZipCallback

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * دریافت کننده کد بعد از دانلود فایل
 * @property activity [SplashActivity]
 * @property extractPath [String] آدرس مخزن اطلاعات استخراج شده
 * @property detailsAddress [String] آدرس فایل مشخصات
 */
class DownloadCompletedCallback(
	val activity: SplashActivity,
	val extractPath: String,
	val detailsAddress: String,
	val fileName: String,
	val folder: String,
) : IZipCallback {
	override fun onStart() {
		Log.d("SplashActivity", "شروع استخراج اطلاعات  ")
	}

	override fun onProgress(percentDone: Int) {
		Log.d("unzip progress", "$percentDone%")
	}

	/**
	 * A failed extraction fetches the archive again and keeps the tiles; only a successful one
	 * clears the tiles and calls updateDbProcess.
	 */
	override fun onFinish(success: Boolean) {
		if (!success) {
			activity.getZip(fileName, folder, true)
			return
		}
		Log.d("ExtractTest", (File(extractPath).listFiles()?.size ?: 0).toString())
		if (File(extractPath).isDirectory) {
			File(extractPath).deleteOnExit()
		}
		// The follow-up starts on Main, and its tile deletion switches itself to IO.
		GlobalScope.launch(Dispatchers.Main) {
			DownloadFinishBlock(this@DownloadCompletedCallback).run()
		}
	}
}
