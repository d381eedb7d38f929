package com.shopping.cliff;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.shopping.cliff.ui.home.HomeActivity;
import com.shopping.cliff.ui.splash.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import storeserver.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private StoreServer store;

    @Before
    public void startStore() throws Exception {
        store = AppHost.startStore();
    }

    @After
    public void stopStore() {
        store.stop();
    }

    @Test
    public void launcherGoesToHomeWithTheStoresDashboardAndCategories() throws Exception {
        final SplashActivity splash = AppHost.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        AppHost.runUntil("the home screen to be started", () -> shadowOf(splash).peekNextStartedActivity() != null, 20000);
        final Activity home = AppHost.follow(splash);
        assertTrue(home instanceof HomeActivity);
        AppHost.runUntil("the dashboard and the category tree", () -> {
            List<String> texts = AppHost.visibleTexts(home.getWindow().getDecorView());
            return texts.contains("Women") && texts.contains("Cotton Tee");
        }, 20000);
    }
}
