/*
 * Copies the saved settings' bar colour into the given holder, or null when the database, DAO or
 * settings are missing.
 */
package org.welvoria.school.v2.ui.feedback

import kotlin.jvm.internal.Ref

import org.welvoria.school.controller.MApp

suspend fun loadBarColor(barColor: Ref.ObjectRef<String?>) {
    MApp.database?.getAppDao()?.getSettings().let {
        if (it == null) {
            barColor.element = null
            return@let
        }

        barColor.element = it.barColor
    }
}
