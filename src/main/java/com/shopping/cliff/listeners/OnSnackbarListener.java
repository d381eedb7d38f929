package com.shopping.cliff.listeners;

/**
 * To handle actions on Snackbar object like respective actions on dismiss and undo click of Snackbar.
 */

public interface OnSnackbarListener {
    /**
     * Takes no arguments, so the cause of the dismissal is not reported.
     */
    void onDismiss();

    void onAction();
}
