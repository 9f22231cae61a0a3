/*
 * Tile click action: when the network is up it opens the tile's eventData as a URL through
 * openUrlInChrome; otherwise it shows a one-button internet-error dialog on AppSchema's
 * activityContext.
 */
package org.welvoria.school.controller.extention

import ir.mivaTo.lib.AppSchema

import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.model.TileAdapterModel

internal class OpenUrlEventClick(
    private val item: TileAdapterModel
) : () -> Unit {

    override fun invoke() {

        // The check runs on every click, so changes in connectivity after the action is created
        // are taken into account.
        if (isNetworkAvailable(MApp.applicationContext()))
            openUrlInChrome(
                MApp.applicationContext(),
                item.eventData
            )

        else showMessage(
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
