/*
 * Passes a transaction list to the app DAO's insert-and-update call on the IO dispatcher, so a
 * main-thread caller suspends rather than blocks.
 */
package org.welvoria.school.mvvm.ui.activity.main

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.welvoria.school.controller.MApp
import org.welvoria.school.model.Transactions

internal suspend fun saveTransactions(transArrayList: List<Transactions>) {
    withContext(Dispatchers.IO) {
        MApp.getDatabase()!!.getAppDao().insertAndUpdateTranaction(transArrayList)
    }
}
