/*
 * Answers weekday questions for the BMR screen by shifting a PersianCalendar that the caller
 * supplies by whole days.
 */
package org.welvoria.school.v2.ui.bmr

import androidx.lifecycle.ViewModel
import ir.hamsaa.persiandatepicker.util.PersianCalendar
import javax.inject.Inject

class BmrViewModel  @Inject constructor() : ViewModel(){

    fun getWeekNameOfDaysAgo(calendar: PersianCalendar, howManyDaysAgo: Int): String {
        // Steps back, reads the weekday name, then steps forward by the same amount, so the
        // caller's calendar ends where it started.
        calendar.addPersianDate(PersianCalendar.DAY_OF_MONTH, -howManyDaysAgo)
        val weekNameOfDaysAgo = calendar.persianWeekDayName
        calendar.addPersianDate(PersianCalendar.DAY_OF_MONTH, howManyDaysAgo)
        return weekNameOfDaysAgo
    }

    fun getCalendarForDaysAgo(calendar: PersianCalendar, howManyDaysAgo: Int): PersianCalendar {
        // The shift changes the passed object itself, and that same object is returned.
        calendar.addPersianDate(PersianCalendar.DAY_OF_MONTH, howManyDaysAgo)
        return calendar
    }
}
