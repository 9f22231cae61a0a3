/*
 * Tile click action: with a network available it posts an Event with AppSchema's html key and the
 * tile; otherwise it shows a one-button internet-error dialog.
 */
package org.welvoria.school.controller.extention

import ir.mivaTo.lib.AppSchema

import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.model.eventBus.Event
import org.greenrobot.eventbus.EventBus

internal class HtmlEventClick(private val item: TileAdapterModel) : () -> Unit {

    override fun invoke() {
        // The offline branch needs AppSchema.activityContext to be set; a null value throws here
        // because no catch surrounds it.
        if (isNetworkAvailable(MApp.applicationContext())) {
            EventBus.getDefault().post(
                Event(
                    AppSchema.instance.html,
                    item
                )
            )
        } else showMessage(
            AppSchema.instance.activityContext!!,
            title = null,
            desc = MApp.applicationContext()
                .getString(R.string.internet_error),
            btnText1 = MApp.applicationContext()
                .getString(R.string.yes),
            btnText2 = null,
            clickLambda = null
        )
    }
}
