// Stand-in for com.applandeo.materialcalendarview (not the library's code), written from the app's calls.
package com.applandeo.materialcalendarview.exceptions;

/** Thrown when a date outside the calendar's minimum/maximum range is set. */
public class OutOfDateRangeException extends Exception {
    public OutOfDateRangeException(String message) {
        super(message);
    }
}
