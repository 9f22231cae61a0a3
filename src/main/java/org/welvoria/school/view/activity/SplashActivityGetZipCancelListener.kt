/*
 * Handles download cancellation callbacks from com.downloader by doing nothing.
 */
package org.welvoria.school.view.activity

import com.downloader.OnCancelListener

class SplashActivityGetZipCancelListener : OnCancelListener{
    override fun onCancel() {}
}
