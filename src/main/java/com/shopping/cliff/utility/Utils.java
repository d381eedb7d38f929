package com.shopping.cliff.utility;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.shopping.cliff.R;
import com.shopping.cliff.listeners.OnDownloadComplete;
import com.shopping.cliff.pojo.ModelAllowedCurrency;
import com.shopping.cliff.pojo.ModelStore;
import com.shopping.cliff.pojo.ModelWebsite;
import com.shopping.cliff.volley.VolleyErrorHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers shared across screens. The current store, website and currency are read from the
 * store details saved in UserPreferences.
 */
public final class Utils {

    /**
     * Date format of the delivery dates sent by the server.
     */
    private static final String SERVER_DATE_FORMAT = "yyyy-MM-dd";

    private Utils() {
    }

    /**
     * The saved store when it is in the saved list, else the default store, else an empty store
     * (empty store id). The returned store is marked selected, and its currencies are marked by
     * the saved currency code when that code is one of them.
     */
    public static ModelStore getCurrentStore(Context context) {
        UserPreferences preferences = new UserPreferences(context);
        ArrayList<ModelStore> stores = new ArrayList<>();
        if (!preferences.getStores().isEmpty()) {
            stores = new Gson().fromJson(preferences.getStores(), new TypeToken<ArrayList<ModelStore>>() {
            }.getType());
        }
        ModelStore current = null;
        for (ModelStore store : stores) {
            if (store.getStoreId().equals(preferences.getStoreId())) {
                current = store;
                break;
            }
        }
        if (current == null) {
            for (ModelStore store : stores) {
                if (store.isDefault()) {
                    current = store;
                    break;
                }
            }
        }
        if (current == null) {
            return new ModelStore();
        }
        current.setSelected(true);
        String currencyCode = preferences.getCurrencyCode();
        boolean hasSavedCurrency = false;
        for (ModelAllowedCurrency currency : current.getAllowedCurrencies()) {
            if (currency.getCurrencyCode().equals(currencyCode)) {
                hasSavedCurrency = true;
            }
        }
        if (hasSavedCurrency) {
            for (ModelAllowedCurrency currency : current.getAllowedCurrencies()) {
                currency.setSelected(currency.getCurrencyCode().equals(currencyCode));
            }
        }
        return current;
    }

    /**
     * The selected currency of the current store (the saved one, else the store's default), else
     * its first currency, else an empty currency.
     */
    public static ModelAllowedCurrency getCurrentCurrency(Context context) {
        ArrayList<ModelAllowedCurrency> currencies = getCurrentStore(context).getAllowedCurrencies();
        for (ModelAllowedCurrency currency : currencies) {
            if (currency.isSelected()) {
                return currency;
            }
        }
        return currencies.isEmpty() ? new ModelAllowedCurrency() : currencies.get(0);
    }

    /**
     * The website of the current store, else the default website, else an empty website.
     */
    public static ModelWebsite getCurrentWebsite(Context context) {
        ArrayList<ModelWebsite> websites = readWebsites(context);
        for (ModelWebsite website : websites) {
            if (website.isSelected()) {
                return website;
            }
        }
        for (ModelWebsite website : websites) {
            if (website.isDefault()) {
                return website;
            }
        }
        return new ModelWebsite();
    }

    /**
     * The saved websites, the one of the current store marked selected.
     */
    public static ArrayList<ModelWebsite> getWebsiteArray(AppCompatActivity activity) {
        return readWebsites(activity);
    }

    private static ArrayList<ModelWebsite> readWebsites(Context context) {
        UserPreferences preferences = new UserPreferences(context);
        ArrayList<ModelWebsite> websites = new ArrayList<>();
        if (!preferences.getWebsites().isEmpty()) {
            websites = new Gson().fromJson(preferences.getWebsites(), new TypeToken<ArrayList<ModelWebsite>>() {
            }.getType());
        }
        String websiteId = getCurrentStore(context).getWebsiteId();
        for (ModelWebsite website : websites) {
            website.setSelected(website.getWebsiteId().equals(websiteId));
        }
        return websites;
    }

    public static boolean isWishListEnabled(Activity activity) {
        return getCurrentStore(activity).isWishListEnabled();
    }

    /**
     * A parser result that is not the expected model: Boolean false is the extension-disabled
     * notice, null the generic error. Anything else shows nothing.
     */
    public static void handleFailureResponse(Activity activity, Object object) {
        if (object instanceof Boolean) {
            if (!(boolean) object) {
                Functions.showExtensionDisabled(activity);
            }
        } else if (object == null) {
            VolleyErrorHelper.getMessage(activity, null);
        }
    }

    /**
     * Offer label for a discount percentage, e.g. "20" gives "20% off".
     */
    public static String setupPriceWithDiscount(Activity activity, String discount) {
        return discount + "% " + activity.getString(R.string.per_off_string);
    }

    /**
     * Placeholder and error images are both the default image.
     */
    public static RequestOptions getRequestOptions() {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.default_image);
        requestOptions.error(R.drawable.default_image);
        return requestOptions;
    }

    /**
     * Fills the view's background with the top-left pixel color of the image at file, so the
     * space around a scaled image matches its edge.
     */
    public static void setBackgroundColor(AppCompatActivity activity, String file, final ImageView imageView) {
        Glide.with(activity).asBitmap().load(file).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                imageView.setBackgroundColor(resource.getPixel(0, 0));
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /**
     * Downloads url into the public Downloads folder through the system download manager.
     * listener is told once the download has finished successfully.
     */
    public static void startFileDownloading(final Activity activity, String url, final OnDownloadComplete listener) {
        String fileName = URLUtil.guessFileName(url, null, null);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(fileName);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        final Context appContext = activity.getApplicationContext();
        final DownloadManager downloadManager = (DownloadManager) appContext.getSystemService(Context.DOWNLOAD_SERVICE);
        final long downloadId = downloadManager.enqueue(request);
        appContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                    return;
                }
                appContext.unregisterReceiver(this);
                Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
                boolean successful = cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
                cursor.close();
                if (successful) {
                    listener.onCompleted();
                }
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * After a permission was denied for good: a snackbar whose action opens this app's system
     * settings, started for result with requestCode.
     */
    public static void showSettingSneakBar(final Activity activity, View view, final int requestCode) {
        Snackbar.make(view, activity.getString(R.string.allow_permission_msg), Snackbar.LENGTH_LONG)
                .setAction(activity.getString(R.string.open_settings), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivityForResult(intent, requestCode);
                    }
                })
                .show();
    }

    /**
     * Parses a date given in the store's delivery-date format (datepicker notation such as
     * "M/dd/y" or "yy-mm-dd"); a date in the server format yyyy-MM-dd is accepted as well. Null
     * when it is neither.
     */
    public static Date getFormatedDate(String date, String dateFormat) {
        try {
            return new SimpleDateFormat(toJavaDatePattern(dateFormat), Locale.ENGLISH).parse(date);
        } catch (ParseException e) {
            try {
                return new SimpleDateFormat(SERVER_DATE_FORMAT, Locale.ENGLISH).parse(date);
            } catch (ParseException ex) {
                ex.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Datepicker notation to a SimpleDateFormat pattern: d/dd day, D/DD day name, m/mm month,
     * M/MM month name, y/yy two/four digit year; anything else is kept as it is.
     */
    private static String toJavaDatePattern(String dateFormat) {
        StringBuilder pattern = new StringBuilder();
        int i = 0;
        while (i < dateFormat.length()) {
            char c = dateFormat.charAt(i);
            int count = 1;
            while (i + count < dateFormat.length() && dateFormat.charAt(i + count) == c) {
                count++;
            }
            boolean isLong = count > 1;
            switch (c) {
                case 'd':
                    pattern.append(isLong ? "dd" : "d");
                    break;
                case 'D':
                    pattern.append(isLong ? "EEEE" : "EEE");
                    break;
                case 'm':
                    pattern.append(isLong ? "MM" : "M");
                    break;
                case 'M':
                    pattern.append(isLong ? "MMMM" : "MMM");
                    break;
                case 'y':
                    pattern.append(isLong ? "yyyy" : "yy");
                    break;
                default:
                    pattern.append(dateFormat, i, i + count);
            }
            i += count;
        }
        return pattern.toString();
    }

    /**
     * Formats a server date (yyyy-MM-dd) with outputFormat, e.g. "EEE" gives "Wed". The input is
     * returned unchanged when it can't be parsed.
     */
    public static String getStringFromDate(String date, String outputFormat) {
        try {
            Date parsedDate = new SimpleDateFormat(SERVER_DATE_FORMAT, Locale.ENGLISH).parse(date);
            return new SimpleDateFormat(outputFormat, Locale.getDefault()).format(parsedDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
    }

    public static int getInteger(String value) {
        return Integer.parseInt(value);
    }

    public static double getDouble(String value) {
        return Double.parseDouble(value);
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty() || value.equals("N/A");
    }

    /**
     * Upper-cases the first letter of every space-separated word, e.g. "pending payment" gives
     * "Pending Payment".
     */
    public static String capitalizeEveryInitial(String value) {
        StringBuilder builder = new StringBuilder();
        for (String word : value.split(" ")) {
            if (builder.length() > 0) {
                builder.append(" ");
            }
            builder.append(word.isEmpty() ? word : Functions.capitalizeInitial(word));
        }
        return builder.toString();
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * True for large and extra-large screens.
     */
    public static boolean isTabletDevice(Context context) {
        int screenSize = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * True when the content is wider than the scroll view can show.
     */
    public static boolean isScrollable(HorizontalScrollView scrollView) {
        View child = scrollView.getChildAt(0);
        return child != null && child.getWidth() > scrollView.getWidth() - scrollView.getPaddingLeft() - scrollView.getPaddingRight();
    }

    public static void showLog(String message) {
        Log.d(GVs.TAG, message);
    }

    public static void showLog(String tag, String message) {
        Log.d(tag, message);
    }
}
