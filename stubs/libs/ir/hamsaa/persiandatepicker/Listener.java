// Stand-in for PersianDatePicker (ir.hamsaa.persiandatepicker), which no registry here serves:
// only the members the app calls, written from its callers.
package ir.hamsaa.persiandatepicker;

import ir.hamsaa.persiandatepicker.util.PersianCalendar;

public interface Listener {
    void onDateSelected(PersianCalendar persianCalendar);

    void onDismissed();
}
