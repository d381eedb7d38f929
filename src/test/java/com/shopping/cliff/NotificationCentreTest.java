/*
 * Exercises the notification centre reached from the home screen's bell against a store server
 * started for each test: a guest sees a login prompt, a signed-in user sees the store's messages,
 * reading one marks it read and opens its page, and messages are removed one at a time or all
 * together. openCentre opens the page and waits until its list has rows or its no-data view shows.
 * row and isRead then find a message by its title and judge it read by the white background of its
 * card. Deletions are confirmed through toasts, and two tests reopen the centre to check what the
 * store now holds.
 */
package com.shopping.cliff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonParser;
import com.shopping.cliff.ui.home.HomeActivity;
import com.shopping.cliff.ui.notification.NotificationFragment;
import com.shopping.cliff.ui.offer.OfferFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import storeserver.StoreServer;

/** The notification centre (list, read, delete, clear all). */
@RunWith(RobolectricTestRunner.class)
public class NotificationCentreTest {

    private StoreServer store;

    @Before
    public void startStore() throws Exception {
        store = AppHost.startStore();
    }

    @After
    public void stopStore() {
        store.stop();
    }

    /** Taps the bell and waits for the list (or the no-data view). */
    private static RecyclerView openCentre(HomeActivity home) throws Exception {
        home.findViewById(R.id.activity_home_btn_notification).performClick();
        HomeDashboardTest.frames(home, 300);
        assertTrue(HomeDashboardTest.current(home) instanceof NotificationFragment);
        final RecyclerView list = home.findViewById(R.id.activity_notification_recycler_view);
        final View noData = home.findViewById(R.id.activity_notification_btn_no_data_found);
        AppHost.runUntil("the notifications", () -> list.getAdapter().getItemCount() > 0 || noData.getVisibility() == View.VISIBLE, 20000);
        HomeDashboardTest.frames(home, 100);
        return list;
    }

    /**
     * Finds the view showing the title anywhere in the list and climbs its parents until it
     * reaches the RecyclerView's direct child, the whole row; a missing title fails with "no row"
     * before the loop could climb from null.
     */
    private static View row(RecyclerView list, String title) {
        View text = HomeDashboardTest.findText(list, title);
        assertTrue("no row " + title, text != null);
        while (text.getParent() != list) text = (View) text.getParent();
        return text;
    }

    /**
     * A read message's card has a white ColorDrawable background and any other colour counts as
     * unread; the cast requires the card's background to be a ColorDrawable.
     */
    private static boolean isRead(RecyclerView list, String title) {
        View card = row(list, title).findViewById(R.id.swipe_content_layout);
        return ((ColorDrawable) card.getBackground()).getColor() == Color.WHITE;
    }

    @Test
    public void guestIsAskedToLogIn() throws Exception {
        HomeActivity home = HomeDashboardTest.startHome();
        HomeDashboardTest.waitForText(home, "Top picks");
        openCentre(home);
        HomeDashboardTest.waitForText(home, home.getString(R.string.login_for_notification));
        // signed in from the prompt, home shows the account menu once the login returns to it (and home resumes)
        home.findViewById(R.id.not_found_btn).performClick();
        ShopSession.login(shadowOf(home).getNextStartedActivity());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        assertEquals(View.VISIBLE, home.findViewById(R.id.activity_home_login_menu_layout).getVisibility());
    }

    @Test
    public void readingAStoreMessageMarksItReadAndOpensItsPage() throws Exception {
        HomeActivity home = HomeDashboardTest.login(HomeDashboardTest.startHome());
        HomeDashboardTest.waitForText(home, "Top picks");
        RecyclerView list = openCentre(home);
        // The seeded store has two messages, and home's tvNotiCount badge must be GONE here.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, home.tvNotiCount.getVisibility());
        assertTrue(!isRead(list, "Summer sale"));

        // an unread message is marked read on the store, and the centre closes
        row(list, "Summer sale").findViewById(R.id.notification_content_layout).performClick();
        // Leaving the centre is checked only as the current fragment no longer being
        // NotificationFragment.
        HomeDashboardTest.frames(home, 1000);
        assertTrue(!(HomeDashboardTest.current(home) instanceof NotificationFragment));

        // Reopening loads the list again, so Summer sale showing as read reflects the store's
        // state, while the other message stays unread.
        list = openCentre(home);
        assertTrue(isRead(list, "Summer sale"));
        assertTrue(!isRead(list, "New: e-books"));
        // a read message opens its page at once
        row(list, "Summer sale").findViewById(R.id.notification_content_layout).performClick();
        HomeDashboardTest.frames(home, 300);
        assertTrue(HomeDashboardTest.current(home) instanceof OfferFragment);
        assertEquals(store.baseUrl() + "page/sale", shadowOf((WebView) home.findViewById(R.id.offer_webview)).getLastLoadedUrl());
    }

    @Test
    public void messagesAreDeletedOneByOneOrAllAtOnce() throws Exception {
        // A third message, with an empty url, is added to the store's data before the app starts,
        // so after the two deletions one row, Gift cards, is left to count.
        HomeDashboardTest.storeData(store).getAsJsonArray("notifications").add(JsonParser.parseString(
                "{\"id\": \"3\", \"type\": \"other\", \"title\": \"Gift cards\", \"url\": \"\", \"created_at\": \"2024-05-01 09:00:00\"}"));
        HomeActivity home = HomeDashboardTest.login(HomeDashboardTest.startHome());
        HomeDashboardTest.waitForText(home, "Top picks");
        final RecyclerView list = openCentre(home);
        // Each finished delete shows one toast, so the wait below expects exactly two more than
        // this starting count.
        final int toasts = ShadowToast.shownToastCount();
        // a second message deleted before the store has answered the first: the two tapped go
        synchronized (ReflectionHelpers.getField(store, "store")) {
            ShopSession.click(row(list, "New: e-books").findViewById(R.id.notification_swipe_delete));
        }
        Thread.sleep(500);
        row(list, "Summer sale").findViewById(R.id.notification_swipe_delete).performClick();
        AppHost.runUntil("the deletes", () -> ShadowToast.shownToastCount() == toasts + 2, 20000);
        HomeDashboardTest.frames(home, 500);
        // The latest toast wording confirms a single delete; one row is left, and row fails if it
        // is not Gift cards.
        assertEquals("The notification has been deleted.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getItemCount());
        row(list, "Gift cards");

        // Clear all asks for confirmation; dBtnOk sends the request, and the wait ends on the
        // clear-all toast.
        home.findViewById(R.id.fragment_notification_btn_clear_all).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dBtnOk).performClick();
        AppHost.runUntil("the clearing", () -> "All notifications have been deleted.".equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.activity_notification_btn_no_data_found).getVisibility());

        // the store keeps them deleted
        home.onBackPressed();
        HomeDashboardTest.frames(home, 300);
        openCentre(home);
        // The reopened centre must show the no_notification_found text.
        HomeDashboardTest.waitForText(home, home.getString(R.string.no_notification_found));
    }
}
