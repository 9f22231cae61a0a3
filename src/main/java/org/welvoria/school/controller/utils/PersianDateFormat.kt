/*
 * Reformats and compares Persian dates written as year, month and day joined by a separator, using
 * the library's Persian calendar for dates and weekday names. The day difference moves both
 * calendars to the same clock time through startOfDay before it subtracts their millisecond times.
 */
package org.welvoria.school.controller.utils

import ir.hamsaa.persiandatepicker.util.PersianCalendar
import java.util.concurrent.TimeUnit

/**
 * A Persian date (year, month, day joined by delimiter) with month and day written in two digits:
 * "1403/2/9" gives "1403/02/09".
 */
fun getPDateTwoDigitFormat(delimiter: String, date: String): String {
    val (year, month, day) = date.split(delimiter).map { it.trim() }
    // padStart only adds zeros, so longer parts and the year pass through unchanged.
    return year + delimiter + month.padStart(2, '0') + delimiter + day.padStart(2, '0')
}

/**
 * Whole days from a Persian date (year, month, day joined by separator) to today; 0 for today.
 */
fun differCurrentPersianDatePerDay(date: String, separator: String): Int {
    val (year, month, day) = date.split(separator).map { it.trim().toInt() }
    val then = PersianCalendar()
    then.setPersianDate(year, month, day)
    val today = PersianCalendar()
    // startOfDay changes both calendars in place; toDays truncates, so a date after today gives a
    // negative count.
    val days = TimeUnit.MILLISECONDS.toDays(startOfDay(today) - startOfDay(then))
    return days.toInt()
}

/**
 * The weekday name of a Persian date written "year/month/day".
 */
fun getWeekDayNameFromPersian(date: String): String {
    val (year, month, day) = date.split("/").map { it.trim().toInt() }
    val calendar = PersianCalendar()
    calendar.setPersianDate(year, month, day)
    return calendar.persianWeekDayName
}

/**
 * Sets the calendar to 12:00:00.000 of its own day and returns that time, so the clock time each
 * calendar was created at cancels out.
 */
private fun startOfDay(calendar: PersianCalendar): Long {
    calendar.set(PersianCalendar.HOUR_OF_DAY, 12)
    calendar.set(PersianCalendar.MINUTE, 0)
    calendar.set(PersianCalendar.SECOND, 0)
    calendar.set(PersianCalendar.MILLISECOND, 0)
    return calendar.timeInMillis
}
