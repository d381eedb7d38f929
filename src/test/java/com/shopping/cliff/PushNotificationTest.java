/*
 * Feeds FCM data messages straight into a MessageService set up by Robolectric and checks which
 * notifications get posted, what they show, and where a tap leads. push builds the message JSON
 * from key/value pairs, clears earlier notifications and returns the first one posted, or null;
 * tap follows the notification's content intent into DummyActivity and returns the intent that
 * DummyActivity starts next. The tests cover the offer, order, category and product types, the
 * settings switches that suppress some of them, and token registration. The store server is
 * started for each test so the screens a tap opens can load data.
 */
package com.shopping.cliff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.google.firebase.messaging.RemoteMessage;
import com.shopping.cliff.fcm.MessageService;
import com.shopping.cliff.ui.dummy.DummyActivity;
import com.shopping.cliff.ui.home.HomeActivity;
import com.shopping.cliff.ui.login.LoginActivity;
import com.shopping.cliff.ui.offer.OfferFragment;
import com.shopping.cliff.ui.productdetail.ProductDetailActivity;
import com.shopping.cliff.ui.products.ProductsFragment;
import com.shopping.cliff.utility.UserPreferences;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import storeserver.StoreServer;

/** A data message as FCM hands it to MessageService, the posted notification, and the tap's routing. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    private StoreServer store;
    /**
     * Service set up anew in startStore; push and the token test call its callbacks directly.
     */
    private MessageService service;

    @Before
    public void startStore() throws Exception {
        store = AppHost.startStore();
        service = Robolectric.setupService(MessageService.class);
    }

    @After
    public void stopStore() {
        store.stop();
    }

    private NotificationManager manager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Pushes a data message; returns the notification it posted, or null. */
    private Notification push(String... keyValues) throws Exception {
        JSONObject message = new JSONObject();
        // Arguments must come in key, value pairs; an odd count reads past the end of the array
        // for the last key.
        for (int i = 0; i < keyValues.length; i += 2) message.put(keyValues[i], keyValues[i + 1]);
        // Clearing first means any notification found afterwards came from this message, so a null
        // return means the message was not shown.
        manager().cancelAll();
        // The whole payload travels as one JSON string under the data key "message".
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("message", message.toString()).build());
        List<Notification> posted = shadowOf(manager()).getAllNotifications();
        return posted.isEmpty() ? null : posted.get(0);
    }

    /** Taps the notification: DummyActivity starts with its intent and hands over to the target. */
    private Intent tap(Notification notification) throws Exception {
        // getSavedIntent reads the intent wrapped in the PendingIntent; DummyActivity launched
        // with it must finish at once and start the target with the notification extra set to
        // true.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(DummyActivity.class.getName(), intent.getComponent().getClassName());
        DummyActivity dummy = AppHost.launch(DummyActivity.class, intent);
        assertTrue(dummy.isFinishing());
        Intent next = shadowOf(dummy).getNextStartedActivity();
        assertTrue(next.getBooleanExtra("notification", false));
        return next;
    }

    @Test
    public void offerPushOpensTheOfferPageInTheRunningApp() throws Exception {
        HomeDashboardTest.startHome();
        String url = store.baseUrl() + "page/sale";
        Notification notification = push("title", "Summer sale", "message", "Up to 20% off", "type", "offer", "url", url);
        assertEquals("Summer sale", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Up to 20% off", notification.extras.getString(Notification.EXTRA_TEXT));

        Intent next = tap(notification);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Launching HomeActivity with the handed-over intent must open OfferFragment on the pushed
        // url.
        HomeActivity home = AppHost.launch(HomeActivity.class, next);
        Fragment page = HomeDashboardTest.current(home);
        assertTrue(page instanceof OfferFragment);
        assertEquals(url, shadowOf((WebView) home.findViewById(R.id.offer_webview)).getLastLoadedUrl());
    }

    @Test
    public void switchesInSettingsDecideWhichPushesAreShown() throws Exception {
        UserPreferences prefs = HomeDashboardTest.prefs();
        // With the master switch off, even an offer push posts nothing.
        prefs.setAllNotificationEnable(false);
        assertEquals(null, push("title", "Sale", "type", "offer", "url", "https://shop.example/sale"));

        prefs.setAllNotificationEnable(true);
        // Turning off only order notifications drops order pushes while category_offers still
        // posts.
        prefs.setEnableOrderNotification(false);
        assertEquals(null, push("title", "Shipped", "type", "order", "entity_id", "5"));
        assertTrue(push("title", "Dresses", "type", "category_offers", "category_id", "11") != null);

        // The offer switch also covers category_offers pushes.
        prefs.setEnableOfferNotification(false);
        assertEquals(null, push("title", "Dresses", "type", "category_offers", "category_id", "11"));
        // types without a switch of their own are always shown
        assertTrue(push("title", "New", "type", "product", "product_id", "101") != null);
    }

    @Test
    public void tappedPushesRouteByTheirType() throws Exception {
        // the app isn't running: the product's page is the first screen, and it shows the product
        Intent product = tap(push("title", "Tee", "type", "product", "product_id", "101"));
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        // The product id travels as notify_product_id, and the launched detail page must show the
        // seeded product's text.
        assertEquals("101", product.getStringExtra("notify_product_id"));
        HomeDashboardTest.waitForText(AppHost.launch(ProductDetailActivity.class, product), "Soft combed cotton.");
        // Home is started before the order and category pushes, unlike the product push above.
        HomeDashboardTest.startHome();

        // a guest must sign in before an order opens
        Intent order = tap(push("title", "Shipped", "type", "order", "entity_id", "5"));
        assertEquals(LoginActivity.class.getName(), order.getComponent().getClassName());
        // The order id travels to LoginActivity as notify_order_id.
        assertEquals("5", order.getStringExtra("notify_order_id"));

        Intent category = tap(push("title", "Dresses", "type", "category_offers", "category_id", "11", "category_name", "Dresses"));
        // The category push opens ProductsFragment with categoryId 11 taken from category_id, and
        // its list must load the seeded Summer Dress.
        HomeActivity home = AppHost.launch(HomeActivity.class, category);
        Fragment page = HomeDashboardTest.current(home);
        assertTrue(page instanceof ProductsFragment);
        assertEquals("11", page.getArguments().getString("categoryId"));
        HomeDashboardTest.waitForText(home, "Summer Dress");
    }

    @Test
    public void newTokenRegistersTheDeviceOnce() throws Exception {
        UserPreferences prefs = HomeDashboardTest.prefs();
        // A device id is set and the registered flag cleared first, so the wait below succeeds
        // only through a registration started by onNewToken; the token itself is stored before
        // onNewToken returns.
        prefs.setDeviceUniqueId("device-42");
        prefs.setDeviceRegistered(false);
        service.onNewToken("token-1");
        assertEquals("token-1", prefs.getDeviceToken());
        AppHost.runUntil("the device registration", prefs::isDeviceRegistered, 20000);
    }
}
