/*
 * Dismisses the time-only dialog when its negative button is pressed. A click on any other button
 * does nothing in this listener.
 */
package com.shopping.cliff.ui.productdetail;

import android.content.DialogInterface;

class TimeOnlyCancelListener implements DialogInterface.OnClickListener {
    final ProductDetailsAdapter adapter;

    TimeOnlyCancelListener(ProductDetailsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (i == DialogInterface.BUTTON_NEGATIVE) {
            dialogInterface.dismiss();
        }
    }
}
