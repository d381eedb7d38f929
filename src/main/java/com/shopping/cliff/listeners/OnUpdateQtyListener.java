package com.shopping.cliff.listeners;

/**
 * To accept validation user input.
 */

public interface OnUpdateQtyListener {

    /**
     * Quantity is passed as a String; any numeric parsing is left to implementers.
     */
    void validUserInput(String qty);

}
