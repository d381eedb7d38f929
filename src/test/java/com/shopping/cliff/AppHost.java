package com.shopping.cliff;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.core.graphics.ColorUtils;

import com.bumptech.glide.Glide;
import com.shopping.cliff.database.SQLController;
import com.shopping.cliff.pojo.ModelStoreDetails;
import com.shopping.cliff.ui.home.HomeActivity;
import com.shopping.cliff.utility.Constants;
import com.shopping.cliff.utility.GVs;
import com.shopping.cliff.utility.UserPreferences;
import com.android.volley.VolleyError;
import com.shopping.cliff.volley.VolleyCallback;
import com.shopping.cliff.volley.VolleyRestCall;
import com.shopping.cliff.volley.VolleySingleton;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiConsumer;

import butterknife.internal.DebouncingOnClickListener;
import storeserver.StoreServer;

/**
 * Does the host's part that Android does on a device: points the app at the store stand-in, creates the activities the
 * app starts and runs the main looper while Volley's threads talk to the stand-in.
 */
public final class AppHost {

    private AppHost() {
    }

    /** Starts the store stand-in on a free localhost port and makes it the app's base-URL setting. */
    public static StoreServer startStore() throws Exception {
        startProcess();
        StoreServer server = StoreServer.start(0);
        new UserPreferences(RuntimeEnvironment.getApplication()).setBaseUrl(server.baseUrl());
        return server;
    }

    /** Creates, starts and resumes the activity as Android would for this intent. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) throws Exception {
        startProcess();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Once per app, what Android does when the process starts: a fresh process, then the manifest's providers. */
    private static void startProcess() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        if (app == processStartedFor) {
            return;
        }
        processStartedFor = app;
        freshProcess();
        // The device's ANDROID_ID lives in Settings.Secure; Android answers Settings.System for that key (moved to
        // Secure) from there, Robolectric doesn't.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "3f8c2a1b5d6e7f90");
        Settings.System.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID,
                Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID));
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        for (ProviderInfo provider : info.providers) {
            @SuppressWarnings("unchecked")
            Class<? extends ContentProvider> type = (Class<? extends ContentProvider>) Class.forName(provider.name);
            Robolectric.buildContentProvider(type).create(provider);
        }
    }

    private static Context processStartedFor;

    /**
     * Gives the test what a new process starts with: statics of the app and its libraries outlive a test in one JVM
     * (ButterKnife's click guard waits for a message of the previous test's looper; the database helper, Volley's
     * queue and Glide hold the previous app; the quote and the store details are the previous store's; the file provider
     * keeps the previous test's folders), Android names the networks by type and keeps Downloads inside the external
     * storage (Robolectric does neither).
     */
    private static void freshProcess() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(SQLController.class, "dbHelper", null);
        Glide previous = ReflectionHelpers.getStaticField(Glide.class, "glide");
        Glide.tearDown();
        if (previous != null) {
            // the previous test's screens outlive its app here (a device ends them with the process), and a job that
            // the teardown cut short still reports to them: what they ask of that Glide afterwards goes nowhere
            Object jobs = ReflectionHelpers.getField(ReflectionHelpers.getField(previous, "engine"), "engineJobFactory");
            for (String pool : new String[] {"diskCacheExecutor", "sourceExecutor", "sourceUnlimitedExecutor", "animationExecutor"}) {
                ReflectionHelpers.<ThreadPoolExecutor>getField(ReflectionHelpers.getField(jobs, pool), "delegate").setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardPolicy());
            }
        }
        VolleySingleton volley = ReflectionHelpers.getStaticField(VolleySingleton.class, "mInstance");
        if (volley != null) {
            // a reply still on the wire is delivered to this test's looper unless its request is cancelled
            volley.getRequestQueue().cancelAll(request -> true);
            volley.getRequestQueue().stop();
            ReflectionHelpers.setStaticField(VolleySingleton.class, "mInstance", null);
        }
        Constants.categories = new ArrayList<>();
        Constants.isWishListed = false;
        Constants.refreshWishlist = false;
        HomeActivity.reloadDashboard = false;
        GVs.QuoteId = "";
        GVs.storeDetails = new ModelStoreDetails();
        GVs.PAYMENT_URL = "";
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
    }

    /** Runs the main looper (and its clock) until the condition holds, or fails after the timeout. */
    public static void runUntil(String what, Callable<Boolean> condition, long timeoutMs) throws Exception {
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /** Sends one request through the app's VolleyRestCall (with the app's session) and returns the raw reply. */
    public static String call(BiConsumer<VolleyRestCall, VolleyCallback> request) throws Exception {
        final AtomicReference<String> reply = new AtomicReference<>();
        request.accept(new VolleyRestCall(RuntimeEnvironment.getApplication()), new VolleyCallback() {
            @Override
            public void onSuccess(String response) {
                reply.set(response);
            }

            @Override
            public void onFailure(VolleyError error) {
                reply.set("failure: " + error);
            }
        });
        AppHost.runUntil("the store's reply", () -> reply.get() != null, 20000);
        return reply.get();
    }

    /** Follows the activity the given one has started, the way Android starts it; null when it started none. */
    public static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return launch(type, next);
    }

    /** Whether a person can read text of this colour on this background (WCAG's 4.5:1 contrast for normal text). */
    public static boolean readable(int text, int background) {
        return ColorUtils.calculateContrast(text, background) >= 4.5;
    }

    /** The texts a person sees in the view tree: every shown TextView's text that isn't empty. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                texts.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
