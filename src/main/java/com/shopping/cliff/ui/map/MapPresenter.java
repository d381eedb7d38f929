/*
 * Turns geocoder results into the shared address model and its display text, and answers location
 * and permission queries for the map screen. setUpAddressModel reads only the first Address,
 * pushes a space-joined string to the view, then refills the given model in place;
 * getCurrentLocation picks among the last known fixes of all enabled providers.
 */
package com.shopping.cliff.ui.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;
import android.util.Log;

import com.shopping.cliff.pojo.ModelMapAddress;
import com.shopping.cliff.ui.base.BasePresenter;

import java.util.List;
import java.util.Objects;

import rebus.permissionutils.PermissionEnum;
import rebus.permissionutils.PermissionUtils;

public class MapPresenter extends BasePresenter<MapContract.MapView> implements MapContract.MapPresenter {


    @Override
    public void setUpAddressModel(List<Address> addressList, String currentAddress, ModelMapAddress mapAddress) {

        // Callers must pass a non-empty list; getMaxAddressLineIndex is -1 when the result has no
        // address lines, and only then is the street line empty.
        String address = addressList.get(0).getMaxAddressLineIndex() >= 0 ? addressList.get(0).getAddressLine(0) : "";
        String city = addressList.get(0).getLocality() != null ? addressList.get(0).getLocality() : "";
        String state = addressList.get(0).getAdminArea() != null ? addressList.get(0).getAdminArea() : "";
        String country = addressList.get(0).getCountryName() != null ? addressList.get(0).getCountryName() : "";
        String postalCode = addressList.get(0).getPostalCode() != null ? addressList.get(0).getPostalCode() : "";

        // Missing parts still add their separating space: with only city "Paris" and country
        // "France", the text becomes " Paris  France ".
        getView().setCurrentAddress(address + " " + city + " " + state + " " + country + " " + postalCode);


        // Only non-empty parts are set after reset, so this method never writes empty strings into
        // the model.
        mapAddress.reset();
        if (!TextUtils.isEmpty(address))
            mapAddress.setAddress(address);
        if (!TextUtils.isEmpty(city))
            mapAddress.setCity(city);
        if (!TextUtils.isEmpty(state))
            mapAddress.setState(state);
        if (!TextUtils.isEmpty(country))
            mapAddress.setCountry(country);
        if (!TextUtils.isEmpty(postalCode))
            mapAddress.setPostalCode(postalCode);
    }


    @Override
    public Location getCurrentLocation() {
        LocationManager mLocationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        Location bestLocation = null;

        // getProviders(true) lists only enabled providers; a null LocationManager throws at once.
        for (String provider : Objects.requireNonNull(mLocationManager).getProviders(true)) {
            Log.d("Providers", provider);
            try {
                @SuppressLint("MissingPermission") Location l = mLocationManager.getLastKnownLocation(provider);
                if (l == null) {
                    continue;
                }
                // Lower accuracy values mean a tighter radius, so the most precise fix wins
                // regardless of its age; null is returned when no provider has a fix.
                if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
                    bestLocation = l;
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        return bestLocation;
    }

    @Override
    public boolean hasLocationPermission() {
        // Checks fine location only, so holding coarse permission alone counts as not granted.
        return PermissionUtils.isGranted(getContext(), PermissionEnum.ACCESS_FINE_LOCATION);
    }

}
