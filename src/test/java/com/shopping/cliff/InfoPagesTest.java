/*
 * Drives the home screen's drawer, options menu and dashboard banners against a store server
 * started for each test. It checks that each information page opens as the expected fragment and
 * shows the store's text, that the contact form flags bad fields before sending, and that offer
 * banners open their page or are refused. Every test begins through home(), which starts
 * HomeActivity and waits for the dashboard text "Top picks", so the drawer and banners exist
 * before any click. Pages that render store HTML are checked through the data last given to their
 * WebView with a base URL, while bundled pages and offer pages are checked by the last loaded URL.
 */
package com.shopping.cliff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.shopping.cliff.ui.aboutus.AboutUsFragment;
import com.shopping.cliff.ui.cms.CMSFragment;
import com.shopping.cliff.ui.contactus.ContactUsFragment;
import com.shopping.cliff.ui.dashboard.DashboardFragment;
import com.shopping.cliff.ui.faqs.FaqsFragment;
import com.shopping.cliff.ui.home.HomeActivity;
import com.shopping.cliff.ui.offer.OfferFragment;
import com.shopping.cliff.ui.policy.PolicyFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import storeserver.StoreServer;

/** CMS and static pages, contact us, and the offers page. */
@RunWith(RobolectricTestRunner.class)
public class InfoPagesTest {

    /**
     * Store server for the current test, started in startStore and stopped in stopStore around
     * every test, so settings a test changes are set on this instance only.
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
     * Waiting for "Top picks" makes sure the dashboard has loaded from the store before a test
     * touches the drawer or the banners.
     */
    private static HomeActivity home() throws Exception {
        HomeActivity home = HomeDashboardTest.startHome();
        HomeDashboardTest.waitForText(home, "Top picks");
        return home;
    }

    /**
     * Each tap is followed by HomeDashboardTest.frames, so the caller's checks on the current
     * fragment run only after the drawer and then the chosen page have had time to appear.
     */
    private static void openDrawerItem(HomeActivity home, int item) {
        home.findViewById(R.id.activity_home_nav_drawer_open).performClick();
        HomeDashboardTest.frames(home, 500);
        home.findViewById(item).performClick();
        HomeDashboardTest.frames(home, 500);
    }

    /**
     * Returns the HTML most recently passed to loadDataWithBaseURL on the given WebView, as
     * Robolectric's shadow records it; the tests use it for pages whose text comes from the store.
     */
    private static String html(HomeActivity home, int webView) {
        return shadowOf((WebView) home.findViewById(webView)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void drawerOpensTheStoresPages() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.activity_home_nav_drawer_open).performClick();
        HomeDashboardTest.frames(home, 500);
        // CMS pages are found by their title text inside cmsContainer rather than by a fixed menu
        // id; the same title must then show in tvCMSTitle, with the page body in cms_webview.
        HomeDashboardTest.clickText(home.findViewById(R.id.cmsContainer), "Returns");
        HomeDashboardTest.frames(home, 500);
        assertTrue(HomeDashboardTest.current(home) instanceof CMSFragment);
        assertEquals("Returns", ((TextView) home.findViewById(R.id.tvCMSTitle)).getText().toString());
        assertTrue(html(home, R.id.cms_webview).contains("Unworn items can be returned within 14 days."));

        // From here each page is reached through openDrawerItem, and for each one the opened
        // fragment must be current and its WebView must hold a sentence from the store's HTML.
        openDrawerItem(home, R.id.drawer_menu_about_us);
        assertTrue(HomeDashboardTest.current(home) instanceof AboutUsFragment);
        assertTrue(html(home, R.id.about_us_webview).contains("A small store of clothes"));

        openDrawerItem(home, R.id.drawer_menu_faqs);
        assertTrue(HomeDashboardTest.current(home) instanceof FaqsFragment);
        assertTrue(html(home, R.id.faqs_webview).contains("When do you deliver?"));

        openDrawerItem(home, R.id.drawer_menu_privacy_policy);
        assertTrue(HomeDashboardTest.current(home) instanceof PolicyFragment);
        assertTrue(html(home, R.id.fragment_our_policies_webview).contains("We keep only what your orders need."));
    }

    @Test
    public void aboutAndFaqWithoutStoreTextShowTheBundledPages() throws Exception {
        store.settings().addProperty("about_html", "");
        store.settings().addProperty("faq_html", "");
        HomeActivity home = home();
        openDrawerItem(home, R.id.drawer_menu_about_us);
        assertEquals("file:///android_asset/about_us.html", shadowOf((WebView) home.findViewById(R.id.about_us_webview)).getLastLoadedUrl());
        openDrawerItem(home, R.id.drawer_menu_faqs);
        assertEquals("file:///android_asset/faqs.html", shadowOf((WebView) home.findViewById(R.id.faqs_webview)).getLastLoadedUrl());
    }

    @Test
    public void contactUsFollowsTheStoresSwitch() throws Exception {
        // The switch is turned off before the app starts, and the drawer's Contact Us entry must
        // then be GONE.
        store.settings().getAsJsonObject("features").addProperty("enable_contactus", false);
        HomeActivity home = home();
        assertEquals(View.GONE, home.findViewById(R.id.drawer_menu_contact_us).getVisibility());
        // the option menu offers the same pages, without Contact Us, and opens the one tapped
        ShopSession.click(home.findViewById(R.id.activity_home_btn_settings));
        // ShadowPopupMenu returns the popup just opened by the settings button; its contact item
        // must be hidden as well, and performIdentifierAction runs About Us as if it had been
        // tapped.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertFalse(menu.getMenu().findItem(R.id.home_action_contact_us).isVisible());
        menu.getMenu().performIdentifierAction(R.id.home_action_about_us, 0);
        HomeDashboardTest.frames(home, 500);
        assertTrue(HomeDashboardTest.current(home) instanceof AboutUsFragment);
    }

    @Test
    public void contactFormChecksItsFieldsAndSendsTheMessage() throws Exception {
        HomeActivity home = home();
        openDrawerItem(home, R.id.drawer_menu_contact_us);
        assertTrue(HomeDashboardTest.current(home) instanceof ContactUsFragment);
        assertEquals("1 Marina Walk, Dubai", ((TextView) home.findViewById(R.id.contact_us_tv_address)).getText().toString());
        assertEquals("help@store.example", ((TextView) home.findViewById(R.id.contact_us_tv_email)).getText().toString());

        // Tapping the number must start ACTION_DIAL with a tel: URI; getNextStartedActivity takes
        // that intent from Robolectric's record of started activities.
        home.findViewById(R.id.contact_us_tv_contact_no).performClick();
        HomeDashboardTest.frames(home, 100);
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+97145550100", dial.getData().toString());

        EditText name = home.findViewById(R.id.contact_us_et_full_name);
        EditText email = home.findViewById(R.id.contact_us_et_email);
        EditText phone = home.findViewById(R.id.contact_us_et_telephone);
        EditText comment = home.findViewById(R.id.contact_us_et_comment);
        View submit = home.findViewById(R.id.contact_us_btn_submit);
        // Each row holds the text for full name, email, telephone and comment, then the name of
        // the field expected to be flagged. The fields before the named one are valid in each row,
        // so the named field is the first one the form can reject; e.g. the third row has a valid
        // name and email but the phone "555 1234", so telephone must carry an error.
        String[][] cases = {
                {"", "", "", "", "full name"},
                {"Sam", "sam@", "", "", "email"},
                {"Sam", "sam@example.test", "555 1234", "", "telephone"},
                {"Sam", "sam@example.test", "+971501234567", "  ", "comment"},
        };
        EditText[] fields = {name, email, phone, comment};
        for (String[] c : cases) {
            for (int i = 0; i < 4; i++) {
                fields[i].setText(c[i]);
                // Errors left by the previous row are cleared so the assertion sees only the error
                // raised by this submit.
                fields[i].setError(null);
            }
            submit.performClick();
            HomeDashboardTest.frames(home, 100);
            // Maps the expected field name to its index in fields: full name 0, email 1, telephone
            // 2, anything else 3. The last row's comment is two spaces, so a blank comment must be
            // flagged too.
            EditText flagged = fields[c[4].equals("full name") ? 0 : c[4].equals("email") ? 1 : c[4].equals("telephone") ? 2 : 3];
            assertTrue(c[4] + " should be flagged", flagged.getError() != null);
        }
        // No dialog after the four rows means none of the rejected forms produced a reply from the
        // store.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        // Only the comment changes: the last row left a valid name, email and phone in place, so
        // this submit goes out and the wait allows up to 20 seconds for the store's reply dialog.
        comment.setText("Where is my parcel?");
        submit.performClick();
        AppHost.runUntil("the reply", () -> HomeDashboardTest.dialogMessage() != null, 20000);
        assertTrue(HomeDashboardTest.dialogMessage().startsWith("Thanks for contacting us"));
        // Dismissing the thanks dialog with its single OK button must leave the dashboard as the
        // current page.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dBtnSingleOkay).performClick();
        HomeDashboardTest.frames(home, 200);
        assertTrue(HomeDashboardTest.current(home) instanceof DashboardFragment);
    }

    @Test
    public void offerBannerOpensItsPageAndABadAddressIsRefused() throws Exception {
        HomeActivity home = home();
        // The banner at index 2 in the seeded dashboard links to the store's page/sale, which must
        // load in OfferFragment's WebView.
        HomeDashboardTest.tapBanner(home, 2);
        assertTrue(HomeDashboardTest.current(home) instanceof OfferFragment);
        assertEquals(store.baseUrl() + "page/sale", shadowOf((WebView) home.findViewById(R.id.offer_webview)).getLastLoadedUrl());
        home.onBackPressed();
        HomeDashboardTest.waitForText(home, "Top picks");

        // The same banner's url is changed in the store's data to an address without a scheme; the
        // home button and the wait for "Top picks" let the dashboard be shown again before the
        // banner is tapped.
        JsonObject banner = HomeDashboardTest.storeData(store).getAsJsonArray("dashboard").get(0).getAsJsonObject()
                .getAsJsonArray("banners").get(2).getAsJsonObject();
        banner.addProperty("url", "www.example.test/sale");
        home.findViewById(R.id.activity_home_button).performClick();
        HomeDashboardTest.frames(home, 300);
        HomeDashboardTest.waitForText(home, "Top picks");
        HomeDashboardTest.tapBanner(home, 2);
        AppHost.runUntil("the error", () -> HomeDashboardTest.dialogMessage() != null, 5000);
        // Such an address is refused with a dialog reading the url followed by the valid_url
        // string, and the offer WebView must have loaded nothing.
        assertEquals("www.example.test/sale " + home.getString(R.string.valid_url), HomeDashboardTest.dialogMessage());
        assertEquals(null, shadowOf((WebView) home.findViewById(R.id.offer_webview)).getLastLoadedUrl());
    }
}
