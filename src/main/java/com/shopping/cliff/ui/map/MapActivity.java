/*
 * Lets the user pick a postal address on a Google map and returns it to the calling activity.
 * There are three ways to pick a point: tapping the map, typing a search that is geocoded by name,
 * or pressing the current-location button, which first passes the location-permission and GPS
 * checks and then takes the best last-known fix from the presenter. Each path geocodes to one
 * Address and hands it to the presenter, which fills mapAddress and calls back setCurrentAddress;
 * only then is a marker dropped whose info window shows that text. The submit button finishes the
 * activity with mapAddress as its result.
 */
package com.shopping.cliff.ui.map;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.shopping.cliff.R;
import com.shopping.cliff.pojo.ModelMapAddress;
import com.shopping.cliff.ui.base.BaseActivity;
import com.shopping.cliff.utility.DialogUtils;
import com.shopping.cliff.utility.ThemeUtils;
import com.shopping.cliff.utility.Functions;
import com.shopping.cliff.utility.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import rebus.permissionutils.AskAgainCallback;
import rebus.permissionutils.FullCallback;
import rebus.permissionutils.PermissionEnum;
import rebus.permissionutils.PermissionManager;

public class MapActivity extends BaseActivity<MapContract.MapPresenter>
        implements MapContract.MapView, OnMapReadyCallback {


    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.ivSearchButton)
    ImageView ivSearchButton;
    @BindView(R.id.rootLayout)
    RelativeLayout rootLayout;
    @BindView(R.id.fabSubmitAddress)
    FloatingActionButton fabSubmitAddress;
    @BindView(R.id.ivCurrentLocation)
    ImageView ivCurrentLocation;
    /**
     * Set in onMapReady; every marker and camera call goes through it, so those paths need the map
     * to be ready first.
     */
    private GoogleMap mMap;
    /**
     * Created once in initView and refilled in place by the presenter on every successful geocode;
     * clickSubmit returns this same object.
     */
    private ModelMapAddress mapAddress;
    /**
     * Display text of the last geocoded address, written only through setCurrentAddress and read
     * by the marker snippet and the info window; it starts empty until a first pick succeeds.
     */
    private String currentAddress = "";
    /**
     * Holds this activity for the anonymous callbacks below, where "this" would mean the callback
     * object.
     */
    private Activity mActivity;

    @Override
    protected void init(Bundle intent) {
        // The presenter is installed before the map is requested, since every geocoding path that
        // starts from the map callbacks calls getPresenter().
        setPresenter(new MapPresenter());
        initView();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.mMap = googleMap;

        // Permission is asked here rather than in init so that a granted permission can move the
        // camera at once, which needs mMap.
        checkForLocationPermission();

        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng point) {
                List<Address> addressList = null;
                Geocoder geocoder = new Geocoder(MapActivity.this, Locale.getDefault());
                try {
                    // Reverse geocoding asks for at most one result; an IOException such as a
                    // network failure is only logged, leaving the list null so the tap is ignored.
                    addressList = geocoder.getFromLocation(point.latitude, point.longitude, 1);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (addressList != null && addressList.size() > 0) {
                    // Order matters: setUpAddressModel updates currentAddress through
                    // setCurrentAddress before setUpMarkerAndCamera reads it as the snippet.
                    getPresenter().setUpAddressModel(addressList, currentAddress, mapAddress);
                    setUpMarkerAndCamera(new LatLng(point.latitude, point.longitude));
                }
            }
        });

        mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoContents(Marker marker) {
                // Inflated on each call with no parent; the text is whatever currentAddress holds
                // when the window is drawn.
                View view = mActivity.getLayoutInflater().inflate(R.layout.info_window_layout, null);
                TextView tvInfo = view.findViewById(R.id.tvInfo);
                tvInfo.setText(currentAddress);
                return view;
            }

            @Override
            public View getInfoWindow(Marker marker) {
                // Returning null here makes the map keep its default window frame and place the
                // view from getInfoContents inside it.
                return null;
            }
        });
    }


    private void initView() {
        this.mActivity = this;
        mapAddress = new ModelMapAddress();
        // Tints the submit button with the theme color from preferences, parsed as a color string;
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        fabSubmitAddress.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(getPreference().getThemeColor())));
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map arrives asynchronously in onMapReady, so nothing that touches mMap can run
        // before that callback.
        mapFragment.getMapAsync(this);

        ThemeUtils.setImageDrawableColor(ivCurrentLocation, 0);
        ThemeUtils.setImageDrawableColor(ivSearchButton, 0);
    }

    @Override
    protected int getResourceId() {
        return R.layout.activity_maps;
    }


    @OnClick(R.id.ivCurrentLocation)
    void checkCurrentLocation() {
        checkForLocationPermission();
    }

    @OnClick(R.id.fabSubmitAddress)
    void clickSubmit() {
        Intent intent = new Intent();
        // mapAddress is created in initView, so after init the RESULT_OK branch is taken; if no
        // point was picked, the extra is the untouched new model.
        if (mapAddress != null) {
            intent.putExtra("mapAddress", mapAddress);
            setResult(Activity.RESULT_OK, intent);
        } else {
            setResult(Activity.RESULT_CANCELED, intent);
        }
        finish();
    }

    @OnClick(R.id.ivSearchButton)
    void clickSearch() {
        // Blank or whitespace-only input shows a toast and skips geocoding.
        if (etSearch.getText().toString().trim().length() == 0) {
            showToast(getString(R.string.valid_address));
            return;
        }
        // The raw, untrimmed text is what gets passed to the geocoder.
        Functions.hideKeyboard(mActivity);
        setLocationFromSearch(etSearch.getText().toString());
    }

    @OnEditorAction(R.id.etSearch)
    boolean onEditorAction(int actionId) {
        // The keyboard's search key reuses the button's click path, so the empty-input check
        // applies to both.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            ivSearchButton.performClick();
        }
        // Returning true consumes every editor action, including ones other than search.
        return true;
    }

//---------------Location----------------

    public void checkForLocationPermission() {
        // Requests fine location; with askAgain enabled, the library calls askAgainCallback with a
        // UserResponse, and the dialog below reports the user's choice through it.
        PermissionManager.Builder()
                .permission(PermissionEnum.ACCESS_FINE_LOCATION)
                .askAgain(true)
                .callback(new FullCallback() {
                    @Override
                    public void result(ArrayList<PermissionEnum> permissionsGranted, ArrayList<PermissionEnum> permissionsDenied, ArrayList<PermissionEnum> permissionsPermDenied, ArrayList<PermissionEnum> permissionsAsked) {
                        // Permanent denial is checked first because the system prompt can no
                        // longer appear; the snackbar uses request code 456, which
                        // onActivityResult handles by re-running this check once permission is
                        // held.
                        if (permissionsPermDenied.size() > 0) {
                            Utils.showSettingSneakBar(mActivity, rootLayout, 456);
                        } else if (permissionsGranted.size() > 0) {
                            // Even with permission granted, the GPS provider must be on before a
                            // location is read.
                            checkGpsEnabled();
                        }
                    }
                })
                .askAgainCallback(new AskAgainCallback() {
                    @Override
                    public void showRequestPermission(UserResponse response) {
                        DialogUtils.showAskAgainPermissionDialog(mActivity, getString(R.string.location_permission_title), getString(R.string.get_act_permission_msg), response);
                    }
                })
                .ask(mActivity);
    }

    boolean isSettingsOpened = false;

    private void checkGpsEnabled() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Fails fast with a NullPointerException if the location service is unavailable.
        Objects.requireNonNull(manager);
        // Only the GPS provider is checked here, although getCurrentLocation later reads from
        // every enabled provider.
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            enableGpsDialog();
        } else {
            setCurrentLocation();
        }
    }

    private void enableGpsDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.enable_gps)
                .setMessage(R.string.gps_message)
                .setPositiveButton(R.string.open_settings,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                // Request code 1 brings control back to onActivityResult, which
                                // repeats the GPS check, so coming back from settings with GPS on
                                // moves the map to the user.
                                startActivityForResult(intent, 1);
                            }
                        })
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        }).show();
    }


    public void setCurrentLocation() {
        Location location = null;
        List<Address> addressList = null;
        try {
            // A SecurityException from a revoked permission is only logged; location stays null
            // and the map is left unchanged.
            location = getPresenter().getCurrentLocation();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        if (location != null) {
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            try {
                addressList = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (addressList != null && addressList.size() > 0) {
                getPresenter().setUpAddressModel(addressList, currentAddress, mapAddress);
                // The marker uses the geocoded address's coordinates rather than the raw fix, so
                // it can sit slightly apart from the device position.
                setUpMarkerAndCamera(new LatLng(addressList.get(0).getLatitude(), addressList.get(0).getLongitude()));
            }
        }

    }

    private void setLocationFromSearch(String searchAddress) {
        List<Address> addressList = null;
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        try {
            // Forward geocoding keeps only the first match; no match or an IOException leaves the
            // map unchanged without telling the user.
            addressList = geocoder.getFromLocationName(searchAddress, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (addressList != null && addressList.size() > 0) {
            getPresenter().setUpAddressModel(addressList, currentAddress, mapAddress);
            setUpMarkerAndCamera(new LatLng(addressList.get(0).getLatitude(), addressList.get(0).getLongitude()));
        }

    }


    public void setUpMarkerAndCamera(LatLng latLng) {

        // Clearing first keeps a single marker on the map after each pick.
        mMap.clear();
        // set position
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(latLng.latitude, latLng.longitude));
        // The snippet is the address text that the presenter set just before this call.
        markerOptions.snippet(currentAddress);
        markerOptions.title("Address:");
        Marker marker = mMap.addMarker(markerOptions);

        // set zoom level
        CameraPosition cameraPosition;
        float zoom = mMap.getCameraPosition().zoom;

        // Zoom is raised to at least 15 but never lowered: a current zoom of 10 becomes 15, while
        // 17 stays 17.
        cameraPosition = new CameraPosition.Builder().target(
                new LatLng(latLng.latitude, latLng.longitude)).zoom(
                mMap.getCameraPosition().zoom < 15 ? 15 : zoom)
                .build();

        // animate map camera position
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        // Opens the info window right away so the address is visible without tapping the marker.
        marker.showInfoWindow();

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards permission results to the permission library, which resolves the pending ask()
        // and runs its callbacks.
        PermissionManager.handleResult(mActivity, requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 is the GPS settings screen started in enableGpsDialog; code 456 matches the code
        // given to the settings snackbar.
        if (requestCode == 1) {
            checkGpsEnabled();
        } else if (requestCode == 2) {
            isSettingsOpened = false;
            // For code 2, the location is read directly when permission is held, skipping the GPS
            // check.
            if (getPresenter().hasLocationPermission()) {
                setCurrentLocation();
            }
        } else if (requestCode == 456) {
            // Re-runs the whole permission flow, which then continues to the GPS check, only if
            // permission was granted while the user was away.
            if (getPresenter().hasLocationPermission()) {
                checkForLocationPermission();
            }
        }
    }

    @Override
    public void setCurrentAddress(String currentAddress) {
        this.currentAddress = currentAddress;
    }
}
