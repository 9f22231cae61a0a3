/*
 * Any click, on whatever view, calls openWifiSetting.
 */
package org.welvoria.school.view.fragment.content

import android.view.View
import org.welvoria.school.controller.extention.openWifiSetting

class WifiSettingClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        openWifiSetting()
    }
}
