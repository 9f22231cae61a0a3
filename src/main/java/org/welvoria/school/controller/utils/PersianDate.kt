package org.welvoria.school.controller.utils

import ir.hamsaa.persiandatepicker.util.PersianCalendar
import java.util.Locale

/**
 * Today's Persian (Solar Hijri) date; in the format Y is the year, m the month and d the day,
 * both two digits, so "Y/m/d" gives "1403/02/09".
 */
fun persianCurrentDate(format: String = "Y/m/d"): String {
    val calendar = PersianCalendar()
    return format.replace("Y", calendar.persianYear.toString())
        .replace("m", "%02d".format(calendar.persianMonth))
        .replace("d", "%02d".format(calendar.persianDay))
}

/**
 * Pads the month and day of a "year<d>month<d>day" date to two digits, so "1402/3/5" becomes
 * "1402/03/05"; parts that are not numbers are kept as they are.
 */
fun getPDateTwoDigitFormat(delimiter: String, date: String): String {
    return date.split(delimiter).mapIndexed { index, part ->
        val number = part.trim().toIntOrNull()
        if (index > 0 && number != null) String.format(Locale.US, "%02d", number) else part
    }.joinToString(delimiter)
}
