/*
 * Turns a date-time string into clock time for display, and falls back to the input when Joda-Time
 * cannot parse it.
 */
package org.welvoria.school.controller.utils

import org.joda.time.DateTime

/**
 * Hour and minute (HH:mm) of an ISO date-time such as a chat message's sendDate; text that is not
 * a date-time is returned as it is.
 */
fun getTimeFormDateTime(dateTime: String?): String {
    if (dateTime.isNullOrEmpty()) return ""
    return try {
        DateTime.parse(dateTime).toString("HH:mm")
    } catch (e: IllegalArgumentException) {
        dateTime
    }
}
