/*
 * Builds three NumberPickers side by side, set to today's Persian date, with years from 1300 up to
 * the current year. One listener on the year and month wheels recomputes the day wheel's maximum,
 * because month length depends on both. getDisplayPersianDate reads the three wheel values back as
 * a PersianDate.
 */
package com.lanravik.crbt2.utils.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * Year, month and day wheels of the Persian calendar, starting at today's date.
 */
public class PersianDatePicker extends LinearLayout {

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;

    public PersianDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        PersianDate today = PersianDate.today();
        yearPicker = addPicker(context, 1300, today.getPersianYear(), today.getPersianYear());
        monthPicker = addPicker(context, 1, 12, today.getPersianMonth());
        dayPicker = addPicker(context, 1, monthDays(today.getPersianYear(), today.getPersianMonth()),
                today.getPersianDay());
        NumberPicker.OnValueChangeListener dayRange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // NumberPicker clamps its value to a lowered maximum. So day 31 becomes 30 when
                // moving from month 6 to month 7, and Esfand 30 becomes 29 when the year changes
                // to a non-leap one.
                dayPicker.setMaxValue(monthDays(yearPicker.getValue(), monthPicker.getValue()));
            }
        };
        yearPicker.setOnValueChangedListener(dayRange);
        monthPicker.setOnValueChangedListener(dayRange);
    }

    private NumberPicker addPicker(Context context, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        // The range is set before the value because setValue clamps to whatever range the picker
        // has at that moment.
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        // Zero width with weight 1 gives each wheel an equal third of the row.
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /**
     * The first six Persian months have 31 days, the next five 30, Esfand 30 in a leap year, else 29.
     */
    private static int monthDays(int year, int month) {
        if (month <= 6) return 31;
        return month < 12 || PersianDate.isLeapYear(year) ? 30 : 29;
    }

    public PersianDate getDisplayPersianDate() {
        return new PersianDate(yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue());
    }
}
