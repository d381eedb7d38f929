/*
 * Callback passing one boolean user input back to its implementer.
 */
package com.shopping.cliff.listeners;

public interface OnDialogDismissListener {

    void userInput(boolean input);

}
