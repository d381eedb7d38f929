package com.shopping.cliff.listeners;

/**
 * To handle actions of success and failure on Async task background operation.
 */

public interface OnUndoOperationListener {
    /**
     * Results and errors both arrive as plain Strings, not typed objects.
     */
    void onCompleted(String result);

    void onFailed(String error);
}
