// Stand-in for SpinnerDatePicker's DatePicker: day, month and year spinners (NumberPickers) in the locale's order, kept between a min and a max date.
package com.tsongkha.spinnerdatepicker;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * The picker is built in code from plain NumberPickers rather than from the library's layout and
 * number-picker style, so no spinner theme applies. The spinners block focus, and any wheel change
 * goes through updateDate.
 */
public class DatePicker extends LinearLayout {
    private final NumberPicker dayPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker yearPicker;
    private final String[] monthNames = Arrays.copyOf(new DateFormatSymbols().getShortMonths(), 12);
    private final Calendar minDate;
    private final Calendar maxDate;
    private final Calendar date = new GregorianCalendar();
    private Runnable onDateChanged;

    DatePicker(Context context, Calendar defaultDate, Calendar minDate, Calendar maxDate) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        this.minDate = day(minDate.get(Calendar.YEAR), minDate.get(Calendar.MONTH), minDate.get(Calendar.DAY_OF_MONTH));
        this.maxDate = day(maxDate.get(Calendar.YEAR), maxDate.get(Calendar.MONTH), maxDate.get(Calendar.DAY_OF_MONTH));
        dayPicker = spinner();
        monthPicker = spinner();
        yearPicker = spinner();
        for (char field : android.text.format.DateFormat.getDateFormatOrder(context)) {
            addView(field == 'd' ? dayPicker : field == 'M' ? monthPicker : yearPicker);
        }
        updateDate(defaultDate.get(Calendar.YEAR), defaultDate.get(Calendar.MONTH), defaultDate.get(Calendar.DAY_OF_MONTH));
    }

    public int getYear() {
        return date.get(Calendar.YEAR);
    }

    /** Month from 0 (January) to 11. */
    public int getMonth() {
        return date.get(Calendar.MONTH);
    }

    public int getDayOfMonth() {
        return date.get(Calendar.DAY_OF_MONTH);
    }

    void setOnDateChanged(Runnable onDateChanged) {
        this.onDateChanged = onDateChanged;
    }

    /** Sets the date, moved into the bounds; a day past the month's end becomes its last day. */
    void updateDate(int year, int month, int dayOfMonth) {
        Calendar firstOfMonth = day(year, month, 1);
        int lastDay = firstOfMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        Calendar picked = day(year, month, Math.min(dayOfMonth, lastDay));
        if (picked.before(minDate)) picked = minDate;
        if (picked.after(maxDate)) picked = maxDate;
        date.setTimeInMillis(picked.getTimeInMillis());
        showDate();
        if (onDateChanged != null) onDateChanged.run();
    }

    private void showDate() {
        int year = getYear();
        int month = getMonth();
        setRange(yearPicker, minDate.get(Calendar.YEAR), maxDate.get(Calendar.YEAR), null, year);
        int firstMonth = year == minDate.get(Calendar.YEAR) ? minDate.get(Calendar.MONTH) : 0;
        int lastMonth = year == maxDate.get(Calendar.YEAR) ? maxDate.get(Calendar.MONTH) : 11;
        setRange(monthPicker, firstMonth, lastMonth, Arrays.copyOfRange(monthNames, firstMonth, lastMonth + 1), month);
        boolean minMonth = firstMonth == month && year == minDate.get(Calendar.YEAR);
        boolean maxMonth = lastMonth == month && year == maxDate.get(Calendar.YEAR);
        int firstDay = minMonth ? minDate.get(Calendar.DAY_OF_MONTH) : 1;
        int lastDay = maxMonth ? maxDate.get(Calendar.DAY_OF_MONTH) : date.getActualMaximum(Calendar.DAY_OF_MONTH);
        setRange(dayPicker, firstDay, lastDay, null, getDayOfMonth());
    }

    private void setRange(NumberPicker picker, int min, int max, String[] names, int value) {
        picker.setDisplayedValues(null);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setDisplayedValues(names);
        picker.setValue(value);
        // No wheel ever wraps here, while the library's picker lets the day and month wheels wrap
        // when the bounds allow.
        picker.setWrapSelectorWheel(false);
    }

    private NumberPicker spinner() {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener((p, oldValue, newValue) -> updateDate(
                yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue()));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int margin = (int) (8 * getResources().getDisplayMetrics().density);
        params.setMargins(margin, 0, margin, 0);
        picker.setLayoutParams(params);
        return picker;
    }

    private static Calendar day(int year, int month, int dayOfMonth) {
        Calendar calendar = new GregorianCalendar();
        calendar.clear();
        calendar.set(year, month, dayOfMonth);
        return calendar;
    }
}
