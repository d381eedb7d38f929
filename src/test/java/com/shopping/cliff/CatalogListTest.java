package com.shopping.cliff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
public class CatalogListTest {

    private StoreServer store;

    @Before
    public void startStore() throws Exception {
        store = AppHost.startStore();
    }

    @After
    public void stopStore() {
        store.stop();
    }

    static HomeActivity openHome() throws Exception {
        final SplashActivity splash = AppHost.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        AppHost.runUntil("home", () -> shadowOf(splash).peekNextStartedActivity() != null, 20000);
        final Activity home = AppHost.follow(splash);
        AppHost.runUntil("categories", () -> AppHost.visibleTexts(home.getWindow().getDecorView()).contains("Cotton Tee")
                && findText(home.findViewById(R.id.category_container), "Women") != null, 20000);
        return (HomeActivity) home;
    }

    static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void categoryFromTheDrawerListsItsProducts() throws Exception {
        final HomeActivity home = openHome();
        findText(home.findViewById(R.id.category_container), "Women").performClick();
        final TextView count = home.findViewById(R.id.product_header_tv_product_count);
        try {
        AppHost.runUntil("the list", () -> count != null && count.getText().toString().startsWith("(3/3"), 20000);
        } finally { System.out.println("TEXTS " + AppHost.visibleTexts(home.getWindow().getDecorView())); }
        RecyclerView list = home.findViewById(R.id.frg_product_list_recycler_view);
        assertEquals(3, list.getAdapter().getItemCount());
        List<String> texts = AppHost.visibleTexts(home.getWindow().getDecorView());
        System.out.println("TEXTS " + texts);
    }
}
