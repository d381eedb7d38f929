/*
 * Tests MapActivity's own logic; a new instance is launched before each test. The first test
 * checks the current-location button: it asks for fine location, and with GPS off it shows a
 * dialog that opens the location settings for result. The second checks which last known fix the
 * presenter picks when both GPS and network have one. The third checks that building the address
 * model from a new geocoder result overwrites every field left by the previous pick.
 */
package com.shopping.cliff.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.shopping.cliff.AccountSteps;
import com.shopping.cliff.AppHost;
import com.shopping.cliff.R;
import com.shopping.cliff.pojo.ModelMapAddress;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.Locale;

/**
 * The map picker's own code. The Google map never becomes ready here and Geocoder has no backend, so taps and
 * searches can't produce an address; the permission, GPS, best-fix and address-building steps can run.
 */
@RunWith(RobolectricTestRunner.class)
public class MapPickerTest {

    private MapActivity map;
    private LocationManager locations;

    @Before
    public void openMap() throws Exception {
        map = AppHost.launch(MapActivity.class, new Intent(RuntimeEnvironment.getApplication(), MapActivity.class));
        locations = (LocationManager) map.getSystemService(Context.LOCATION_SERVICE);
    }

    @Test
    public void currentLocationAsksForPermissionThenForGps() throws Exception {
        // the ✓ reads on its theme-coloured button
        FloatingActionButton done = map.findViewById(R.id.fabSubmitAddress);
        // The ✓ icon's tint and its button's background tint must pass AppHost.readable as a
        // readable colour pair.
        assertTrue(AppHost.readable(done.getImageTintList().getDefaultColor(), done.getBackgroundTintList().getDefaultColor()));
        // GPS is off, so once the permission is granted the app asks the user to turn it on.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        AccountSteps.click(map.findViewById(R.id.ivCurrentLocation));
        ShadowActivity.PermissionsRequest ask = shadowOf(map).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, ask.requestedPermissions[0]);
        shadowOf(map.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        map.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        AlertDialog gps = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(map.getString(R.string.gps_message), ((TextView) gps.findViewById(android.R.id.message)).getText().toString());
        AccountSteps.click(gps.getButton(AlertDialog.BUTTON_POSITIVE));
        // The dialog's positive button opens the location source settings for result with request
        // code 1.
        ShadowActivity.IntentForResult settings = shadowOf(map).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        assertEquals(1, settings.requestCode);
    }

    @Test
    public void theMostAccurateLastFixIsUsed() {
        shadowOf(map.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // The GPS fix has a 30 m accuracy radius and the network fix 12 m; a smaller radius is
        // more accurate, so the network fix must win.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 30));
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(LocationManager.NETWORK_PROVIDER, 12));
        assertEquals(LocationManager.NETWORK_PROVIDER, map.getPresenter().getCurrentLocation().getProvider());
    }

    @Test
    public void aNewPickReplacesEveryPartOfTheLastOne() {
        ModelMapAddress picked = new ModelMapAddress();
        Address full = new Address(Locale.US);
        full.setAddressLine(0, "1 Marina Walk");
        full.setLocality("Dubai");
        full.setAdminArea("Dubai");
        full.setCountryName("United Arab Emirates");
        full.setPostalCode("00000");
        // The first pick fills the model's address, country and postal code from a complete
        // Address.
        map.getPresenter().setUpAddressModel(Collections.singletonList(full), "", picked);
        assertEquals("1 Marina Walk", picked.getAddress());
        assertEquals("United Arab Emirates", picked.getCountry());
        assertEquals("00000", picked.getPostalCode());

        Address partial = new Address(Locale.US);
        partial.setCountryName("Saudi Arabia");
        // A second result that has only a country leaves the address and postal code as empty
        // strings, not the previous "1 Marina Walk" and "00000".
        map.getPresenter().setUpAddressModel(Collections.singletonList(partial), "", picked);
        assertEquals("", picked.getAddress());
        assertEquals("", picked.getPostalCode());
        assertEquals("Saudi Arabia", picked.getCountry());
    }

    /**
     * Both fixes get the same coordinates and a current timestamp, so the test's result turns on
     * their accuracy.
     */
    private static Location fix(String provider, float accuracy) {
        Location location = new Location(provider);
        location.setLatitude(25.08);
        location.setLongitude(55.14);
        location.setAccuracy(accuracy);
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
