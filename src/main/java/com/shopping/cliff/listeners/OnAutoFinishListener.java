package com.shopping.cliff.listeners;

/**
 * Interface to handle finish and resume state of Activity.
 */

public interface OnAutoFinishListener {

    /**
     * To handle the finish of Activity.
     */
    void onFinished();

    /**
     * To handle the resume of Activity if finished is not possible.
     */
    void onFailed();

}
