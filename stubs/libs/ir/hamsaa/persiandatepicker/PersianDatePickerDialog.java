// Stand-in for PersianDatePicker (ir.hamsaa.persiandatepicker), which no registry here serves:
// only the members the app calls, written from its callers. A plain dialog with year, month and
// day wheels over Persian dates.
package ir.hamsaa.persiandatepicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.appcompat.app.AppCompatDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import ir.hamsaa.persiandatepicker.util.PersianCalendar;

public class PersianDatePickerDialog {
    private static final String[] MONTH_NAMES = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد",
            "شهریور", "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};

    private final Context context;
    private PersianCalendar initDate = new PersianCalendar();
    private boolean forceInitDate;
    private boolean todayButtonVisible;
    private boolean showInBottomSheet;
    private int minYear;
    private int maxYear;
    private Listener listener;

    public PersianDatePickerDialog(Context context) {
        this.context = context;
        int thisYear = new PersianCalendar().getPersianYear();
        minYear = thisYear - 100;
        maxYear = thisYear;
    }

    /**
     * The date the wheels open on. Unless forced, a date whose year lies outside the min/max
     * years opens on the nearest allowed year; forced, the range is widened to include it.
     */
    public PersianDatePickerDialog setInitDate(PersianCalendar date, boolean force) {
        initDate = date;
        forceInitDate = force;
        return this;
    }

    public PersianDatePickerDialog setTodayButtonVisible(boolean visible) {
        todayButtonVisible = visible;
        return this;
    }

    public PersianDatePickerDialog setShowInBottomSheet(boolean bottomSheet) {
        showInBottomSheet = bottomSheet;
        return this;
    }

    public PersianDatePickerDialog setMinYear(int year) {
        minYear = year;
        return this;
    }

    public PersianDatePickerDialog setMaxYear(int year) {
        maxYear = year;
        return this;
    }

    public PersianDatePickerDialog setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    /** Shows the wheels; "تایید" hands the chosen date to the listener, any other close calls onDismissed. */
    public void show() {
        int year = initDate.getPersianYear();
        int low = Math.min(minYear, maxYear);
        int high = Math.max(minYear, maxYear);
        if (forceInitDate) {
            low = Math.min(low, year);
            high = Math.max(high, year);
        } else {
            year = Math.max(low, Math.min(high, year));
        }

        NumberPicker yearPicker = picker(low, high, year);
        NumberPicker monthPicker = picker(1, 12, initDate.getPersianMonth());
        monthPicker.setDisplayedValues(MONTH_NAMES);
        NumberPicker dayPicker = picker(1, PersianCalendar.monthLength(year, initDate.getPersianMonth()),
                initDate.getPersianDay());
        NumberPicker.OnValueChangeListener fitDays = (p, oldValue, newValue) -> {
            int length = PersianCalendar.monthLength(yearPicker.getValue(), monthPicker.getValue());
            dayPicker.setValue(Math.min(dayPicker.getValue(), length));
            dayPicker.setMaxValue(length);
        };
        yearPicker.setOnValueChangedListener(fitDays);
        monthPicker.setOnValueChangedListener(fitDays);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        wheels.addView(dayPicker, weighted());
        wheels.addView(monthPicker, weighted());
        wheels.addView(yearPicker, weighted());

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.CENTER);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(wheels);
        root.addView(buttons);

        Dialog dialog = showInBottomSheet ? new BottomSheetDialog(context) : new AppCompatDialog(context);
        dialog.setContentView(root);
        boolean[] selected = {false};

        buttons.addView(button("تایید", () -> {
            selected[0] = true;
            PersianCalendar chosen = new PersianCalendar();
            chosen.setPersianDate(yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue());
            dialog.dismiss();
            if (listener != null) listener.onDateSelected(chosen);
        }));
        if (todayButtonVisible) {
            buttons.addView(button("امروز", () -> {
                PersianCalendar today = new PersianCalendar();
                int todayYear = today.getPersianYear();
                yearPicker.setMinValue(Math.min(yearPicker.getMinValue(), todayYear));
                yearPicker.setMaxValue(Math.max(yearPicker.getMaxValue(), todayYear));
                yearPicker.setValue(todayYear);
                monthPicker.setValue(today.getPersianMonth());
                dayPicker.setMaxValue(PersianCalendar.monthLength(todayYear, today.getPersianMonth()));
                dayPicker.setValue(today.getPersianDay());
            }));
        }
        buttons.addView(button("انصراف", dialog::dismiss));
        dialog.setOnDismissListener(d -> {
            if (!selected[0] && listener != null) listener.onDismissed();
        });
        dialog.show();
    }

    private NumberPicker picker(int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(Math.max(min, Math.min(max, value)));
        picker.setWrapSelectorWheel(false);
        return picker;
    }

    private Button button(String text, Runnable action) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(v -> action.run());
        return button;
    }

    private static LinearLayout.LayoutParams weighted() {
        return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
    }
}
