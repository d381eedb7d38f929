/*
 * Static helpers used by activities, fragments and views: connectivity and server-reachability
 * checks, soft-keyboard control, screen-size capture, asset reading, dialogs, toasts and
 * snackbars, analytics screen names, random numbers, currency-symbol extraction and
 * slide-in/slide-out panel animations. The class keeps no state of its own. GetScreenSize writes
 * its result into GVs, the snackbar reads its colour from UserPreferences, and screen tracking
 * goes through AppController's tracker. Methods that touch views or create a Handler must be
 * called on the UI thread.
 */
package com.shopping.cliff.utility;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.snackbar.Snackbar;
import com.shopping.cliff.R;
import com.shopping.cliff.listeners.OnDialogDismissListener;
import com.shopping.cliff.ui.splash.SplashActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Functions {
    // Check Network
    public static boolean isNetworkAvailable(Activity act) {
        boolean wifiDataAvailable = false;
        boolean mobileDataAvailable = false;

        ConnectivityManager cm = (ConnectivityManager) act
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networkInfo = cm.getAllNetworkInfo();

        for (NetworkInfo netInfo : networkInfo) {
            if (netInfo.getTypeName().equalsIgnoreCase("WIFI"))
                if (netInfo.isConnected())
                    wifiDataAvailable = true;
            if (netInfo.getTypeName().equalsIgnoreCase("MOBILE"))
                if (netInfo.isConnected())
                    mobileDataAvailable = true;
        }
        if (!wifiDataAvailable && !mobileDataAvailable) {
            if (!(act instanceof SplashActivity)) {
                Toast.makeText(act, act.getString(R.string.no_internet),
                        Toast.LENGTH_SHORT).show();
            }
        }
        return wifiDataAvailable || mobileDataAvailable;
    }

    /**
     * This method will check the provided {@url}  {@link URL} is reachable or not.
     *
     * @param url
     * @param timeout the timeout value in milliseconds
     * @return <b>true</b> in case of connection is available else <b>false</b>
     */
    public static boolean isConnectedToServer(String url, int timeout) {
        // Reachability here only means a connection could be opened within the connect timeout;
        // nothing is read. Any failure is caught and returns false: a malformed URL, an unknown
        // host, a timeout, or Android refusing a network call on the main thread. Callers must
        // therefore run this off the UI thread to get a real answer.
        boolean reachability = false;
        try {
            URL myUrl = new URL(url);
            URLConnection connection = myUrl.openConnection();
            connection.setConnectTimeout(timeout);
            connection.connect();
            // Only HTTP connections expose disconnect(), so other connection types are skipped
            // here.
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
            reachability = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reachability;
    }

    /**
     * Logs the package name under tag FBLogin. For each signing certificate it also logs the
     * Base64 form of the SHA digest of the certificate bytes. Flag 0 is Base64.DEFAULT, which adds
     * a trailing newline to each logged hash. Failures are only printed.
     */
    @SuppressLint("PackageManagerGetSignatures")
    public static void printKeyHash(Activity activity) {
        try {
            String packageName = activity.getApplicationContext().getPackageName();
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);
            Log.v("FBLogin", "Package Name : " + packageName);
            for (Signature signature : packageInfo.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.v("FBLogin", "Key Hash : " + new String(Base64.encode(md.digest(), 0)));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The Handler binds to the calling thread's Looper, so this must be called from a thread that
     * has one, normally the UI thread. The focused view is looked up only when the posted work
     * runs. If no view has focus at that moment, nothing happens.
     */
    @SuppressLint("WrongConstant")
    public static void hideKeyboard(final Activity activity) {
        Handler handler = new Handler();
        handler.post(new Runnable() {
            public void run() {
                View view = activity.getCurrentFocus();
                if (view != null) {
                    InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });
    }

    /**
     * Posts the show request to the UI thread with the SHOW_IMPLICIT flag. A null activity makes
     * the call a no-op.
     */
    public static void showKeyboard(final Activity activity, final EditText editText) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            });
        }
    }

    /**
     * Unlike the overload above, this toggles the keyboard instead of showing it, so calling it
     * while the keyboard is up hides it. A null activity does nothing.
     */
    public static void showKeyboard(Activity activity) {
        if (activity != null) {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.SHOW_IMPLICIT);
        }

    }

    /**
     * Stores the default display's width and height, in pixels, into GVs.width and GVs.height.
     * Those fields stay 0 until this has run. The density values are only logged.
     */
    public static void GetScreenSize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();

        Display mdisp = activity.getWindowManager().getDefaultDisplay();

        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        float density = metrics.density; // 160dpi=1 325=2 213=1.5
        float densityDPI = (metrics.densityDpi);


        int width = (mdisp.getWidth());
        GVs.width = width;
        int height = (mdisp.getHeight());
        GVs.height = height;

        Log.e("Density:", String.valueOf("Device Density=" + density + "---" + densityDPI + "Height=" + height + "Width=" + width));
    }


    /**
     * Reads the whole asset into memory in 4 KB chunks. Returns null when the asset cannot be
     * opened or read, so callers must check for null before parsing.
     */
    public static String loadJSONFromAsset(Activity act, String jsonname) {
        String json = null;
        try {
            InputStream is = act.getAssets().open(jsonname);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = is.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            is.close();
            // Decoding only after all bytes are collected keeps a multi-byte UTF-8 character from
            // being split across two chunks.
            json = new String(out.toByteArray(), "UTF-8");

        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }


    public static void ShowAlertDialog(Activity act, String title, String msg) {
        DialogUtils.showSimpleDialog(act, title, msg, "warning");
    }

    public static void showExtensionDisabled(Activity activity) {
        DialogUtils.showExtensionDisableDialog(activity, activity.getString(R.string.extension_desable_title), activity.getString(R.string.extension_desable_msg));

    }

    /**
     * Sends a screen-view hit whose name comes from the given string resource. It does nothing
     * when fragment or the tracker is null. The fragment must be attached, because the name is
     * resolved through getActivity().
     */
    public static void setCurrentFragmentName(Fragment fragment, int fragmentNameRes) {
        if (fragment != null) {
            Tracker mTracker = AppController.getTracker();
            if (mTracker != null) {
                mTracker.setScreenName(fragment.getActivity().getString(fragmentNameRes));
                mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            }
        }
    }

    /**
     * @return the Android Sdk version
     */
    public static int getAndroidSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Returns a value in [min, max) with max exclusive, so (3, 6) yields 3, 4 or 5. max must be
     * greater than min, otherwise nextInt throws IllegalArgumentException.
     */
    public static int getRandomIntNo(int min, int max) {
        Random r = new Random();
        return r.nextInt(max - min) + min;

    }

    /**
     * Returns the last run of characters that are not digits, dots, commas or whitespace: "$
     * 1,299.00" gives "$", "1.00 USD" gives "USD", and "100" gives "". Because the pattern ends in
     * *, find() also yields empty matches, which the isEmpty check skips. groupCount() is 0, so
     * only group 0 is ever read.
     */
    public static String getCurrencyCode(String price) {
        String currenCyCode = "";
        try {
            Pattern pattern = Pattern.compile("[^0-9\\.,\\s]*");
            Matcher matcher = pattern.matcher(price);

            while (matcher.find()) {
                for (int i = 0; i < matcher.groupCount() + 1; i++) {
                    if (!matcher.group(i).isEmpty()) {
                        currenCyCode = matcher.group(i);
                        Log.v("Currency Code", matcher.group(i));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currenCyCode;
    }

    /**
     * str must hold at least one character; for an empty string, substring(0, 1) throws.
     */
    public static String capitalizeInitial(String str) {
        //Uppercase first letter
        return str.substring(0, 1).toUpperCase() + str.substring(1);
    }

    /**
     * showToast with only single time
     *
     * @param activity Activity object
     * @param message  String use for show Toast
     */
    public static void showToast(Activity activity, String message) {
        // A null activity or an empty message skips the toast. message itself must not be null,
        // since isEmpty() is called on it.
        if (activity != null && !message.isEmpty()) {
            Toast toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
            // Any exception raised while checking the toast's view is swallowed. The finally block
            // shows the toast in every case.
            try {
                if (toast.getView().isShown()) {
                    toast.cancel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                toast.show();
            }
        }
    }

    /**
     * Opens a panel from the right. The background view scales down to 92% around its centre with
     * a slight overshoot, and fill-after keeps it at that size. The fade view fades in from 10%
     * opacity, and the panel slides from one full width to the right into place. The visibility
     * guard turns a second call while the panel is visible into a no-op.
     */
    public static void slideInRight(View layoutToslide, View currentActicityView, View fadeView) {
        if (layoutToslide.getVisibility() != View.VISIBLE) {
            ScaleAnimation scale = new ScaleAnimation(1.0f, 0.92f, 1.0f, 0.92f, Animation.RELATIVE_TO_SELF, (float) 0.5, Animation.RELATIVE_TO_SELF, (float) 0.5);
            scale.setDuration(400);
            // The 50 ms offset makes the background scale start just after the fade and the slide
            // begin.
            scale.setStartOffset(50);
            scale.setInterpolator(new OvershootInterpolator(1f));
            scale.setFillAfter(true);
            scale.setFillEnabled(true);

            currentActicityView.startAnimation(scale);

            AlphaAnimation shadowFade = new AlphaAnimation(0.10f, 1.0f);
            shadowFade.setDuration(300);
            fadeView.startAnimation(shadowFade);
            // Visibility is switched right after each animation starts, so the view is visible
            // while it animates in.
            fadeView.setVisibility(View.VISIBLE);

            TranslateAnimation animate = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f
            );
            animate.setInterpolator(new AccelerateDecelerateInterpolator());
            animate.setDuration(300);
            layoutToslide.startAnimation(animate);
            layoutToslide.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reverses slideInRight. The background scales from 92% back to full size, the fade view fades
     * out and is set to GONE, and the panel slides one width to the right and is set to GONE. It
     * does nothing unless the panel is VISIBLE.
     */
    public static void slideOutRight(View layoutToHide, View activityView, View fadeView) {
        if (layoutToHide.getVisibility() == View.VISIBLE) {
            ScaleAnimation scale = new ScaleAnimation(0.92f, 1.0f, 0.92f, 1.0f, Animation.RELATIVE_TO_SELF, (float) 0.5, Animation.RELATIVE_TO_SELF, (float) 0.5);
            scale.setDuration(300);
            scale.setInterpolator(new OvershootInterpolator(1f));
            scale.setFillAfter(true);
            scale.setFillEnabled(true);
            activityView.startAnimation(scale);

            AlphaAnimation shadowFade = new AlphaAnimation(1.0f, 0.0f);
            shadowFade.setDuration(300);
            fadeView.startAnimation(shadowFade);
            fadeView.setVisibility(View.GONE);

            TranslateAnimation animate = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            animate.setDuration(300);
            animate.setInterpolator(new AccelerateDecelerateInterpolator());
            layoutToHide.startAnimation(animate);
            layoutToHide.setVisibility(View.GONE);
        }
    }

    /**
     * Same panel slide as the three-view overload, without scaling a background or fading an
     * overlay.
     */
    public static void slideInRight(View layoutToslide) {
        if (layoutToslide.getVisibility() != View.VISIBLE) {

            TranslateAnimation animate = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f
            );
            animate.setInterpolator(new AccelerateDecelerateInterpolator());
            animate.setDuration(300);
            layoutToslide.startAnimation(animate);
            layoutToslide.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Counterpart of the single-view slideInRight; a panel that is not VISIBLE is left untouched.
     */
    public static void slideOutRight(View layoutToHide) {
        if (layoutToHide.getVisibility() == View.VISIBLE) {

            TranslateAnimation animate = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            animate.setDuration(300);
            animate.setInterpolator(new AccelerateDecelerateInterpolator());
            layoutToHide.startAnimation(animate);
            layoutToHide.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a long snackbar whose action label is coloured with the user's theme colour through an
     * HTML font tag. Tapping the action reports true to the listener, and tapping anywhere else on
     * the snackbar reports false. Both dismiss the snackbar first, and listener must not be null.
     */
    public static void showSnackBar(String Message, String actionText, final View view, final OnDialogDismissListener listener) {
        final Snackbar snackbar = Snackbar.make(view, Message, Snackbar.LENGTH_LONG);

        String color = new UserPreferences(view.getContext()).getThemeColor();
        snackbar.setAction(Html.fromHtml("<font color='" + color + "'>"
                + actionText + "</font>"), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                snackbar.dismiss();
                listener.userInput(true);
            }
        });
        snackbar.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snackbar.dismiss();
                listener.userInput(false);
            }
        });
        if (android.os.Build.VERSION.SDK_INT < 21) {
            TextView tv = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
            tv.setTextColor(Color.WHITE);
        }
        snackbar.show();
    }
}
