/*
 * Checks the product page and what it opens: its texts, the image gallery, the full description,
 * sharing, the recently viewed list on the dashboard and the delivery zip check. Each test starts
 * a fresh local store server in @Before and stops it in @After. openProduct, which CatalogCartTest
 * also uses, reaches a product as a person would, through the home screen, a category list and a
 * row tap. It returns only once the page has loaded.
 */
package com.shopping.cliff;

import static com.shopping.cliff.CatalogListTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.shopping.cliff.ui.fulldescription.FullDescriptionActivity;
import com.shopping.cliff.ui.home.HomeActivity;
import com.shopping.cliff.ui.imgviewpager.ImgViewPagerActivity;
import com.shopping.cliff.ui.productdetail.ProductDetailActivity;
import com.shopping.cliff.utility.UserPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import storeserver.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class CatalogDetailTest {

    /**
     * Server for the current test, replaced before each one.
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

    /** Opens the category's list and taps the product's row, as a person would. */
    static ProductDetailActivity openProduct(String category, String count, String product) throws Exception {
        // Starts from a newly opened home screen on each call.
        return openProduct(CatalogListTest.openHome(), category, count, product);
    }

    static ProductDetailActivity openProduct(HomeActivity home, String category, String count, String product) throws Exception {
        CatalogListTest.openCategory(home, category, count);
        // Clears screens started earlier so that follow picks up the product page the row tap
        // starts.
        shadowOf(home).clearNextStartedActivities();
        CatalogListTest.row(home, product).performClick();
        final ProductDetailActivity detail = (ProductDetailActivity) AppHost.follow(home);
        // A non-empty short description marks the product's data as loaded, and the page is
        // returned only then.
        AppHost.runUntil("the product page", () -> text(detail, R.id.activity_product_detail_tv_short_description).length() > 0, 20000);
        return detail;
    }

    @Test
    public void productPageShowsTheProductAndOpensGalleryDescriptionAndShare() throws Exception {
        ProductDetailActivity detail = openProduct("Women", "(3/3 items)", "Cotton Tee");
        List<String> texts = AppHost.visibleTexts(detail.getWindow().getDecorView());
        // texts.toString() is the failure message, so a failing run prints everything that was
        // visible.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Cotton Tee", "AED60.00", "AED80.00", "25% OFF", "3 Reviews",
                "Soft combed cotton.", "Name print (AED15.00)", "Gift wrap", "Red paper (AED5.00)")));

        detail.findViewById(R.id.product_detail_view_pager_product_image).performClick();
        // The tap on the image starts the gallery with all the product's image URLs, built on the
        // store's base URL, and the index of the picture shown, 0 for the first.
        Intent gallery = shadowOf(detail).getNextStartedActivity();
        String[] images = gallery.getStringArrayExtra("ProductImageURLs");
        assertEquals(Arrays.asList(store.baseUrl() + "media/product/101.png", store.baseUrl() + "media/product/101_2.png"), Arrays.asList(images));
        assertEquals(0, gallery.getIntExtra("index", -1));

        detail.findViewById(R.id.activity_product_detail_toggle_detail_desc).performClick();
        Intent description = shadowOf(detail).getNextStartedActivity();
        assertEquals(FullDescriptionActivity.class.getName(), description.getComponent().getClassName());
        // The full description goes over as its HTML, unchanged.
        assertEquals("<p>A soft everyday tee in combed cotton.</p>", description.getStringExtra("desc"));

        // the link is plain text, so sharing needs no storage permission
        detail.findViewById(R.id.detail_btn_share).performClick();
        // Sharing starts a chooser whose EXTRA_INTENT carries the ACTION_SEND; its text is the
        // product name, a blank line, then the product's page URL.
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Cotton Tee\n\n" + store.baseUrl() + "product/101.html", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void galleryDownloadsAndSharesTheShownImage() throws Exception {
        // Granted up front so the Download tap enqueues its request directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String[] images = {store.baseUrl() + "media/product/101.png", store.baseUrl() + "media/product/101_2.png"};
        ImgViewPagerActivity gallery = AppHost.launch(ImgViewPagerActivity.class, new Intent(RuntimeEnvironment.getApplication(), ImgViewPagerActivity.class)
                .putExtra("ProductImageURLs", images).putExtra("index", 1));
        // The gallery opens at the index passed in, 1, which is the second picture.
        assertEquals(1, ((ViewPager) gallery.findViewById(R.id.view_pager)).getCurrentItem());
        // its icons, in the theme colour, read on the viewer's background
        assertTrue(AppHost.readable(Color.parseColor(new UserPreferences(gallery).getThemeColor()),
                ((ColorDrawable) gallery.findViewById(R.id.rootLayout).getBackground()).getColor()));
        // the first picture's thumbnail brings it back; Download takes the picture shown
        gallery.findViewById(R.id.full_screen_image_indicator_container).findViewById(R.id.product_detail_image_indicator).performClick();
        gallery.findViewById(R.id.product_detail_view_pager_img_download).performClick();
        DownloadManager downloads = (DownloadManager) gallery.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request means the tap started a single download.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals(images[0], shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
        // Share saves the picture and hands it on through the app's file provider, not as a file:// path
        ImgViewPagerActivity.shareIv.performClick();
        // Share saves the picture before starting the chooser, so the test waits for the chooser
        // to appear.
        AppHost.runUntil("the share chooser", () -> shadowOf(gallery).peekNextStartedActivity() != null, 20000);
        Intent share = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The regex strips the last path segment, the saved file's name, so only the provider
        // authority and folder are compared.
        assertEquals("content://com.shopping.cliff.fileprovider/downloads/", image.toString().replaceAll("[^/]+$", ""));
    }

    @Test
    public void viewedProductsShowOnTheNextDashboardNewestFirst() throws Exception {
        // Products are viewed in the order Summer Dress, then Cotton Tee, each opened from its own
        // home screen.
        openProduct("Women", "(3/3 items)", "Summer Dress");
        openProduct("Women", "(3/3 items)", "Cotton Tee");
        // A new home screen builds the dashboard, which now lists the viewed products.
        final HomeActivity home = CatalogListTest.openHome();
        AppHost.runUntil("the recent section", () -> AppHost.visibleTexts(home.getWindow().getDecorView()).contains("Recently Viewed"), 20000);
        List<String> texts = AppHost.visibleTexts(home.getWindow().getDecorView());
        // The sublist starts at the heading, at its index 0, so Cotton Tee must follow it and
        // still come before Summer Dress, putting the later view first.
        List<String> recent = texts.subList(texts.indexOf("Recently Viewed"), texts.size());
        assertTrue(recent.toString(), recent.indexOf("Cotton Tee") > 0 && recent.indexOf("Cotton Tee") < recent.indexOf("Summer Dress"));
    }

    @Test
    public void zipCheckGatesTheButtonsAndIsRepeatedOnTheNextProduct() throws Exception {
        // The zip check is switched on in the server's settings before the page opens, so the page
        // reads it as it loads.
        store.settings().getAsJsonObject("features").addProperty("zip_validator_enable", true);
        final ProductDetailActivity detail = openProduct("Women", "(3/3 items)", "Cotton Tee");
        AppHost.runUntil("the zip card", () -> detail.findViewById(R.id.product_detail_check_zip_availability).getVisibility() == View.VISIBLE, 20000);
        assertEquals("Check delivery availability", text(detail, R.id.checkZipCodeLabelTv));
        EditText zip = detail.findViewById(R.id.product_details_et_zip_code);
        zip.setText("55555");
        detail.findViewById(R.id.product_detail_btn_check_availability).performClick();
        AppHost.runUntil("the refusal", () -> text(detail, R.id.zipCodeMessageTv).equals("Sorry, we do not deliver to 55555 yet."), 20000);
        // A refused zip code leaves Add to Cart disabled.
        assertFalse(detail.findViewById(R.id.activity_product_detail_btn_add_to_cart).isEnabled());
        zip.setText("10001");
        detail.findViewById(R.id.product_detail_btn_check_availability).performClick();
        AppHost.runUntil("the acceptance", () -> text(detail, R.id.zipCodeMessageTv).equals("Delivered in 2-3 days"), 20000);
        // An accepted code enables the button again.
        assertTrue(detail.findViewById(R.id.activity_product_detail_btn_add_to_cart).isEnabled());

        final ProductDetailActivity belt = openProduct("Accessories", "(2/2 items)", "Leather Belt");
        // The next product page fills in the code accepted before and checks it by itself, without
        // a button tap.
        AppHost.runUntil("the saved zip checked again", () -> text(belt, R.id.zipCodeMessageTv).equals("Delivered in 2-3 days"), 20000);
        assertEquals("10001", ((EditText) belt.findViewById(R.id.product_details_et_zip_code)).getText().toString());
        // On this product the checkout buttons are hidden and the availability text is shown
        // instead.
        assertEquals(View.GONE, belt.findViewById(R.id.product_detail_checkout_layout).getVisibility());
        assertEquals(View.VISIBLE, belt.findViewById(R.id.activity_product_detail_tv_product_availability).getVisibility());
    }
}
