/*
 * Download cancel callback that ignores cancellation and triggers no follow-up.
 */
package org.welvoria.school.view.fragment.authentication

import com.downloader.OnCancelListener

internal object ImageZipCancelListener : OnCancelListener {
    override fun onCancel() { }
}
