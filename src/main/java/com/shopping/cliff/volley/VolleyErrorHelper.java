package com.shopping.cliff.volley;

import android.app.Activity;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.shopping.cliff.R;
import com.shopping.cliff.utility.DialogUtils;

/**
 * Shows the error dialog for a failed server call. A null error (an unreadable response) gets the
 * generic message.
 */
public final class VolleyErrorHelper {

    private VolleyErrorHelper() {
    }

    /**
     * No connection and time-outs offer a retry of the screen; other failures show a plain error
     * dialog.
     *
     * @return the message shown
     */
    public static String getMessage(Activity activity, VolleyError error) {
        String title = activity.getString(R.string.alert);
        String message;
        if (error instanceof NetworkError || error instanceof TimeoutError) {
            message = activity.getString(error instanceof TimeoutError ? R.string.time_out_error : R.string.no_internet);
            DialogUtils.changeToRetryDialog(activity, title, message);
            return message;
        }
        if (error instanceof ServerError || error instanceof AuthFailureError) {
            message = activity.getString(R.string.server_error);
        } else {
            message = activity.getString(R.string.try_again_alert_msg);
        }
        DialogUtils.showErrorDialog(activity, title, message);
        return message;
    }
}
