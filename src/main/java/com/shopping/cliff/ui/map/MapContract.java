/*
 * Splits the map screen into a view that receives the formatted address text and a presenter that
 * fills the address model, reads the device location and checks location permission.
 */
package com.shopping.cliff.ui.map;

import android.location.Address;
import android.location.Location;

import com.shopping.cliff.pojo.ModelMapAddress;
import com.shopping.cliff.ui.base.BaseContract;
import com.shopping.cliff.ui.base.BaseView;

import java.util.List;

public interface MapContract {

    interface MapView extends BaseView {
        void setCurrentAddress(String currentAddress);
    }

    interface MapPresenter extends BaseContract<MapView> {
        void setUpAddressModel(List<Address> addressList, String currentAddress, ModelMapAddress mapAddress);

        Location getCurrentLocation();

        boolean hasLocationPermission();
    }
}
