/*
 * Cancel callback for a download that ignores cancellation entirely.
 */
package org.welvoria.school.view.fragment.authentication

import com.downloader.OnCancelListener

internal object ZipCancelListener : OnCancelListener {
    override fun onCancel() { }
}
