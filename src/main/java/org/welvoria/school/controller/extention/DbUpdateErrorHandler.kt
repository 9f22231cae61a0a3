package org.welvoria.school.controller.extention

import android.content.Context
import android.os.Handler
import android.os.Looper

import ir.mivaTo.lib.AppSchema

/**
 * Ends loading and refreshing, shows an error title, and after two seconds restores the schema
 * title.
 */
internal object DbUpdateErrorHandler: (Context) -> Unit {
    override fun invoke(ctx: Context) {
        stopAccessSwitchProcess()
        // mark home data as no longer loading
        AppSchema.getInstance().loadingHomeData = false
        disableRefreshing()
        // show error message in header
        setHeaderTitle("خطا در دریافت اطلاعات")
        val mHandler = Handler(Looper.getMainLooper())
        mHandler.postDelayed(ResetHeaderTitleRunnable(), 2000)
    }
}
