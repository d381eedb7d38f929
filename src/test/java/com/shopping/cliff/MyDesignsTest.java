/*
 * Signs in, checks that the seeded customizable tee offers the BYI button, then works through the
 * My designs list: opening a design's product, editing it in ProductDesignActivity and following
 * it to the cart, and deleting it so the store no longer lists it. The store server is started
 * before and stopped after the test. openMyDesigns serves both the first visit and the visit after
 * the delete, waiting until the list has rows or the no-data view shows, because the list is
 * filled from the store.
 */
package com.shopping.cliff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.shopping.cliff.ui.byi.BYIFragment;
import com.shopping.cliff.ui.home.HomeActivity;
import com.shopping.cliff.ui.productdesign.ProductDesignActivity;
import com.shopping.cliff.ui.productdetail.ProductDetailActivity;
import com.shopping.cliff.ui.shoppingcart.ShoppingCartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import storeserver.StoreServer;

/** BYI "My designs" and the product designer. */
@RunWith(RobolectricTestRunner.class)
public class MyDesignsTest {

    private StoreServer store;

    @Before
    public void startStore() throws Exception {
        store = AppHost.startStore();
    }

    @After
    public void stopStore() {
        store.stop();
    }

    private static RecyclerView openMyDesigns(HomeActivity home) throws Exception {
        home.findViewById(R.id.activity_home_nav_drawer_open).performClick();
        HomeDashboardTest.frames(home, 500);
        View item = home.findViewById(R.id.drawer_menu_byi_my_design);
        // The drawer entry is asserted visible first, so a hidden entry fails here instead of as a
        // click that does nothing.
        assertEquals(View.VISIBLE, item.getVisibility());
        item.performClick();
        HomeDashboardTest.frames(home, 500);
        assertTrue(HomeDashboardTest.current(home) instanceof BYIFragment);
        final RecyclerView list = home.findViewById(R.id.frg_byi_recycler_view);
        final View noData = home.findViewById(R.id.frg_byi_no_data_found);
        // Either outcome ends the wait, so callers check the count themselves; this lets the same
        // helper return the empty list after the delete.
        AppHost.runUntil("the designs", () -> list.getAdapter().getItemCount() > 0 || noData.getVisibility() == View.VISIBLE, 20000);
        HomeDashboardTest.frames(home, 100);
        return list;
    }

    @Test
    public void designsAreListedEditedInTheDesignerAndDeleted() throws Exception {
        HomeActivity home = HomeDashboardTest.login(HomeDashboardTest.startHome());
        HomeDashboardTest.waitForText(home, "Top picks");
        // the seed's customizable tee has the BYI button in the product list
        View tee = CatalogListTest.row(CatalogListTest.openCategory(home, "Women", "(3/3 items)"), "Cotton Tee");
        assertEquals(View.VISIBLE, tee.findViewById(R.id.product_list_item_btn_byi).getVisibility());
        RecyclerView list = openMyDesigns(home);
        // The seeded store holds exactly one design, titled "My name tee".
        assertEquals(1, list.getAdapter().getItemCount());
        HomeDashboardTest.waitForText(home, "My name tee");
        // The first row stays in use for the product, edit and delete taps below.
        View row = list.getChildAt(0);

        // tapping the design opens its product
        row.findViewById(R.id.rootLayout).performClick();
        HomeDashboardTest.frames(home, 100);
        // The row opens ProductDetailActivity with the design's productId, 101 in the seed.
        Intent product = shadowOf(home).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("101", product.getStringExtra("productId"));

        // editing opens the designer on the design's page; finishing there leads to the cart
        row.findViewById(R.id.row_byi_product_edit).performClick();
        HomeDashboardTest.frames(home, 100);
        // Edit starts the designer for a result with request code 911 and the design's byi_url;
        // Robolectric only records that start, so the test launches the designer itself with the
        // same intent.
        org.robolectric.shadows.ShadowActivity.IntentForResult edit = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(911, edit.requestCode);
        assertEquals(store.baseUrl() + "byi/design/1", edit.intent.getStringExtra("byi_url"));
        ProductDesignActivity designer = AppHost.launch(ProductDesignActivity.class, edit.intent);
        WebView web = designer.findViewById(R.id.product_design_web_view);
        assertEquals(store.baseUrl() + "byi/design/1", shadowOf(web).getLastLoadedUrl());
        // When the designer's WebViewClient is handed the cart URL it takes over the load (returns
        // true) and finishes with RESULT_OK; passing that result back to home with the edit intent
        // makes home open ShoppingCartActivity.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, store.baseUrl() + "checkout/cart/"));
        assertTrue(designer.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(designer).getResultCode());
        shadowOf(home).receiveResult(edit.intent, Activity.RESULT_OK, null);
        assertEquals(ShoppingCartActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Delete asks for confirmation; dBtnOk sends the request, and the wait ends once the
        // no-data view shows, which must carry the no-designs label.
        row.findViewById(R.id.row_byi_product_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dBtnOk).performClick();
        final View noData = home.findViewById(R.id.frg_byi_no_data_found);
        AppHost.runUntil("the delete", () -> noData.getVisibility() == View.VISIBLE, 20000);
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(AppHost.visibleTexts(noData).contains(home.getString(R.string.lbl_no_designs)));

        // the store no longer has it
        home.onBackPressed();
        HomeDashboardTest.frames(home, 300);
        assertEquals(0, openMyDesigns(home).getAdapter().getItemCount());
    }
}
