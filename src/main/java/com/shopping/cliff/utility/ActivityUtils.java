package com.shopping.cliff.utility;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.shopping.cliff.R;

/**
 * Window setup and activity transitions. The slide methods are called right after
 * startActivity/finish.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * The new screen comes in from the right, the old one leaves to the left.
     */
    public static void activitySlideInRightAnimation(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * The new screen comes in from the left, the old one leaves to the right.
     */
    public static void activitySlideInLeftAnimation(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * For a closing screen: it leaves to the right and the one below comes back from the left.
     */
    public static void activitySlideOutRightAnimation(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Hides the navigation bar (it comes back on a swipe from the edge); the status bar stays.
     */
    public static void hideSystemUI(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Colors the status bar with the stored theme color.
     */
    public static void setStatusBarColor(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor(new UserPreferences(activity).getThemeColor()));
    }
}
