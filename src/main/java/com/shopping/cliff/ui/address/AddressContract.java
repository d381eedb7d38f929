/*
 * Declares the address screen's two roles. The view shows refresh state, address lists, country
 * and region choices and spinner state. The presenter loads addresses, countries and regions,
 * saves new or changed addresses, and turns country and region lists into key-value entries for
 * the searchable spinners.
 */
package com.shopping.cliff.ui.address;

import com.shopping.cliff.pojo.ModelAddress;
import com.shopping.cliff.pojo.ModelCountry;
import com.shopping.cliff.pojo.ModelRegion;
import com.shopping.cliff.searchableSpinner.ModelKeyValue;
import com.shopping.cliff.ui.base.BaseContract;
import com.shopping.cliff.ui.base.BaseView;

import java.util.ArrayList;

public interface AddressContract {
    interface AddressView extends BaseView {
        void startRefreshing();

        void stopRefresh();

        void setAddressAl(ArrayList<ModelAddress> addressAl);

        void setRegion(ArrayList<ModelRegion> modelRegionAl, String defaultRegionId, boolean start);

        void setCountryAl(ArrayList<ModelCountry> countryAl);

        void notifyAddressList(ArrayList<ModelAddress> al);

        void setCountryTag(String tag);

        void setRegionTag(String tag);

        void showSearchableSpinner(boolean isCountry, boolean isRegion);
    }

    interface AddressPresenter extends BaseContract<AddressView> {

        void getAllAddresses();

        void getRegionList(String countryId, String currentCountryId, boolean start, boolean forced);

        void getCountryList(boolean forced);

        ArrayList<ModelKeyValue> getRegionsForSpinner(ArrayList<ModelRegion> modelRegionArrayList);

        ArrayList<ModelKeyValue> getCountriesForSpinner(ArrayList<ModelCountry> modelCountryArrayList);

        /**
         * The reverse of the spinner conversions: given a shown name and the list it came from,
         * return the matching id.
         */
        String getRegionId(String regionName, ArrayList<ModelRegion> modelRegionArrayList);

        String getCountryId(String countryName, ArrayList<ModelCountry> modelCountryArrayList);

        /**
         * One call covers both saving paths, and isUpdate chooses between updating and adding.
         */
        void addUpdateAddress(boolean isUpdate, ModelAddress modelAddress);
    }
}
