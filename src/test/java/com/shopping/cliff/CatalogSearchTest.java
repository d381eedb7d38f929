/*
 * Robolectric tests for search, each test with its own store. A typed or spoken key comes back
 * from SearchActivity as a search_key result, which home turns into a results list. A scanned
 * barcode instead opens a product page, and a search from a product page restarts home. openSearch
 * and type drive the search bar the way a user would, and suggestions reads the history the bar
 * offers. Results from SearchActivity are handed to their caller by hand with receiveResult, since
 * Robolectric does not deliver them itself.
 */
package com.shopping.cliff;

import static com.shopping.cliff.CatalogListTest.findText;
import static com.shopping.cliff.CatalogListTest.names;
import static com.shopping.cliff.CatalogListTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import com.mancj.materialsearchbar.MaterialSearchBar;
import com.shopping.cliff.ui.barcodescanner.BarcodeScannerActivity;
import com.shopping.cliff.ui.home.HomeActivity;
import com.shopping.cliff.ui.productdetail.ProductDetailActivity;
import com.shopping.cliff.ui.search.SearchActivity;
import com.shopping.cliff.utility.UserPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import storeserver.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class CatalogSearchTest {

    private StoreServer store;

    @Before
    public void startStore() throws Exception {
        store = AppHost.startStore();
    }

    @After
    public void stopStore() {
        store.stop();
    }

    private static SearchActivity openSearch(Activity from) throws Exception {
        from.findViewById(R.id.activity_home_btn_open_search_dialog).performClick();
        // peek leaves the search intent queued, so the first test can still take it with
        // getNextStartedActivity for receiveResult.
        return AppHost.launch(SearchActivity.class, shadowOf(from).peekNextStartedActivity());
    }

    private static void type(SearchActivity search, String key) {
        MaterialSearchBar bar = search.findViewById(R.id.material_search_bar);
        // Setting the text does not submit it; the IME search action on the edit field does, as
        // the keyboard's search key would.
        bar.setText(key);
        bar.getSearchEdit().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchResultsListTheMatchesAndTheKeyJoinsTheHistory() throws Exception {
        final HomeActivity home = CatalogListTest.openHome();
        SearchActivity search = openSearch(home);
        type(search, "linen");
        // A submitted key ends the search screen with its result.
        assertTrue(search.isFinishing());
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK, shadowOf(search).getResultIntent());
        AppHost.runUntil("the results", () -> text(home, R.id.product_header_tv_product_count).startsWith("(1/1"), 20000);
        // The header shows the search key where a category name would be.
        assertEquals("linen", text(home, R.id.product_header_tv_category_name));
        assertEquals(Arrays.asList("Linen Shirt"), names(home));
        assertEquals(View.GONE, home.findViewById(R.id.product_header_btn_sorting).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.product_header_btn_filter).getVisibility());

        // This search for mug only adds to the history; its result is never handed to home.
        type(openSearch(home), "mug");
        search = openSearch(home);
        final MaterialSearchBar bar = search.findViewById(R.id.material_search_bar);
        AppHost.runUntil("the history", () -> findText(bar, "mug") != null, 5000);
        // The history lists the newest key first.
        assertEquals(Arrays.asList("mug", "linen"), suggestions(bar));
        ((LinearLayout) findText(bar, "mug").getParent()).getChildAt(1).performClick();
        ((View) findText(bar, "linen").getParent()).performClick();
        assertEquals("linen", shadowOf(search).getResultIntent().getStringExtra("search_key"));
        // A fresh search screen shows that the deletion was kept and that linen is still present.
        assertEquals(Arrays.asList("linen"), suggestions(openSearch(home).findViewById(R.id.material_search_bar)));
    }

    /**
     * Reads the adapter's items, not its views, so every stored suggestion counts whether or not
     * it is laid out.
     */
    private static List<String> suggestions(MaterialSearchBar bar) {
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < bar.getSuggestionsAdapter().getCount(); i++) {
            keys.add(bar.getSuggestionsAdapter().getItem(i));
        }
        return keys;
    }

    @Test
    public void voiceAndBarcodeFeedTheSearch() throws Exception {
        CatalogListTest.openHome();
        SearchActivity search = AppHost.launch(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        // A key of only spaces is not searched: the screen's result code is RESULT_CANCELED, with
        // no search_key result.
        type(search, "   ");
        assertEquals(Activity.RESULT_CANCELED, shadowOf(search).getResultCode());

        search = AppHost.launch(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        MaterialSearchBar bar = search.findViewById(R.id.material_search_bar);
        bar.getMic().performClick();
        Intent voice = shadowOf(search).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, voice.getAction());
        // Of the two recognised phrases, the first becomes the search key.
        shadowOf(search).receiveResult(voice, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("summer dress", "summer"))));
        assertEquals("summer dress", shadowOf(search).getResultIntent().getStringExtra("search_key"));

        // The camera permission is granted and the history is switched off in the preferences
        // before the next search screen launches.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        new UserPreferences(RuntimeEnvironment.getApplication()).setEnableSearchHistory(false);
        search = AppHost.launch(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        bar = search.findViewById(R.id.material_search_bar);
        // With the history off, the bar offers no suggestions.
        assertEquals(0, bar.getSuggestionsAdapter().getCount());
        assertEquals(View.VISIBLE, bar.getBarcodeScanner().getVisibility());
        bar.getBarcodeScanner().performClick();
        Intent scan = shadowOf(search).getNextStartedActivity();
        assertEquals(BarcodeScannerActivity.class.getName(), scan.getComponent().getClassName());
        // The scanned code does not come back as a key: the search screen opens the matching
        // product's page, which shows Summer Dress.
        shadowOf(search).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("barcode", "DRESS-01"));
        final Activity detail = AppHost.follow(search);
        assertTrue(detail instanceof ProductDetailActivity);
        AppHost.runUntil("the scanned product", () -> findText(detail.getWindow().getDecorView(), "Summer Dress") != null, 20000);
    }

    @Test
    public void searchFromTheProductPageRestartsHomeWithTheResults() throws Exception {
        ProductDetailActivity detail = CatalogDetailTest.openProduct("Women", "(3/3 items)", "Cotton Tee");
        detail.findViewById(R.id.action_bar_btn_open_search_dialog).performClick();
        SearchActivity search = (SearchActivity) AppHost.follow(detail);
        type(search, "mug");
        Intent restart = shadowOf(search).getNextStartedActivity();
        // Masking with the flag checks that CLEAR_TASK is set, whatever other flags the intent
        // carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Home is launched by hand with the restart intent and lists the results for mug.
        final HomeActivity home = AppHost.launch(HomeActivity.class, restart);
        AppHost.runUntil("the results", () -> text(home, R.id.product_header_tv_product_count).startsWith("(1/1"), 20000);
        assertEquals(Arrays.asList("Coffee Mug Set"), names(home));
    }
}
