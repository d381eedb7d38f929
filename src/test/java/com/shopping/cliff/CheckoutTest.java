/*
 * Robolectric tests for checkout, run against a store started for each test, with the app's
 * session booted and signed in before each test and ended after it. Each test adds products with
 * ShopSession.addToCart, opens checkout from the cart with openCheckout, and then works through
 * shipping, delivery date, payment, coupon, address or the card payment page. chooseShipping and
 * chooseFirstDaysSlot both end by waiting for the payment list to be rebuilt, so choosePayment is
 * called after them. Results of started screens and of the payment WebView are handed back by
 * hand, and outcomes are checked on screen and through the store's REST API.
 */
package com.shopping.cliff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.shopping.cliff.ui.checkout.CheckoutActivity;
import com.shopping.cliff.ui.deliverydate.DeliveryDateActivity;
import com.shopping.cliff.ui.shoppingcart.ShoppingCartActivity;
import com.shopping.cliff.ui.successfulorderconfirmation.OrderConfirmationActivity;
import com.shopping.cliff.utility.UserPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import storeserver.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    private StoreServer store;

    /**
     * The store must be up before the session boots and logs in; tearDown ends the session before
     * it stops the store.
     */
    @Before
    public void setUp() throws Exception {
        store = AppHost.startStore();
        ShopSession.boot();
        ShopSession.login();
    }

    @After
    public void tearDown() {
        ShopSession.done();
        store.stop();
    }

    /** Opens checkout from the cart's Checkout button and waits for the shipping and payment choices. */
    static CheckoutActivity openCheckout() throws Exception {
        // The cart is launched directly and must show at least one row, so a product has to be
        // added before this is called.
        final ShoppingCartActivity cart = AppHost.launch(ShoppingCartActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShoppingCartActivity.class));
        AppHost.runUntil("the cart", () -> ((ViewGroup) cart.findViewById(R.id.cart_recycler_view)).getChildCount() > 0, 20000);
        // Clearing older intents leaves the checkout intent as the only started activity for
        // follow.
        shadowOf(cart).clearNextStartedActivities();
        ShopSession.click(cart.findViewById(R.id.cart_btn_checkout));
        final CheckoutActivity checkout = (CheckoutActivity) AppHost.follow(cart);
        // The shipping card is hidden for a cart that needs no shipping, so either shipping rates
        // or a hidden card will do. Payment methods must be present in both cases.
        AppHost.runUntil("shipping and payment methods", () ->
                (((ViewGroup) checkout.findViewById(R.id.shipping_method_container_layout)).getChildCount() > 0
                        || !ShopSession.visible(checkout.findViewById(R.id.checkout_shipping_method_cv)))
                        && ((ViewGroup) checkout.findViewById(R.id.payment_method_container_layout)).getChildCount() > 0, 20000);
        return checkout;
    }

    /**
     * Unlike CatalogListTest.text, this throws NullPointerException for a missing view, so it
     * suits only views already in the layout.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the shipping rate with this label, then waits for the payment methods that saving it fetches again. */
    static void chooseShipping(CheckoutActivity checkout, String label) throws Exception {
        ViewGroup carriers = checkout.findViewById(R.id.shipping_method_container_layout);
        final ViewGroup methods = checkout.findViewById(R.id.payment_method_container_layout);
        // The current first payment row is kept to tell a rebuilt list from the old one.
        final View firstMethod = methods.getChildAt(0);
        // Each carrier row holds its own rates, and the label must equal a rate's title exactly.
        for (int i = 0; i < carriers.getChildCount(); i++) {
            ViewGroup rates = carriers.getChildAt(i).findViewById(R.id.checkout_item_sub_item_container);
            for (int j = 0; j < rates.getChildCount(); j++) {
                if (((TextView) rates.getChildAt(j).findViewById(R.id.checkout_subitem_title_tv)).getText().toString().equals(label)) {
                    // The wait compares the first child by identity because the count alone is
                    // already above zero before the rebuild.
                    rates.getChildAt(j).performClick();
                    // a payment chosen before these are back is cleared by them, as it would be on a device
                    AppHost.runUntil("the payment methods again", () -> methods.getChildCount() > 0 && methods.getChildAt(0) != firstMethod, 20000);
                    return;
                }
            }
        }
        // Reached only when no carrier offers the label.
        throw new AssertionError("no shipping rate " + label);
    }

    /** Taps the payment method with this title; returns its radio button. */
    static RadioButton choosePayment(CheckoutActivity checkout, String title) {
        ViewGroup methods = checkout.findViewById(R.id.payment_method_container_layout);
        for (int i = 0; i < methods.getChildCount(); i++) {
            RadioButton radio = methods.getChildAt(i).findViewById(R.id.payment_method_rb);
            // Titles must match in full, including the double space in "Cash On Delivery  ( +AED
            // 10)".
            if (radio.getText().toString().equals(title)) {
                radio.performClick();
                // The radio is returned so that a caller can watch whether checkout clears it.
                return radio;
            }
        }
        throw new AssertionError("no payment method " + title);
    }

    /**
     * Opens the delivery date card, saves the first day's slot at this position (saving none first
     * asks for one) and hands the choice back to checkout, which saves it; returns the day as the store's format writes it.
     */
    static String chooseFirstDaysSlot(CheckoutActivity checkout, int slot) throws Exception {
        View dateCard = checkout.findViewById(R.id.dateTimeSelectionView);
        assertTrue(ShopSession.visible(dateCard));
        // Cleared so that the request read next is the date screen's.
        shadowOf(checkout).clearNextStartedActivities();
        dateCard.performClick();
        // The for-result record keeps the intent, which receiveResult needs in order to route the
        // answer back.
        ShadowActivity.IntentForResult request = shadowOf(checkout).getNextStartedActivityForResult();
        DeliveryDateActivity dates = AppHost.launch(DeliveryDateActivity.class, request.intent);
        // Saving before choosing shows the toast and keeps the screen open.
        ShopSession.click(dates.findViewById(R.id.ivSave));
        assertEquals(dates.getString(R.string.please_select_delivery_date_and_time), ShadowToast.getTextOfLatestToast());
        ViewGroup slots = dates.findViewById(R.id.time_slot_container);
        // The first day offers 3 slots, and slot picks one by position, from 0 to 2.
        assertEquals(3, slots.getChildCount());
        slots.getChildAt(slot).performClick();
        ShopSession.click(dates.findViewById(R.id.ivSave));
        assertTrue(dates.isFinishing());
        final ViewGroup methods = checkout.findViewById(R.id.payment_method_container_layout);
        final View firstMethod = methods.getChildAt(0);
        // The date screen's own result code and intent are passed on unchanged.
        shadowOf(checkout).receiveResult(request.intent, shadowOf(dates).getResultCode(), shadowOf(dates).getResultIntent());
        // saving the slot fetches the payment methods again, as a shipping rate does
        AppHost.runUntil("the payment methods again", () -> methods.getChildCount() > 0 && methods.getChildAt(0) != firstMethod, 20000);
        // selectedDate is parsed by the Date(String) constructor, so it must be in a form
        // Date.parse accepts. The US locale keeps the month abbreviation in English, and d writes
        // the day without a leading zero.
        return new java.text.SimpleDateFormat("d/MMM/yyyy", java.util.Locale.US)
                .format(new java.util.Date(shadowOf(dates).getResultIntent().getStringExtra("selectedDate")));
    }

    @Test
    public void savedAddressFlatRateAndCashOnDeliveryPlaceTheOrder() throws Exception {
        // Two of product 101 make the 120 subtotal used in the totals below.
        ShopSession.addToCart("101", 2);
        final CheckoutActivity checkout = openCheckout();
        assertEquals("Ann Lee", text(checkout, R.id.order_review_billing_address_name));
        // Three payment methods are offered before any shipping is chosen.
        assertEquals(3, ((ViewGroup) checkout.findViewById(R.id.payment_method_container_layout)).getChildCount());
        // the order summary names its amounts
        assertTrue(AppHost.visibleTexts(checkout.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("Subtotal", "Shipping", "Discount", "Tax")));

        // The flat rate charges 20 for these two items; the one-item tests below are charged 10.
        chooseShipping(checkout, "Fixed");
        AppHost.runUntil("the shipping charge", () -> text(checkout, R.id.fragment_review_order_tv_shipping_cost).equals("AED20.00"), 20000);
        String day = chooseFirstDaysSlot(checkout, 0);
        // Slot 0 is the 09:00 - 12:00 window, shown after the chosen day.
        assertTrue(text(checkout, R.id.tvDateTimeSelection).endsWith(", 09:00 - 12:00"));
        // Tax in both totals checked in this class is 5% of the goods: 6 on 120 here, and 2.25 on
        // 45 in the delivery slot test.
        choosePayment(checkout, "Cash On Delivery  ( +AED 10)");
        // 120 + 20 shipping + 10 fee + 6 tax
        AppHost.runUntil("the payment fee", () -> text(checkout, R.id.fragment_review_order_tv_grand_total).equals("AED156.00"), 20000);

        // Clearing first means the wait below ends only on a newly started activity, the
        // confirmation.
        shadowOf(checkout).clearNextStartedActivities();
        ShopSession.click(checkout.findViewById(R.id.fragment_checkout_review_order_make_payment));
        AppHost.runUntil("the confirmation", () -> shadowOf(checkout).peekNextStartedActivity() != null, 20000);
        final Activity confirmation = AppHost.follow(checkout);
        assertTrue(confirmation instanceof OrderConfirmationActivity);
        // The order number expected is #100000001, the first order the store creates in this test.
        AppHost.runUntil("the order number", () -> text(confirmation, R.id.tv_order_id).equals("#100000001"), 20000);
        assertEquals("AED156.00", text(confirmation, R.id.tv_order_invoice_amount));
        // The day string from chooseFirstDaysSlot must match the confirmation's format exactly.
        assertEquals(confirmation.getString(R.string.delivery_scheduled_on) + " " + day, text(confirmation, R.id.deliveryInfoLabel));
        // View order reads on the theme colour it is painted with
        TextView viewOrder = confirmation.findViewById(R.id.order_completion_btn_view_order);
        // The button's background must be a ColorDrawable, and readable must accept it together
        // with the text colour.
        assertTrue(AppHost.readable(viewOrder.getCurrentTextColor(), ((ColorDrawable) viewOrder.getBackground()).getColor()));
    }

    @Test
    public void orderNeedsShippingThenPaymentAndPaymentNeedsShipping() throws Exception {
        ShopSession.addToCart("106", 1);
        final CheckoutActivity checkout = openCheckout();
        View placeOrder = checkout.findViewById(R.id.fragment_checkout_review_order_make_payment);

        // With nothing chosen, placing the order asks for shipping first.
        ShopSession.click(placeOrder);
        assertEquals(checkout.getString(R.string.select_shipping_method), ShadowToast.getTextOfLatestToast());
        // A payment picked before shipping is refused: the radio unchecks and the shipping toast
        // repeats.
        final RadioButton cash = choosePayment(checkout, "Cash On Delivery  ( +AED 10)");
        AppHost.runUntil("the radio to be cleared", () -> !cash.isChecked(), 5000);
        assertEquals(checkout.getString(R.string.select_shipping_method), ShadowToast.getTextOfLatestToast());

        chooseShipping(checkout, "Fixed");
        AppHost.runUntil("the shipping charge", () -> text(checkout, R.id.fragment_review_order_tv_shipping_cost).equals("AED10.00"), 20000);
        // Once shipping is set, the same button asks for a payment mode.
        ShopSession.click(placeOrder);
        assertEquals(checkout.getString(R.string.select_payemnt_mode), ShadowToast.getTextOfLatestToast());
        // The store's order list stays empty, so none of these taps placed an order.
        assertTrue(AppHost.call((rest, cb) -> rest.getOrderList(10, "0", cb)).contains("\"orderlistdata\":[]"));
    }

    @Test
    public void couponIsRejectedAppliedAndRemoved() throws Exception {
        ShopSession.addToCart("101", 2);
        final CheckoutActivity checkout = openCheckout();
        EditText code = checkout.findViewById(R.id.checkout_et_coupon_code);
        View apply = checkout.findViewById(R.id.checkout_btn_apply_coupon_code);

        ShopSession.click(apply);
        assertEquals(checkout.getString(R.string.please_enter_coupon_code), ShadowToast.getTextOfLatestToast());

        code.setText("NOPE");
        ShopSession.click(apply);
        AppHost.runUntil("the rejection", () -> ShopSession.dialogMessage() != null, 20000);
        // The store's rejection is shown in a dialog, and the field is emptied.
        assertEquals("The coupon code \"NOPE\" is not valid.", ShopSession.dialogMessage());
        assertEquals("", code.getText().toString());

        code.setText("SAVE10");
        ShopSession.click(apply);
        // SAVE10 takes 12 off the 120 subtotal, which is 10%.
        AppHost.runUntil("the discount", () -> text(checkout, R.id.discount_price_tv).equals("-AED12.00"), 20000);
        assertTrue(ShopSession.visible(checkout.findViewById(R.id.checkout_btn_clear_coupon_code)));
        // Applying again while a coupon is active is refused with a toast.
        ShopSession.click(apply);
        assertEquals(checkout.getString(R.string.coupon_already_applyed), ShadowToast.getTextOfLatestToast());

        // Removing the coupon asks for confirmation first; afterwards the discount is back to zero
        // and the field is empty.
        ShopSession.click(checkout.findViewById(R.id.checkout_btn_clear_coupon_code));
        ShopSession.confirmLatestDialog();
        AppHost.runUntil("the discount to go", () -> text(checkout, R.id.discount_price_tv).equals("AED0.00"), 20000);
        assertEquals("", code.getText().toString());
    }

    @Test
    public void deliverySlotAddsItsChargeToTheOrder() throws Exception {
        // One of product 106 gives the 45 subtotal used in the total below.
        ShopSession.addToCart("106", 1);
        final CheckoutActivity checkout = openCheckout();
        chooseShipping(checkout, "Fixed");
        AppHost.runUntil("the shipping charge", () -> text(checkout, R.id.fragment_review_order_tv_shipping_cost).equals("AED10.00"), 20000);

        // Slot 2, the 18:00 - 22:00 window, carries a 15 charge that shows in its own row once it
        // is saved.
        chooseFirstDaysSlot(checkout, 2);
        AppHost.runUntil("the delivery charge", () -> ShopSession.visible(checkout.findViewById(R.id.dds_charges_layout)), 20000);
        assertEquals("AED15.00", text(checkout, R.id.fragment_review_order_tv_delivery_cost));
        assertTrue(text(checkout, R.id.tvDateTimeSelection).endsWith(", 18:00 - 22:00"));
        // 45 + 10 shipping + 15 slot + 2.25 tax
        assertEquals("AED72.25", text(checkout, R.id.fragment_review_order_tv_grand_total));
    }

    /** Picks the entry with this label in the searchable spinner's list dialog once it shows. */
    private static void pick(final String label) throws Exception {
        // A one-element array lets the lambda hand the found ListView out, since a lambda can
        // capture only effectively final locals.
        final ListView[] list = new ListView[1];
        AppHost.runUntil("a list with " + label, () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only a dialog that is still showing counts, so a closed earlier list is not
            // searched.
            list[0] = dialog != null && dialog.isShowing() ? findList(dialog.getWindow().getDecorView()) : null;
            if (list[0] == null) return false;
            for (int i = 0; i < list[0].getAdapter().getCount(); i++)
                if (label.equals(list[0].getAdapter().getItem(i))) return true;
            return false;
        }, 20000);
        // The click is made after the wait, on each entry whose item equals label.
        for (int i = 0; i < list[0].getAdapter().getCount(); i++)
            if (label.equals(list[0].getAdapter().getItem(i))) shadowOf(list[0]).performItemClick(i);
    }

    /**
     * Searches depth-first and returns the first ListView found, or null.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void addedShippingAddressOutsideTheServedZipsBlocksTheOrder() throws Exception {
        // Zip checks are switched on in the preferences before checkout opens.
        new UserPreferences(RuntimeEnvironment.getApplication()).setZipValidatorEnabled(true);
        ShopSession.addToCart("106", 1);
        final CheckoutActivity checkout = openCheckout();
        // The saved address passes, so placing the order starts out enabled.
        assertTrue(checkout.findViewById(R.id.fragment_checkout_review_order_make_payment).isEnabled());

        ShopSession.click(checkout.findViewById(R.id.change_address_tv));
        AppHost.runUntil("the saved address", () -> checkout.findViewById(R.id.checkout_address_list) != null
                && ((ViewGroup) checkout.findViewById(R.id.checkout_address_list)).getChildCount() == 1, 20000);
        ShopSession.click(checkout.findViewById(R.id.fragment_addresses_img_add_icon));
        ((EditText) checkout.findViewById(R.id.telephone_address)).setText("0509876543");
        ((EditText) checkout.findViewById(R.id.street_address)).setText("5 Corniche Road");
        ((EditText) checkout.findViewById(R.id.city_address)).setText("Abu Dhabi");
        ((EditText) checkout.findViewById(R.id.postcode_address)).setText("55555");
        // Dialogs shown before the tap are counted so that exactly one new country list can be
        // checked.
        int shown = ShadowDialog.getShownDialogs().size();
        AccountSteps.tap(checkout.findViewById(R.id.country_address));
        AppHost.runUntil("the country list", () -> ShadowDialog.getShownDialogs().size() > shown, 20000);
        assertEquals("one tap opens one country list", shown + 1, ShadowDialog.getShownDialogs().size());
        // The region list for the chosen country opens after this pick, so the two picks run in
        // order.
        pick("United Arab Emirates");
        pick("Abu Dhabi");
        ShopSession.click(checkout.findViewById(R.id.billing_page_btn_save_address));
        final RecyclerView addresses = checkout.findViewById(R.id.checkout_address_list);
        // The new address shows as a second row.
        AppHost.runUntil("the new address in the list", () -> addresses.getChildCount() == 2, 20000);

        // ship to the new address, bill to the saved one
        ShopSession.click(addresses.getChildAt(1).findViewById(R.id.shipping_checkbox));
        ShopSession.click(checkout.findViewById(R.id.billing_method_btn_proceed));
        // The verdict names the unserved zip, 55555, in the place-order text.
        AppHost.runUntil("the zip verdict", () -> text(checkout, R.id.tv_place_order).equals("Sorry, we do not deliver to 55555 yet."), 20000);
        assertTrue(ShopSession.visible(checkout.findViewById(R.id.order_review_shipping_address_container)));
        assertEquals("Abu Dhabi", text(checkout, R.id.order_review_shipping_address_city));
        assertEquals("Ann Lee", text(checkout, R.id.order_review_billing_address_name));
        // An address outside the served zips disables ordering and hides the payment card.
        assertTrue(!checkout.findViewById(R.id.fragment_checkout_review_order_make_payment).isEnabled());
        assertTrue(!ShopSession.visible(checkout.findViewById(R.id.checkout_payment_method_cv)));
    }

    /** Opens the store's card payment page for the order in the checkout's WebView; returns the page's link with this text. */
    private static String paymentPageLink(CheckoutActivity checkout, String linkText) throws Exception {
        // Placing a card order loads the store's payment page in the checkout's WebView instead of
        // opening the confirmation.
        ShopSession.click(checkout.findViewById(R.id.fragment_checkout_review_order_make_payment));
        AppHost.runUntil("the payment page", () -> checkout.findViewById(R.id.payment_web_view) != null
                && shadowOf((WebView) checkout.findViewById(R.id.payment_web_view)).getLastLoadedUrl() != null, 20000);
        String page;
        // Robolectric's WebView shadow records the URL without loading the page, so the page is
        // fetched over HTTP from the store. The \A delimiter reads the whole stream as one token.
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(
                shadowOf((WebView) checkout.findViewById(R.id.payment_web_view)).getLastLoadedUrl()).openStream(), "UTF-8")) {
            page = in.useDelimiter("\\A").next();
        }
        // Captures the href of the anchor whose text is exactly linkText; linkText goes into the
        // pattern as it is.
        java.util.regex.Matcher link = java.util.regex.Pattern.compile("href=\"([^\"]+)\">" + linkText + "<").matcher(page);
        assertTrue(page, link.find());
        return link.group(1);
    }

    /** The WebView follows the link: it requests the page and tells the app's client that the page started. */
    private static void follow(CheckoutActivity checkout, String url) throws Exception {
        // Opening and closing the stream sends the request, so the store acts on the link as it
        // would for a WebView.
        new java.net.URL(url).openStream().close();
        WebView web = checkout.findViewById(R.id.payment_web_view);
        // The app's WebViewClient is told the page started, which is where the app reacts to the
        // URL.
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
    }

    @Test
    public void cardPaymentPageConfirmsTheOrderWhoseDownloadThenStarts() throws Exception {
        // Product 110 needs no shipping: both the shipping card and the delivery date card stay
        // hidden.
        ShopSession.addToCart("110", 1);
        final CheckoutActivity checkout = openCheckout();
        assertTrue(!ShopSession.visible(checkout.findViewById(R.id.checkout_shipping_method_cv)));
        assertTrue(!ShopSession.visible(checkout.findViewById(R.id.dateTimeSelectionView)));
        choosePayment(checkout, "Pay by Debit/Credit (card)");
        // The order is placed only after checkout reports the card choice saved.
        AppHost.runUntil("the payment to be saved", checkout::getSavePaymentDone, 20000);

        shadowOf(checkout).clearNextStartedActivities();
        follow(checkout, paymentPageLink(checkout, "Pay now"));
        final Activity confirmation = AppHost.follow(checkout);
        assertTrue(confirmation instanceof OrderConfirmationActivity);
        // Checkout finishes, and the cart count drops to 0.
        assertTrue(checkout.isFinishing());
        AppHost.runUntil("the order number", () -> text(confirmation, R.id.tv_order_id).equals("#100000001"), 20000);
        assertEquals("0", new UserPreferences(confirmation).getCartCount());
        // an order without a delivery date shows no delivery row
        assertTrue(!ShopSession.visible(confirmation.findViewById(R.id.deliveryInfoLayout)));

        // View order: home opens the order, complete, with its download and review
        shadowOf(confirmation).clearNextStartedActivities();
        // View order opens home on the order's detail, which reads Complete and has a review
        // button and a download link.
        ShopSession.click(confirmation.findViewById(R.id.order_completion_btn_view_order));
        final Activity home = AppHost.follow(confirmation);
        AppHost.runUntil("the order detail", () -> home.findViewById(R.id.order_details_tv_order_status) != null
                && text(home, R.id.order_details_tv_order_status).equals("Complete"), 20000);
        assertTrue(ShopSession.visible(home.findViewById(R.id.order_detail_btn_write_review)));
        assertEquals("Guide (PDF)", text(home, R.id.order_detail_title_of_link));
        // The storage permission is granted before the download is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShopSession.click(home.findViewById(R.id.order_detail_link_and_max_down_layout));
        DownloadManager downloads = (DownloadManager) home.getSystemService(Context.DOWNLOAD_SERVICE);
        // Robolectric's DownloadManager shadow keeps the enqueued request, so its URI can be read
        // back and compared with the store's base URL.
        assertEquals(store.baseUrl() + "download/1/7",
                shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }

    @Test
    public void cancelledCardPaymentCancelsTheOrder() throws Exception {
        // Unlike the previous test's cart, this cart needs shipping, which is chosen before
        // payment.
        ShopSession.addToCart("106", 1);
        final CheckoutActivity checkout = openCheckout();
        chooseShipping(checkout, "Fixed");
        AppHost.runUntil("the shipping charge", () -> text(checkout, R.id.fragment_review_order_tv_shipping_cost).equals("AED10.00"), 20000);
        choosePayment(checkout, "Pay by Debit/Credit (card)");
        AppHost.runUntil("the payment to be saved", checkout::getSavePaymentDone, 20000);

        shadowOf(checkout).clearNextStartedActivities();
        follow(checkout, paymentPageLink(checkout, "Cancel payment"));
        final Activity confirmation = AppHost.follow(checkout);
        // A cancelled payment still opens the confirmation screen, which shows the
        // transaction_cancel status.
        assertEquals(confirmation.getString(R.string.transaction_cancel), text(confirmation, R.id.tvOrderStatus));
        // The store marks the order canceled, and REST is polled until it does.
        AppHost.runUntil("the order to be cancelled", () -> AppHost.call((rest, cb) -> rest.getOrderDetail("1", cb))
                .contains("\"status\":\"canceled\""), 20000);
    }
}
