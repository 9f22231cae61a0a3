/*
 * Records an InsertDb action log through initSendLogWorker, then continues with the fragment's
 * callBack.
 */
package org.welvoria.school.view.fragment.authentication

import org.welvoria.school.controller.extention.initSendLogWorker
import org.welvoria.school.model.LogPosition
import org.welvoria.school.model.LogType

internal suspend fun WelcomeFragment.onDbInserted() {
    initSendLogWorker(0,LogType.Action,LogPosition.InsertDb)
    callBack()
}
