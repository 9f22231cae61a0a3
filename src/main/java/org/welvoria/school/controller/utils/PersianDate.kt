/*
 * Formats today's date from the library's Persian calendar by filling placeholder letters in a
 * pattern.
 */
package org.welvoria.school.controller.utils

import ir.hamsaa.persiandatepicker.util.PersianCalendar

/**
 * Today's Persian (Solar Hijri) date; in the format Y is the year, m the month and d the day,
 * both two digits, so "Y/m/d" gives "1403/02/09".
 */
fun persianCurrentDate(format: String = "Y/m/d"): String {
    val calendar = PersianCalendar()
    // Every Y, m and d in the pattern is replaced, wherever it occurs, and in that order.
    return format.replace("Y", calendar.persianYear.toString())
        .replace("m", "%02d".format(calendar.persianMonth))
        .replace("d", "%02d".format(calendar.persianDay))
}
