/*
 * Exposes getTransaction as a suspend extension on MainActivity.
 */
package org.welvoria.school.mvvm.ui.activity.main

import org.welvoria.school.controller.extention.getTransaction

suspend fun MainActivity.loadTransaction() = getTransaction()
