/*
 * Posts a PushEvent through the default EventBus when run, carrying the app's showMessage value
 * and a fixed Persian notice saying the access change failed and asking the user to retry shortly.
 */
package org.welvoria.school.controller.extention

import ir.mivaTo.lib.AppSchema
import org.welvoria.school.model.eventBus.PushEvent
import org.greenrobot.eventbus.EventBus

object StopAccessSwitchProcessRunnable : Runnable{
    override fun run() {
        EventBus.getDefault().post(
            PushEvent(
                AppSchema.getInstance().showMessage,
                "متاسفانه فرایند تغییر دسترسی ناموفق بود،لطفا چند ثانیه بعد مجدد امتحان فرمایید."
            )
        )
    }
}
