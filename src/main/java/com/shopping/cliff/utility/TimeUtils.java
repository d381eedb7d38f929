/*
 * Turns a timestamp into a short localised "time ago" phrase. Timestamps are accepted in seconds
 * or milliseconds, and future or non-positive times are handed to Android's DateUtils.
 */
package com.shopping.cliff.utility;

import android.app.Activity;
import android.text.format.DateUtils;

import com.shopping.cliff.R;

public class TimeUtils {
    private static final int SECOND_MILLIS = 1000;
    private static final int MINUTE_MILLIS = 60 * SECOND_MILLIS;
    private static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final int DAY_MILLIS = 24 * HOUR_MILLIS;

    public static String getTimeAgo(Activity activity, long time) {
        // Values below 10^12 are treated as seconds, e.g. 1,600,000,000 becomes 1,600,000,000,000
        // ms. A millisecond timestamp stays above the threshold and is used as is.
        if (time < 1000000000000L) {
            // if timestamp given in seconds, convert to millis
            time *= 1000;
        }
        long now = System.currentTimeMillis();
        // Only past, positive times get the custom phrases; a future or zero time goes to
        // DateUtils.getRelativeTimeSpanString below.
        if (time <= now && time > 0) {
            final long diff = now - time;
            // The thresholds are checked in ascending order and division truncates. For example,
            // 125,000 ms gives "2 minutes ago", 3,000,000 ms (50 min) gives "an hour ago",
            // 9,000,000 ms (150 min) gives "2 hours ago", and 180,000,000 ms (50 h) gives "2 days
            // ago".
            if (diff < MINUTE_MILLIS) {
                return activity.getResources().getString(R.string.just_now);
            } else if (diff < 2 * MINUTE_MILLIS) {
                return activity.getResources().getString(R.string.a_minute_ago);
            } else if (diff < 50 * MINUTE_MILLIS) {
                return diff / MINUTE_MILLIS + " " + activity.getResources().getString(R.string.minutes_ago);
            } else if (diff < 90 * MINUTE_MILLIS) {
                return activity.getResources().getString(R.string.an_hour_ago);
            } else if (diff < 24 * HOUR_MILLIS) {
                return diff / HOUR_MILLIS + " " + activity.getResources().getString(R.string.hours_ago);
            } else if (diff < 48 * HOUR_MILLIS) {
                return activity.getResources().getString(R.string.yesterday);
            } else {
                return diff / DAY_MILLIS + " " + activity.getResources().getString(R.string.days_ago);
            }
        } else {
            return String.valueOf(DateUtils.getRelativeTimeSpanString(time));
        }
    }
}
