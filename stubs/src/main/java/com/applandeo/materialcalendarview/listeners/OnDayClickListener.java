// Stand-in for com.applandeo.materialcalendarview (not the library's code), written from the app's calls.
package com.applandeo.materialcalendarview.listeners;

import com.applandeo.materialcalendarview.EventDay;

public interface OnDayClickListener {
    void onDayClick(EventDay eventDay);
}
