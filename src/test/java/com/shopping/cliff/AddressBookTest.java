/*
 * Drives the address book with Robolectric against a local StoreServer. Before each test a store
 * starts, Ann signs in, and the drawer's address button opens the fragment tagged Address, whose
 * list must show her one saved row. After each test the store stops. The tests fill the form and
 * pick country and region from searchable dialog lists. They save, then wait for the list's row
 * count and visible texts. Every wait goes through AppHost.runUntil, because replies arrive on
 * Volley's threads and reach the screen only as the main looper runs.
 */
package com.shopping.cliff;

import static com.shopping.cliff.AccountSteps.click;
import static com.shopping.cliff.AccountSteps.error;
import static com.shopping.cliff.AccountSteps.text;
import static com.shopping.cliff.AccountSteps.type;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.shopping.cliff.pojo.ModelMapAddress;
import com.shopping.cliff.ui.address.AddressFragment;
import com.shopping.cliff.ui.home.HomeActivity;
import com.shopping.cliff.ui.map.MapActivity;
import com.shopping.cliff.utility.UserPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import storeserver.StoreServer;

/** The address book from the drawer, and the map picker's part in it (the map itself is Google's). */
@RunWith(RobolectricTestRunner.class)
public class AddressBookTest {

    /**
     * Each test starts its own server in openAddressBook and stops it in stopStore.
     */
    private StoreServer store;
    private HomeActivity home;
    private View root;
    private RecyclerView list;

    @Before
    public void openAddressBook() throws Exception {
        store = AppHost.startStore();
        home = AccountSteps.loginToHome("ann@example.test", "Secret123");
        click(home.findViewById(R.id.activity_home_btn_my_address));
        AddressFragment fragment = AccountSteps.fragment(home, "Address");
        root = fragment.getView();
        list = root.findViewById(R.id.address_list);
        // Waits until the list from the store is laid out with its single row before any test
        // touches it.
        rows(1);
        assertTrue(AppHost.visibleTexts(list).contains("1 Marina Walk"));
    }

    @After
    public void stopStore() {
        store.stop();
    }

    @Test
    public void newAddressFollowsTheCountrysRulesAndJoinsTheList() throws Exception {
        click(root.findViewById(R.id.fragment_my_addresses_img_add_icon));
        assertEquals(View.VISIBLE, root.findViewById(R.id.fragment_my_addresses_container_address_form).getVisibility());
        // The new-address form comes prefilled with the signed-in user's first name.
        assertEquals("Ann", text(root, R.id.first_name_address));
        View save = root.findViewById(R.id.billing_page_btn_save_address);
        // Saving with the telephone empty must flag that field; each later save fills one more
        // field to reach the next required one.
        click(save);
        assertEquals(home.getString(R.string.required_telephone_number), error(root, R.id.telephone_address));

        type(root, R.id.telephone_address, "2125550100");
        type(root, R.id.street_address, "5 Park Ave");
        type(root, R.id.city_address, "New York");
        pick(root.findViewById(R.id.country_address), "United States");
        // A null field taps nothing: the region list has to open on its own once the country is
        // chosen, and pick only waits for the entry to appear in it.
        pick(null, "New York");
        assertEquals("New York", text(root, R.id.region_address));
        click(save);
        // With the United States chosen, the postal code becomes required once the rest is filled.
        assertEquals(home.getString(R.string.required_postal_code), error(root, R.id.postcode_address));

        type(root, R.id.postcode_address, "10016");
        click(save);
        rows(2);
        assertEquals("You saved the address.", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.visibleTexts(list).contains("New York, United States"));

        // the next new address starts empty: a UK one has no region, so one picked before goes
        click(root.findViewById(R.id.fragment_my_addresses_img_add_icon));
        type(root, R.id.telephone_address, "2075550100");
        type(root, R.id.street_address, "2 Baker St");
        type(root, R.id.city_address, "London");
        pick(root.findViewById(R.id.country_address), "United States");
        pick(null, "New York");
        pick(root.findViewById(R.id.country_address), "United Kingdom");
        // Polls rather than asserting at once, since the region only has to clear on some later
        // looper turn after the country changes.
        AppHost.runUntil("the region to go", () -> text(root, R.id.region_address).isEmpty(), 20000);
        type(root, R.id.postcode_address, "NW1 6XE");
        click(save);
        // Counts the adapter alone, because the third row may lie below the visible part of the
        // list.
        AppHost.runUntil("3 addresses", () -> list.getAdapter().getItemCount() == 3, 20000);
        // Scrolling lays out the third row, so visibleTexts, which walks only laid-out children,
        // can find its texts.
        list.scrollToPosition(2);
        AppHost.runUntil("the UK row", () -> AppHost.visibleTexts(list).contains("2 Baker St"), 5000);
        // The first saved address showed New York, United States. With no region, that line starts
        // with the comma, so this shows the region stayed empty; the city London would otherwise
        // appear there.
        assertTrue(AppHost.visibleTexts(list).contains(", United Kingdom"));
    }

    @Test
    public void editingAndDeletingChangeTheStoresBookAndForgetTheCheckoutAddress() throws Exception {
        UserPreferences prefs = new UserPreferences(home);
        // Checkout must hold a billing address before the edit, so the cleared values below show
        // the edit was what cleared them.
        assertFalse(prefs.getBillingAddress().isEmpty());
        // The row's action button is clicked before edit and before remove, so those buttons are
        // reached through it.
        click(list.getChildAt(0).findViewById(R.id.address_btn_action));
        click(list.getChildAt(0).findViewById(R.id.address_btn_edit));
        assertEquals("Dubai", text(root, R.id.city_address));
        type(root, R.id.street_address, "9 Palm Road");
        click(root.findViewById(R.id.billing_page_btn_save_address));
        AppHost.runUntil("the edited row", () -> AppHost.visibleTexts(list).contains("9 Palm Road"), 20000);
        assertEquals("", prefs.getBillingAddress());
        assertEquals("", prefs.getShippingAddress());

        click(list.getChildAt(0).findViewById(R.id.address_btn_action));
        // clickForDialog returns only a dialog newer than any seen before, so a confirm left from
        // setup can't be mistaken for this one.
        AlertDialog confirm = AccountSteps.clickForDialog(list.getChildAt(0).findViewById(R.id.address_btn_remove));
        click(confirm.findViewById(R.id.dBtnOk));
        rows(0);
        assertEquals("You deleted the address.", ShadowToast.getTextOfLatestToast());
        // Once the last address is deleted, the form is shown instead of the empty list.
        assertEquals(View.VISIBLE, root.findViewById(R.id.fragment_my_addresses_container_address_form).getVisibility());
        // Asks the store directly through the app's own VolleyRestCall, so the delete is checked
        // on the server and not just on screen.
        assertTrue(AppHost.call((rest, cb) -> rest.getAddressList(cb)).contains("\"address_list\":[]"));
    }

    @Test
    public void mapPickFillsTheFormWithTheStoresCountryAndRegion() throws Exception {
        click(root.findViewById(R.id.fragment_my_addresses_img_add_icon));
        click(root.findViewById(R.id.frg_address_btn_map));
        // The map button must start MapActivity for a result; the captured intent is used both to
        // launch the map and to deliver a result back.
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MapActivity.class.getName(), request.intent.getComponent().getClassName());

        MapActivity map = AppHost.launch(MapActivity.class, request.intent);
        click(map.findViewById(R.id.ivSearchButton));
        // Searching before any address is entered shows the valid_address toast.
        assertEquals(map.getString(R.string.valid_address), ShadowToast.getTextOfLatestToast());
        click(map.findViewById(R.id.fabSubmitAddress));
        assertTrue(map.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        assertTrue(shadowOf(map).getResultIntent().getSerializableExtra("mapAddress") instanceof ModelMapAddress);

        // Rather than working the map, the test hands back a pick with a lower-case state and
        // country. The form must still match them to the store's entries.
        ModelMapAddress picked = new ModelMapAddress();
        picked.setAddress("3 Creek Lane");
        picked.setCity("Dubai");
        picked.setState("dubai");
        picked.setCountry("united arab emirates");
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("mapAddress", picked));
        // Waiting on the region's tag also covers the store's region list loading after the
        // country is set.
        AppHost.runUntil("the regions", () -> "601".equals(String.valueOf(root.findViewById(R.id.region_address).getTag())), 20000);
        assertEquals("AE", String.valueOf(root.findViewById(R.id.country_address).getTag()));
        assertEquals("3 Creek Lane", text(root, R.id.street_address));

        type(root, R.id.telephone_address, "0507654321");
        click(root.findViewById(R.id.billing_page_btn_save_address));
        rows(2);
        assertTrue(AppHost.visibleTexts(list).contains("3 Creek Lane"));
    }

    /** Waits until the list shows this many rows (laid out). */
    private void rows(final int count) throws Exception {
        // Both counts must match, so the rows are laid out as children and not only present in the
        // adapter.
        AppHost.runUntil(count + " address rows", () -> list.getAdapter() != null
                && list.getAdapter().getItemCount() == count && list.getChildCount() == count, 20000);
    }

    /** Taps the field (if any) and picks the entry in the searchable list that opens. */
    private static void pick(View field, final String entry) throws Exception {
        // Records how many dialogs were shown before the tap, so the check below can prove the tap
        // opened exactly one.
        int shown = ShadowDialog.getShownDialogs().size();
        if (field != null) {
            AccountSteps.tap(field);
        }
        AppHost.runUntil("the " + entry + " list", () -> position(entry) >= 0, 20000);
        // one tap on the field opens one list
        assertTrue(field == null || ShadowDialog.getShownDialogs().size() == shown + 1);
        // Clicks the entry in the first ListView inside the latest dialog, then idles so the
        // selection's handlers run before the caller goes on.
        listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, position(entry), 0);
        shadowOf(getMainLooper()).idle();
    }

    private static int position(String entry) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With no dialog, or one already dismissed, options is null, the loop is skipped and the
        // result is -1.
        ListView options = dialog == null || !dialog.isShowing() ? null : listIn(dialog.getWindow().getDecorView());
        for (int i = 0; options != null && i < options.getAdapter().getCount(); i++) {
            // Compares by equals on the adapter's item, so only an item that is a String equal to
            // the entry matches.
            if (entry.equals(options.getAdapter().getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Searches depth-first and returns the first ListView in child order, or null when the tree
     * has none.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
