/*
 * Download cancel listener that ignores the event; its onCancel body is empty.
 */
package org.welvoria.school.controller.extention

import com.downloader.OnCancelListener

object LoadJsonFileFromUrlCancelListener : OnCancelListener {
    override fun onCancel() {}
}
