// Stand-in for com.applandeo.materialcalendarview (not the library's code), written from the app's calls.
package com.applandeo.materialcalendarview.utils;

import java.util.Calendar;

public class DateUtils {

    /** Milliseconds of the given date at 00:00 local time; month is 0-based as in Calendar. */
    public static long getMinAndMaxDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTimeInMillis();
    }
}
