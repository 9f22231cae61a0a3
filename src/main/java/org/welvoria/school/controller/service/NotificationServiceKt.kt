/*
 * Declares a private log tag, "Notif", visible only inside this file.
 */
@file:JvmName("NotificationServiceKt")

package org.welvoria.school.controller.service

private var TAG = "Notif"
