/*
 * Sends a rate to the server over the shared SignalR connection, or upserts it into the local
 * database.
 */
package org.welvoria.school.mvvm.data.repository.rate

import android.content.Context
import org.welvoria.school.controller.core.AppDatabase
import org.welvoria.school.controller.service.SignalRWebSocket
import org.welvoria.school.model.signalr.SignalMethods
import org.welvoria.school.mvvm.data.models.local.rate.Rate

class RateRepository(val context: Context, val db: AppDatabase) {

    /**
     * This only sends the rate; nothing here stores it locally.
     */
    fun setRate(rate: Rate) {
        SignalRWebSocket.instance(context = context).invokeMethod(SignalMethods.SET_RATE.value, rate)
    }

    suspend fun insertRate(rate: Rate): Unit = db.rateDao.upsertRate(rate)
}
