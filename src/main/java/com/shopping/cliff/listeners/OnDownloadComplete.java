package com.shopping.cliff.listeners;

/**
 * It is used to handle the completion of file download Async Task.
 */

public interface OnDownloadComplete {

    /**
     * Takes no arguments, so no file path or error detail is reported.
     */
    void onCompleted();

}
