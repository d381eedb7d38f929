package com.shopping.cliff.listeners;

/**
 * Interface to handle positive and negative button click of AlertDialog.
 */

public interface OnDialogClickListener {

    /**
     * Takes no arguments, so implementers must hold any state they need.
     */
    void onPositiveClick();

    void onNegativeClick();

}
