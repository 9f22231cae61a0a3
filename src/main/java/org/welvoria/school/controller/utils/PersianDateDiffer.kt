/*
 * Computes an age in whole Persian years from a date string to today.
 */
package org.welvoria.school.controller.utils

import ir.hamsaa.persiandatepicker.util.PersianCalendar

/**
 * Whole years from a Persian date (year, month, day joined by separator) to today, as an age.
 */
fun differCurrentPersianDatePerYear(date: String, separator: String): Int {
    val (year, month, day) = date.split(separator).map { it.trim().toInt() }
    val today = PersianCalendar()
    var years = today.persianYear - year
    // Subtract a year when this year's anniversary has not come yet: today 1403/02/09 against
    // 1390/05/01 gives 13, then 12 because month 2 is before month 5.
    if (today.persianMonth < month || (today.persianMonth == month && today.persianDay < day)) years--
    return years
}
