/*
 * Small app-wide side effects run around a sync. Some post EventBus events that the main screen
 * and the drawer act on, one closes the access-switch waiting dialog kept in AppSchema, and one
 * clears the page data that AppSchema caches.
 */
package org.welvoria.school.controller.extention

import android.os.Handler
import android.os.Looper

import com.orhanobut.dialogplus.DialogPlus

import ir.mivaTo.lib.AppSchema

import org.greenrobot.eventbus.EventBus
import org.welvoria.school.model.eventBus.LoadAppEvent
import org.welvoria.school.model.eventBus.PushEvent

/** The event key under which the main screen shows a new header title. */
const val HEADER_TITLE_EVENT = "headerTitle"

/**
 * Shows [title] in the main screen's header; AppSchema's headerTitle keeps the page's own title,
 * which the header returns to afterwards.
 */
fun setHeaderTitle(title: String) {
    // PushEvent is posted with HEADER_TITLE_EVENT as its key and the title as its data.
    EventBus.getDefault().post(PushEvent(HEADER_TITLE_EVENT, title))
}

/**
 * Ends an access-group switch: the waiting dialog opened for it is closed.
 */
fun stopAccessSwitchProcess() {
    // A null dialog, or one of another type, ends the call. The field is cleared first, so a
    // second call does nothing.
    val dialog = AppSchema.instance.waitingDialog as? DialogPlus ?: return
    AppSchema.instance.waitingDialog = null
    // The dismissal is posted to the main looper, so this may be called from any thread.
    Handler(Looper.getMainLooper()).post { if (dialog.isShowing) dialog.dismiss() }
}

fun disableRefreshing() {
    // The event carries AppSchema's disableSwipeRefresher value, which its subscriber acts on.
    EventBus.getDefault().post(LoadAppEvent(AppSchema.instance.disableSwipeRefresher))
}

/**
 * Forgets the page data kept from the previous sync (sliders, templates, votes, roulettes), so the
 * pages are built again from the new data.
 */
fun resetSchemaData() {
    AppSchema.instance.apply {
        sliderTiles.clear()
        middleSlider.clear()
        dataContainer.clear()
        voteResult.clear()
        rollAdapter.clear()
        rollAdapterData.clear()
        rollAdapterAnswered.clear()
        dynamicWebServices.clear()
        templateAdapterResult.clear()
        sliderPositionHistory.clear()
    }
}

/**
 * Asks the drawer to show the profile again after it changed.
 */
fun setDrawerProfileDetails() {
    // The event carries AppSchema's initProfileDetails value as its key.
    EventBus.getDefault().post(PushEvent(AppSchema.instance.initProfileDetails))
}
