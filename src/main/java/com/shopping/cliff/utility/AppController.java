package com.shopping.cliff.utility;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The Application: keeps the app instance and the shared analytics tracker, and sets up the
 * image loader used by the notification service.
 */
public class AppController extends Application {

    private static AppController mInstance;
    private static Tracker mTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    /**
     * Created on first use with the store's analytics key, or GVs.TRACKER_ID while no key is
     * stored.
     */
    public static synchronized Tracker getTracker() {
        if (mTracker == null) {
            String trackerId = new UserPreferences(mInstance).getGoogleAnalyticKey();
            mTracker = GoogleAnalytics.getInstance(mInstance).newTracker(trackerId.isEmpty() ? GVs.TRACKER_ID : trackerId);
        }
        return mTracker;
    }

    /**
     * Wipes all of the app's data (preferences, database, files); the system then stops the app.
     */
    public static void deleteAppData(Context context) {
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).clearApplicationUserData();
    }
}
