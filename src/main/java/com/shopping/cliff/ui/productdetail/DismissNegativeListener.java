/*
 * Dismisses a dialog when its negative button is pressed. Positive, neutral and item clicks fall
 * through the switch and leave the dialog open.
 */
package com.shopping.cliff.ui.productdetail;

import android.content.DialogInterface;

class DismissNegativeListener implements DialogInterface.OnClickListener {
    final ProductDetailActivity activity;

    DismissNegativeListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.dismiss();
                break;
        }
    }
}
