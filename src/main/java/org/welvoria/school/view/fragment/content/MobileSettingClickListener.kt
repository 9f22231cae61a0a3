/*
 * Any click, on whatever view, opens the mobile data settings through openMobileDataSetting.
 */
package org.welvoria.school.view.fragment.content

import android.view.View
import org.welvoria.school.controller.extention.openMobileDataSetting

class MobileSettingClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        openMobileDataSetting()
    }
}
