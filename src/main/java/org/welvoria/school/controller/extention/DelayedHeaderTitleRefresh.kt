/*
 * Restores the header title from the app schema two seconds after being invoked, without blocking
 * the caller.
 */
package org.welvoria.school.controller.extention

import android.content.Context
import android.os.Handler
import android.os.Looper

internal object DelayedHeaderTitleRefresh: (Context) -> Unit {
    override fun invoke(ctx: Context) {
        val mHandler = Handler(Looper.getMainLooper())
        // The runnable runs on the main thread's looper after 2000 ms and sets the header to
        // AppSchema's current headerTitle.
        mHandler.postDelayed(RefreshHeaderTitleRunnable(), 2000)
    }
}
