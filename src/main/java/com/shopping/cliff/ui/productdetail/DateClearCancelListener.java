/*
 * Resets a date field when its dialog is cancelled. Only the negative button is handled: it
 * dismisses the dialog and puts the prompt text back into the field.
 */
package com.shopping.cliff.ui.productdetail;

import android.content.DialogInterface;
import android.widget.TextView;

import com.shopping.cliff.R;

class DateClearCancelListener implements DialogInterface.OnClickListener {
    final ProductDetailsAdapter adapter;
    final TextView dateView;

    DateClearCancelListener(ProductDetailsAdapter adapter, TextView tvDropValue) {
        this.adapter = adapter;
        this.dateView = tvDropValue;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        if (whichButton == DialogInterface.BUTTON_NEGATIVE) {
            dialog.dismiss();
            // This puts back the same prompt string that the time-set listeners compare against,
            // so the field reads as empty again and the clear icon is hidden the next time they
            // run.
            dateView.setText(adapter.mActivity.getResources().getString(R.string.please_select_date_and_time));
        }
    }
}
