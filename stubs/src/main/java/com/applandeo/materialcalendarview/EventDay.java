// Stand-in for com.applandeo.materialcalendarview (not the library's code), written from the app's calls.
package com.applandeo.materialcalendarview;

import java.util.Calendar;

/** A clicked day of the calendar and whether it can be chosen. */
public class EventDay {

    private final Calendar calendar;
    private final boolean enabled;

    EventDay(Calendar calendar, boolean enabled) {
        this.calendar = calendar;
        this.enabled = enabled;
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
