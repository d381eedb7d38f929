/*
 * Robolectric tests drive the product list shown inside the home screen, each test against its own
 * store server started before it and stopped after it. openHome launches the splash, follows it to
 * home and waits for the dashboard and the categories. openCategory then clicks a category and
 * waits for its item count. The tests act on the list through findText, row and names, which
 * search only views already laid out. Other test classes import these static helpers, so their
 * waits and return values are shared contracts. The cases cover sorting and the grid toggle, the
 * filter round trip, a dashboard block's View more list, and paging.
 */
package com.shopping.cliff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.shopping.cliff.customviews.ViewMoreButton;
import com.shopping.cliff.ui.filter.FilterActivity;
import com.shopping.cliff.ui.home.HomeActivity;
import com.shopping.cliff.ui.splash.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import storeserver.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class CatalogListTest {

    /**
     * Set by startStore for each test; the paging test edits its data through
     * HomeDashboardTest.storeData before the app first loads.
     */
    private StoreServer store;

    @Before
    public void startStore() throws Exception {
        store = AppHost.startStore();
    }

    @After
    public void stopStore() {
        store.stop();
    }

    /**
     * Each wait below gets its own 20000 limit. The second wait needs both a dashboard product and
     * the Women category, so a caller can click a category straight away.
     */
    static HomeActivity openHome() throws Exception {
        final SplashActivity splash = AppHost.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        // peek, unlike get, leaves the started intent in the queue for the follow call below.
        AppHost.runUntil("home", () -> shadowOf(splash).peekNextStartedActivity() != null, 20000);
        final Activity home = AppHost.follow(splash);
        AppHost.runUntil("categories", () -> AppHost.visibleTexts(home.getWindow().getDecorView()).contains("Cotton Tee")
                && findText(home.findViewById(R.id.category_container), "Women") != null, 20000);
        // The cast fails with ClassCastException if the splash starts any activity other than
        // HomeActivity.
        return (HomeActivity) home;
    }

    /**
     * Searches depth-first, parent before children, and returns the first TextView whose trimmed
     * text equals text exactly and case-sensitively, or null. Only the view's text is trimmed: a
     * label " Women " matches "Women", but the argument "Women " matches nothing. A null view also
     * gives null, as instanceof is false for it.
     */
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

    static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // An absent view reads as "" rather than throwing, so wait conditions that call startsWith
        // on it stay false until the header is inflated.
        return view == null ? "" : view.getText().toString();
    }

    static HomeActivity openCategory(String name, final String count) throws Exception {
        return openCategory(openHome(), name, count);
    }

    /**
     * If name is not among the categories, findText returns null and the click throws
     * NullPointerException. The wait checks only a prefix of the count header, so both "(3/3
     * items)" and a shorter "(1/1" work.
     */
    static HomeActivity openCategory(final HomeActivity home, String name, final String count) throws Exception {
        findText(home.findViewById(R.id.category_container), name).performClick();
        AppHost.runUntil("the product list", () -> text(home, R.id.product_header_tv_product_count).startsWith(count), 20000);
        return home;
    }

    /**
     * Looks only at the RecyclerView's attached children, so a product scrolled out of view gives
     * null. It returns the row root, not the matched TextView, so a click on it goes to the row
     * itself.
     */
    static View row(Activity activity, String product) {
        RecyclerView list = activity.findViewById(R.id.frg_product_list_recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), product) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Collects the titles of the rows currently laid out, in child order, not the adapter's full
     * data. Every child must have a product_list_item_title view, or getText throws
     * NullPointerException.
     */
    static List<String> names(Activity activity) {
        List<String> names = new ArrayList<>();
        RecyclerView list = activity.findViewById(R.id.frg_product_list_recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.product_list_item_title)).getText().toString());
        }
        return names;
    }

    @Test
    public void categoryListIsSortedAndToggledToGrid() throws Exception {
        final HomeActivity home = openCategory("Women", "(3/3 items)");
        assertEquals("Women", text(home, R.id.product_header_tv_category_name));
        // Only the first two rows are compared here, in the default order before any sort is
        // chosen.
        assertEquals(Arrays.asList("Cotton Tee", "Summer Dress"), names(home).subList(0, 2));
        // the filled stars, in the theme colour, read on the rating bar's background
        View stars = row(home, "Cotton Tee").findViewById(R.id.product_list_item_product_rating);
        // The star bar's background must be a ColorDrawable for the cast; readable compares it
        // with the theme colour parsed from the preferences.
        assertTrue(AppHost.readable(Color.parseColor(HomeDashboardTest.prefs().getThemeColor()), ((ColorDrawable) stars.getBackground()).getColor()));

        home.findViewById(R.id.product_header_btn_sorting).performClick();
        // The sort options appear in a dialog, so the wait looks in the latest dialog's window,
        // not in the activity.
        AppHost.runUntil("the sort sheet", () -> ShadowDialog.getLatestDialog() != null
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Price - Low to High") != null, 10000);
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Price - Low to High").performClick();
        // size() > 1 keeps get(1) from throwing while the list reloads. After Price - Low to High,
        // Silk Blouse moves to second place while Cotton Tee stays first.
        AppHost.runUntil("the sorted list", () -> names(home).size() > 1 && names(home).get(1).equals("Silk Blouse"), 20000);
        assertEquals("Cotton Tee", names(home).get(0));

        home.findViewById(R.id.product_header_view_toggle).performClick();
        RecyclerView list = home.findViewById(R.id.frg_product_list_recycler_view);
        // The toggle swaps the layout manager for a grid, and the adapter still holds all 3 Women
        // products.
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void filterNarrowsTheCategoryAndShowsTheBadge() throws Exception {
        final HomeActivity home = openCategory("Women", "(3/3 items)");
        home.findViewById(R.id.product_header_btn_filter).performClick();
        // getNextStartedActivity removes the filter intent from the queue. The same intent object
        // is passed back in receiveResult so that Robolectric can match the result to home's
        // request.
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals("3", open.getStringExtra("categoryId"));
        // Robolectric does not start the filter screen itself, so the test launches it with the
        // recorded intent.
        final FilterActivity filter = AppHost.launch(FilterActivity.class, open);
        AppHost.runUntil("the filter options", () -> findText(filter.getWindow().getDecorView(), "White") != null, 20000);
        assertTrue(AppHost.visibleTexts(filter.getWindow().getDecorView()).containsAll(Arrays.asList("Color", "Size", "Price")));
        findText(filter.getWindow().getDecorView(), "White").performClick();
        filter.findViewById(R.id.applyFilter).performClick();
        // Applying ends the filter screen; its result intent is then delivered to home by hand.
        assertTrue(filter.isFinishing());
        shadowOf(home).receiveResult(open, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        AppHost.runUntil("the filtered list", () -> text(home, R.id.product_header_tv_product_count).startsWith("(1/1"), 20000);
        assertEquals(Arrays.asList("Silk Blouse"), names(home));
        // The badge counts the one applied option, the White colour.
        assertEquals("1", text(home, R.id.product_list_filter_count));
    }

    @Test
    public void viewMoreListsTheWholeDashboardBlockWithoutSortOrFilter() throws Exception {
        final HomeActivity home = openHome();
        View view = findText(home.getWindow().getDecorView(), "Best sellers");
        // Climbs from the block's title to the ViewMoreButton that contains it; that button's
        // inner button opens the full block.
        while (!(view instanceof ViewMoreButton)) {
            view = (View) view.getParent();
        }
        ((ViewMoreButton) view).getButton().performClick();
        // The count "(12/12" shows that all 12 products of the Best sellers block are listed.
        AppHost.runUntil("the block's products", () -> text(home, R.id.product_header_tv_product_count).startsWith("(12/12"), 20000);
        assertEquals("Best sellers", text(home, R.id.product_header_tv_category_name));
        assertEquals("Canvas Cap", names(home).get(0));
        // A dashboard block's list offers neither sorting nor filtering.
        assertEquals(View.GONE, home.findViewById(R.id.product_header_btn_sorting).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.product_header_btn_filter).getVisibility());
    }

    @Test
    public void aProductTappedWhileTheNextPageLoadsOpensItsPage() throws Exception {
        // "Our picks" with more than a page of products
        JsonArray picks = HomeDashboardTest.storeData(store).getAsJsonArray("dashboard").get(6).getAsJsonObject().getAsJsonArray("products");
        while (picks.size() < 21) picks.add("104");
        final HomeActivity home = openHome();
        View view = findText(home.getWindow().getDecorView(), "Our picks");
        while (!(view instanceof ViewMoreButton)) {
            view = (View) view.getParent();
        }
        ((ViewMoreButton) view).getButton().performClick();
        AppHost.runUntil("the first page", () -> text(home, R.id.product_header_tv_product_count).startsWith("(20/21"), 20000);
        RecyclerView list = home.findViewById(R.id.frg_product_list_recycler_view);
        // at the end the loading row joins the list; a product tapped meanwhile opens
        list.scrollBy(0, 100000);
        // 21 counts the 20 loaded products plus the loading row, not a 21st product.
        assertEquals(21, list.getAdapter().getItemCount());
        // Because of the padding, a Silk Blouse row is still attached after the scroll. The tap
        // must open its page even though a load is under way.
        row(home, "Silk Blouse").performClick();
        assertEquals("104", shadowOf(home).getNextStartedActivity().getStringExtra("productId"));
    }
}
