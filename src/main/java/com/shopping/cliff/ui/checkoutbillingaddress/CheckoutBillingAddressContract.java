/*
 * Defines the two sides of the checkout billing-address screen. The view side receives address
 * lists, the email, countries, regions and the country and region tag values. The presenter side
 * loads and saves addresses, fetches countries and regions, and converts between names, ids and
 * spinner pairs. Its network methods report their results through the view callbacks rather than
 * by return value.
 */
package com.shopping.cliff.ui.checkoutbillingaddress;

import com.shopping.cliff.pojo.ModelAddress;
import com.shopping.cliff.pojo.ModelCountry;
import com.shopping.cliff.pojo.ModelRegion;
import com.shopping.cliff.searchableSpinner.ModelKeyValue;
import com.shopping.cliff.ui.base.BaseContract;
import com.shopping.cliff.ui.base.BaseView;

import java.util.ArrayList;

public interface CheckoutBillingAddressContract {

    interface CheckoutBillingAddressView extends BaseView {
        void setAddress(ArrayList<ModelAddress> addressList);
        void setEmail(String email);
        void notifyAddressList(ArrayList<ModelAddress> addressList);
        void setCountyAl(ArrayList<ModelCountry> countryAl);
        /**
         * regionName and isFromMap come back unchanged from the matching getRegionList call,
         * together with the parsed regions.
         */
        void setRegion(ArrayList<ModelRegion> regionAl, String regionName, boolean isFromMap);
        void showSearchableSpinner(boolean isFromCountry, boolean isFromMap);
        void updateViewAfterAddUpdateCall();
        void setCountryTag(String text);
        void setRegionTag(String text);
    }

    interface CheckoutBillingAddressPresenter extends BaseContract<CheckoutBillingAddressView> {
        void getAllAddresses();
        String getAddressId(String address);
        ArrayList<ModelKeyValue> getRegionsForSpinner(ArrayList<ModelRegion> regionAl);
        ArrayList<ModelKeyValue> getCountriesForSpinner(ArrayList<ModelCountry> countryAl);
        void addUpdateAddress(final boolean isAdd, final ModelAddress selectedAddress);
        String getBillingShippingDetails(int pos, ArrayList<ModelAddress> addressList, String shoppingEmail, String customerId);
        String getRegionId(String regionName, ArrayList<ModelRegion> regionAl);
        String getCountryId(String countryName, ArrayList<ModelCountry> countryAl);
        /**
         * addressType 1 selects the stored shipping address and any other value the billing
         * address; when no entry matches, the result is 0.
         */
        int getAddressPos(int addressType, ArrayList<ModelAddress> addressList);
        void getCountryList(boolean showSpinner);
        void getRegionList(String countryId, String regionName, boolean isFromMapDialog, boolean showLoader);
    }
}
