/*
 * Handles the negative button of a date dialog by dismissing it and resetting the date text to the
 * "please select date and time" string. Any other button does nothing.
 */
package com.shopping.cliff.ui.productdetail;

import android.content.DialogInterface;
import android.widget.TextView;

import com.shopping.cliff.R;

class ClearDateListener implements DialogInterface.OnClickListener {
    final ProductDetailActivity activity;
    final TextView dateTv;

    ClearDateListener(ProductDetailActivity activity, TextView dateTv) {
        this.activity = activity;
        this.dateTv = dateTv;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.dismiss();
                dateTv.setText(activity.mActivity.getResources().getString(R.string.please_select_date_and_time));
                break;
        }
    }
}
