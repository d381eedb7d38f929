package com.shopping.cliff.utility;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Static wrappers that send hits through the shared application tracker.
 */
public class GoogleAnalyticsHandler {
    /**
     * This method sets the screenName specified by @param
     *
     * @param screenName
     */
    public static void setScreenName(String screenName) {
        // This sends no hit; the name is attached to hits sent later from this tracker.
        AppController.getTracker().setScreenName(screenName); // Setting the screen name in the tracker

    }

    /**
     * This method will override tracker event by the category and action.
     * Category name should be typically Fragment name(Home Fragment or Checkout Fragment )
     * Action will be  navigation item selected
     *
     * @param category
     * @param action
     */
    public static void setAction(String category, String action) {
        // The event action is always "Click", and the action argument is sent as the label.
        AppController.getTracker().send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction("Click")
                .setLabel(action)
                .build());
    }

    /**
     * This method will override tracker analytics event by the screenName , category , action and label.
     * Category name should be typically Fragment name(Home Fragment or Checkout Fragment )
     * Action will be  navigation item selected
     * label will be similar to action
     *
     * @param screenName
     * @param category
     * @param action
     * @param label
     */
    public static void setScreenName(String screenName, String category, String action, String label) {
        Tracker tracker = AppController.getTracker();
        // The screen name is set before the event is sent, so the event carries it.
        tracker.setScreenName(screenName); // Setting the screen name in the tracker
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());
    }
}
