/*
 * When a download is cancelled, stops the access switch process, clears the home-data loading flag
 * and ends refreshing.
 */
package org.welvoria.school.controller.extention

import com.downloader.OnCancelListener
import ir.mivaTo.lib.AppSchema

object DownloadCancelListener : OnCancelListener  {
    override fun onCancel() {
        stopAccessSwitchProcess()
        AppSchema.getInstance().loadingHomeData = false
        disableRefreshing()
        }
}
