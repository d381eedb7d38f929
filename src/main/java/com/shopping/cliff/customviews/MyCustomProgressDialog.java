/*
 * Wraps a title-less Dialog, built once in the constructor, that shows a theme-tinted spinner and
 * a message. show() posts to the UI thread and opens the dialog only if the activity is not
 * finishing and the dialog is not already showing. hide() posts a dismiss through a Handler on the
 * calling thread's looper. Every method swallows its exceptions, so a dialog that failed to build
 * just never appears.
 */
package com.shopping.cliff.customviews;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.shopping.cliff.R;
import com.shopping.cliff.utility.UserPreferences;

public class MyCustomProgressDialog {
    ProgressBar progressBar;
    private Dialog pDialog;
    private TextView msgTv;
    private Activity mActivity;

    public MyCustomProgressDialog(Activity activity) {
        this.mActivity = activity;

        // A failure partway keeps any Dialog already created. For example, an invalid theme colour
        // stops at the tint step, before the content view and the non-cancelable flag are set.
        try {
            pDialog = new Dialog(mActivity, R.style.progressDialogStyle);
            View dialogView = View.inflate(mActivity, R.layout.my_custom_loading_layout, null);
            progressBar = (ProgressBar) dialogView.findViewById(R.id.custom_progressbar);
            progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(new UserPreferences(mActivity).getThemeColor()), PorterDuff.Mode.SRC_IN);
            msgTv = (TextView) dialogView.findViewById(R.id.progress_msg);
            msgTv.setText(activity.getString(R.string.loading));
            pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            pDialog.setContentView(dialogView);
            pDialog.setCancelable(false);
        } catch (Exception e) {
        }
    }

    public void setDialogMessage(String loadingShadeMessage) {
        try {
            if (pDialog == null)
                return;
            msgTv.setText(loadingShadeMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTitle(String message) {
        try {
            if (pDialog == null)
                return;
            pDialog.setTitle(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCancelable(boolean b) {
        try {
            if (pDialog != null)
                pDialog.setCancelable(b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isShowingProgressDialog() {
        try {
            if (pDialog != null) {
                return pDialog.isShowing();
            }
        } catch (Exception e) {

        }
        return false;
    }

    public void show() {
        try {
            mActivity.runOnUiThread(() -> {
                // Checking again on the UI thread keeps repeated show() calls from stacking
                // dialogs or showing over a closing activity.
                if (!mActivity.isFinishing() && !isShowingProgressDialog()) {
                    try {
                        pDialog.show();
                    } catch (Exception e) {

                    }
                }

            });
        } catch (Exception e) {

        }
    }

    public void hide() {
        try {
            if (isShowingProgressDialog()) {
                // new Handler() needs a Looper on the calling thread. The posted block checks
                // again because the activity or dialog may change before it runs.
                Handler h = new Handler();
                h.post(() -> {
                    if (!mActivity.isFinishing())
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                });
            }
        } catch (Exception e) {
        }
    }
}
