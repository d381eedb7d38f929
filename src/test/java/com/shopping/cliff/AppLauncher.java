/*
 * Starts the local store server, launches the app at its splash screen and follows each screen it
 * starts until the home screen appears or 30 seconds pass, then lets the main looper run for three
 * more seconds. It prints the visible texts of the screen it reached. Only when Robolectric runs
 * with native graphics does it also draw the window into target/screen.png, or into the path given
 * by the screen.png system property. The custom runner sets the graphics mode before Robolectric
 * builds its configuration, and the store is stopped in a finally block however the run ends.
 */
package com.shopping.cliff;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.shopping.cliff.ui.home.HomeActivity;
import com.shopping.cliff.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.junit.runners.model.InitializationError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import storeserver.StoreServer;

/**
 * The README's start command: Android's part in starting the app from its launcher against the store stand-in, then
 * what the screen shows, as text and as target/screen.png. Not part of the normal test run (not named *Test).
 */
@RunWith(AppLauncher.Runner.class)
public class AppLauncher {

    /**
     * Robolectric with native graphics on x86_64, where it loads, so that the screen can be drawn; with its default
     * mode elsewhere (Arm), where the app starts all the same.
     */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            // withGraphicsMode runs inside the super call, the only place code can run before the
            // parent constructor, so the property is set before the runner configures itself.
            super(withGraphicsMode(testClass));
        }

        private static Class<?> withGraphicsMode(Class<?> testClass) {
            // matches needs the whole architecture name to be amd64 or x86_64; any other name,
            // such as aarch64, leaves Robolectric's default mode in place.
            if (System.getProperty("os.arch").matches("amd64|x86_64")) {
                System.setProperty("robolectric.graphicsMode", GraphicsMode.Mode.NATIVE.name());
            }
            return testClass;
        }
    }

    @Test
    public void start() throws Exception {
        StoreServer store = AppHost.startStore();
        System.out.println("store stand-in at " + store.baseUrl());
        try {
            Activity current = AppHost.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
            // One deadline covers the whole chain of screens, however many the splash screen
            // passes through.
            long deadline = System.currentTimeMillis() + 30000;
            while (!(current instanceof HomeActivity) && System.currentTimeMillis() < deadline) {
                final Activity waiting = current;
                // The 35 second limit outlasts the loop's 30 second deadline, so a wait that finds
                // no new screen is ended by the condition's own deadline check.
                AppHost.runUntil("the next screen", () -> shadowOf(waiting).peekNextStartedActivity() != null
                        || System.currentTimeMillis() > deadline, 35000);
                Activity next = AppHost.follow(current);
                // When no screen was started, current stays as it is and the loop tests the
                // deadline again.
                if (next != null) {
                    current = next;
                }
            }
            final long settle = System.currentTimeMillis() + 3000;
            AppHost.runUntil("the screen to settle", () -> System.currentTimeMillis() > settle, 5000);

            View root = current.getWindow().getDecorView();
            System.out.println("=== " + current.getClass().getSimpleName() + " shows:");
            for (String text : AppHost.visibleTexts(root)) {
                System.out.println("  " + text);
            }
            // Without native graphics the method returns here, and the finally block still stops
            // the store.
            if (ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE) {
                System.out.println("=== no picture taken: Robolectric's native graphics has no library for "
                        + System.getProperty("os.arch") + " here");
                return;
            }
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File(System.getProperty("screen.png", "target/screen.png"));
            try (OutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality of 100 has no effect on the file.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("=== picture of the screen: " + png.getAbsolutePath());
        } finally {
            store.stop();
        }
    }
}
