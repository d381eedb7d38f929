/*
 * Callback that receives one string value through showNotification.
 */
package com.shopping.cliff.listeners;

public interface OnNotificationReceive {

    public void showNotification(String value);
}
