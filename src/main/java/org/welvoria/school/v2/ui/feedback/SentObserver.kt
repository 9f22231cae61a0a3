package org.welvoria.school.v2.ui.feedback

import androidx.lifecycle.Observer

import ir.mivaTo.lib.AppSchema

import org.welvoria.school.model.eventBus.PushEvent
import org.greenrobot.eventbus.EventBus

/**
 * If feedback is sent successfully, send event to backPress to go back.
 */
object SentObserver : Observer<Boolean> {

    /**
     * A null or false value is ignored; only true posts the back press event.
     */
    override fun onChanged(sent: Boolean?) {
        if (sent == true)
            EventBus.getDefault().post(PushEvent(AppSchema.instance.onBackPress))
    }
}
