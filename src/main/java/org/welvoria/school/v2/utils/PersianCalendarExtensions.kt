package org.welvoria.school.v2.utils

import ir.hamsaa.persiandatepicker.util.PersianCalendar

/**
 * True when both calendars fall on the same Persian day, whatever the time of day.
 */
fun equalsTo(first: PersianCalendar, second: PersianCalendar): Boolean =
    first.persianYear == second.persianYear &&
            first.persianMonth == second.persianMonth &&
            first.persianDay == second.persianDay
