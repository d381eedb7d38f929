// Stand-in for com.applandeo.materialcalendarview (not the library's code), written from the app's calls.
package com.applandeo.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.applandeo.materialcalendarview.exceptions.OutOfDateRangeException;
import com.applandeo.materialcalendarview.listeners.OnDayClickListener;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * A month view built in code: a header with the month and arrows, a weekday row and six weeks of
 * day cells. Days before the minimum, after the maximum or in the disabled list are greyed out and
 * cannot be selected; clicks on them are still reported with {@link EventDay#isEnabled()} false.
 */
public class CalendarView extends LinearLayout {

    private static final int WEEKS = 6;

    private final LinearLayout header;
    private final TextView title;
    private final TextView previous;
    private final TextView next;
    private final TextView[] cells = new TextView[WEEKS * 7];
    private final Calendar month = Calendar.getInstance();
    private Calendar selected;
    private Calendar minimumDate;
    private Calendar maximumDate;
    private final List<Calendar> disabledDays = new ArrayList<>();
    private int selectionColor = Color.DKGRAY;
    private int todayLabelColor = Color.BLACK;
    private OnDayClickListener onDayClickListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        // Attributes go only to LinearLayout, and no calendar attributes such as type or colours
        // are read, whereas the library reads them from the layout XML.
        super(context, attrs);
        setOrientation(VERTICAL);
        toFirstOfMonth(month);

        header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setBackgroundColor(Color.DKGRAY);
        previous = headerText("\u2039");
        title = headerText("");
        next = headerText("\u203A");
        header.addView(previous, new LayoutParams(dp(48), dp(48)));
        header.addView(title, new LayoutParams(0, dp(48), 1f));
        header.addView(next, new LayoutParams(dp(48), dp(48)));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Months change only through these arrow clicks; the library's calendar also pages between
        // months by swiping, which this stub does not do.
        previous.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                month.add(Calendar.MONTH, -1);
                refresh();
            }
        });
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                month.add(Calendar.MONTH, 1);
                refresh();
            }
        });

        String[] weekdays = new DateFormatSymbols().getShortWeekdays();
        LinearLayout weekdayRow = new LinearLayout(context);
        for (int i = 0; i < 7; i++) {
            TextView label = cellText();
            label.setText(weekdays[(month.getFirstDayOfWeek() - 1 + i) % 7 + 1]);
            label.setTextColor(Color.GRAY);
            weekdayRow.addView(label, new LayoutParams(0, dp(32), 1f));
        }
        addView(weekdayRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        for (int week = 0; week < WEEKS; week++) {
            LinearLayout row = new LinearLayout(context);
            for (int day = 0; day < 7; day++) {
                final TextView cell = cellText();
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onCellClick((Calendar) v.getTag());
                    }
                });
                cells[week * 7 + day] = cell;
                row.addView(cell, new LayoutParams(0, dp(40), 1f));
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        refresh();
    }

    public void setHeaderColor(int color) {
        header.setBackgroundColor(color);
    }

    public void setSelectionColor(int color) {
        selectionColor = color;
        refresh();
    }

    public void setTodayLabelColor(int color) {
        todayLabelColor = color;
        refresh();
    }

    public void setDisabledDays(List<Calendar> days) {
        disabledDays.clear();
        disabledDays.addAll(days);
        refresh();
    }

    public void setMinimumDate(Calendar calendar) {
        minimumDate = calendar;
        refresh();
    }

    public void setMaximumDate(Calendar calendar) {
        maximumDate = calendar;
        refresh();
    }

    public void setOnDayClickListener(OnDayClickListener listener) {
        onDayClickListener = listener;
    }

    /** Selects the given day and shows its month. */
    public void setDate(Date date) throws OutOfDateRangeException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        if (isOutOfRange(calendar)) {
            throw new OutOfDateRangeException("Date " + date + " is outside the minimum/maximum range");
        }
        selected = calendar;
        month.setTime(date);
        toFirstOfMonth(month);
        refresh();
    }

    private void onCellClick(Calendar day) {
        boolean enabled = isEnabled(day);
        if (enabled) {
            // Any enabled day becomes the single selection, with no picker types or multi-day and
            // range selection like the library's calendar types.
            selected = day;
            refresh();
        }
        if (onDayClickListener != null) {
            onDayClickListener.onDayClick(new EventDay((Calendar) day.clone(), enabled));
        }
    }

    private void refresh() {
        title.setText(DateFormat.format("MMMM yyyy", month));
        previous.setVisibility(minimumDate != null && monthKey(month) <= monthKey(minimumDate) ? INVISIBLE : VISIBLE);
        next.setVisibility(maximumDate != null && monthKey(month) >= monthKey(maximumDate) ? INVISIBLE : VISIBLE);

        Calendar day = (Calendar) month.clone();
        int offset = (day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7;
        day.add(Calendar.DAY_OF_MONTH, -offset);
        int today = dayKey(Calendar.getInstance());
        for (TextView cell : cells) {
            boolean inMonth = day.get(Calendar.MONTH) == month.get(Calendar.MONTH);
            cell.setTag(day.clone());
            cell.setText(inMonth ? String.valueOf(day.get(Calendar.DAY_OF_MONTH)) : "");
            cell.setClickable(inMonth);
            cell.setBackground(null);
            cell.setTypeface(null, Typeface.NORMAL);
            if (!inMonth) {
                day.add(Calendar.DAY_OF_MONTH, 1);
                continue;
            }
            if (selected != null && dayKey(day) == dayKey(selected)) {
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(selectionColor);
                cell.setBackground(circle);
                cell.setTextColor(Color.WHITE);
            } else if (!isEnabled(day)) {
                cell.setTextColor(Color.LTGRAY);
            } else if (dayKey(day) == today) {
                cell.setTextColor(todayLabelColor);
                cell.setTypeface(null, Typeface.BOLD);
            } else {
                cell.setTextColor(Color.BLACK);
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    private boolean isEnabled(Calendar day) {
        if (isOutOfRange(day)) {
            return false;
        }
        for (Calendar disabled : disabledDays) {
            if (dayKey(disabled) == dayKey(day)) {
                return false;
            }
        }
        return true;
    }

    private boolean isOutOfRange(Calendar day) {
        return (minimumDate != null && dayKey(day) < dayKey(minimumDate))
                || (maximumDate != null && dayKey(day) > dayKey(maximumDate));
    }

    private static int dayKey(Calendar calendar) {
        return monthKey(calendar) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
    }

    private static int monthKey(Calendar calendar) {
        return calendar.get(Calendar.YEAR) * 100 + calendar.get(Calendar.MONTH);
    }

    private static void toFirstOfMonth(Calendar calendar) {
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    private TextView headerText(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        return view;
    }

    private TextView cellText() {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return view;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
