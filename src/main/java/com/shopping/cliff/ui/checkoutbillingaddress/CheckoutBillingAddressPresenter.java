/*
 * Drives the billing-address screen. It fetches saved addresses, countries and regions through
 * VolleyRestCall, parses each response with VolleyResponseParser, and pushes the results into the
 * attached view. Each success callback first checks getView() and stops when it is null. After a
 * successful save, addUpdateAddress calls getAllAddresses so the list is reloaded. The other
 * methods are synchronous helpers: they map names to ids, turn model lists into key/value spinner
 * pairs, find the stored billing or shipping address in a list, and serialise one address to JSON.
 */
package com.shopping.cliff.ui.checkoutbillingaddress;

import android.app.Activity;
import android.util.Log;

import com.android.volley.VolleyError;
import com.shopping.cliff.R;
import com.shopping.cliff.pojo.ModelAddress;
import com.shopping.cliff.pojo.ModelAddressDetail;
import com.shopping.cliff.pojo.ModelCountry;
import com.shopping.cliff.pojo.ModelRegion;
import com.shopping.cliff.pojo.ModelStatus;
import com.shopping.cliff.searchableSpinner.ModelKeyValue;
import com.shopping.cliff.ui.base.BasePresenter;
import com.shopping.cliff.utility.DialogUtils;
import com.shopping.cliff.volley.VolleyCallback;
import com.shopping.cliff.volley.VolleyErrorHelper;
import com.shopping.cliff.volley.VolleyResponseParser;
import com.shopping.cliff.volley.VolleyRestCall;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckoutBillingAddressPresenter extends BasePresenter<CheckoutBillingAddressContract.CheckoutBillingAddressView> implements CheckoutBillingAddressContract.CheckoutBillingAddressPresenter {


    /**
     * Extracts address_id from a stored address JSON string; for example, {"address_id":"12"}
     * gives "12". Returns "" when the input is null or empty, when it does not parse, or when the
     * key is missing or null.
     */
    @Override
    public String getAddressId(String addressObj) {
        String addressId = "";
        try {
            if (addressObj != null && !addressObj.isEmpty()) {
                JSONObject jsonObject = new JSONObject(addressObj);
                // isNull is true both for a missing key and for an explicit JSON null, so
                // getString runs only when a value exists.
                if (!jsonObject.isNull("address_id"))
                    addressId = jsonObject.getString("address_id");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return addressId;
    }

    @Override
    public void getAllAddresses() {
        if (getView() == null)
            return;

        // The dialog is shown before the request, and onSuccess hides it after updating the view.
        getView().showProgressDialog(getContext().getString(R.string.processing), false);

        new VolleyRestCall(getContext()).getAddressList(new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                if (getView() == null) return;

                VolleyResponseParser responseParser = new VolleyResponseParser(getContext());
                // parseAddresses returns Object, so only a ModelAddressDetail updates the view;
                // any other result just hides the dialog.
                Object response = responseParser.parseAddresses(result);
                if (response instanceof ModelAddressDetail) {
                    ModelAddressDetail addressDetailModel = (ModelAddressDetail) response;
                    ArrayList<ModelAddress> addressList = addressDetailModel.getAddresses();
                    // An empty email leaves the view's current email untouched.
                    if (!addressDetailModel.getBasicDetail().getEmailId().isEmpty())
                        getView().setEmail(addressDetailModel.getBasicDetail().getEmailId());
                    // setAddress and notifyAddressList receive the same list instance.
                    getView().setAddress(addressList);
                    getView().notifyAddressList(addressList);
                }
                getView().hideLoadingDialog();
            }

            @Override
            public void onFailure(VolleyError error) {
                if (getView() == null) return;
                // getContext() is cast to Activity here, so this path needs the presenter's
                // context to be an Activity.
                VolleyErrorHelper.getMessage((Activity) getContext(), error);
            }
        });
    }

    @Override
    public ArrayList<ModelKeyValue> getRegionsForSpinner(ArrayList<ModelRegion> regionAl) {
        ArrayList<ModelKeyValue> list = new ArrayList<>();
        if(!regionAl.isEmpty()){
            for (ModelRegion item: regionAl){
                ModelKeyValue pair = new ModelKeyValue();
                pair.setKey(item.getRegionId());
                pair.setValue(item.getName());
                list.add(pair);
            }
        }
        return list;
    }

    @Override
    public ArrayList<ModelKeyValue> getCountriesForSpinner(ArrayList<ModelCountry> countryAl) {
        ArrayList<ModelKeyValue> list = new ArrayList<>();
        if(!countryAl.isEmpty()){
            for (ModelCountry item: countryAl){
                ModelKeyValue pair = new ModelKeyValue();
                pair.setKey(item.getId());
                pair.setValue(item.getName());
                list.add(pair);
            }
        }
        return list;
    }

    @Override
    public void addUpdateAddress(final boolean isAdd, ModelAddress selectedAddress) {
        if (getView() == null)
            return;

        getView().showProgressDialog(getContext().getString(R.string.processing), false);

        new VolleyRestCall(getContext()).addUpdateAddress(isAdd, selectedAddress, new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                if (getView() == null) return;

                VolleyResponseParser responseParser = new VolleyResponseParser(getContext());
                // The dialog is hidden before the status is checked, so it also closes when the
                // response is not a ModelStatus.
                Object response = responseParser.parseSuccessStatusResponse(result);
                getView().hideLoadingDialog();
                if (response instanceof ModelStatus) {
                    ModelStatus successMessage = (ModelStatus) response;
                    if (successMessage.isStatus()) {
                        getView().hideLoadingDialog();
                        getView().showToast(successMessage.getMessage());
                        getView().updateViewAfterAddUpdateCall();
                        // Reloads the address list after a successful add or update; that call
                        // opens its own progress dialog.
                        getAllAddresses();
                    } else {
                        // A false status shows the server's message in an alert dialog and leaves
                        // the view unchanged.
                        DialogUtils.showSimpleDialog((Activity) getContext(), getContext().getString(R.string.alert), successMessage.getMessage(), "error");
                    }
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                if (getView() == null) return;
                VolleyErrorHelper.getMessage((Activity) getContext(), error);
            }
        });
    }

    @Override
    public String getCountryId(String name, ArrayList<ModelCountry> countryAl) {
        String id = "";
        for (ModelCountry item: countryAl){
            if(name.equalsIgnoreCase(item.getName())){
                id = item.getId();
                getView().setCountryTag(id);
                break;
            }
        }
        return id;
    }

    @Override
    public String getRegionId(String name, ArrayList<ModelRegion> regionAl) {
        String id = "";
        for (ModelRegion item: regionAl){
            if(name.equalsIgnoreCase(item.getName())){
                id = item.getRegionId();
                getView().setRegionTag(id);
                break;
            }
        }
        return id;
    }

    @Override
    public String getBillingShippingDetails(int position, ArrayList<ModelAddress> addressList, String shoppingEmail, String customerId) {
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("firstname", addressList.get(position).getFirstName());
            jsonObject.put("lastname", addressList.get(position).getLastName());
            String street = addressList.get(position).getStreet();
            JSONArray jsonArray = new JSONArray().put(street);
            jsonObject.put("street", jsonArray);
            jsonObject.put("city", addressList.get(position).getCity());
            jsonObject.put("email", shoppingEmail);
            jsonObject.put("region_id", addressList.get(position).getRegionId());
            jsonObject.put("country_id", addressList.get(position).getCountryId());
            jsonObject.put("region", addressList.get(position).getRegion());
            jsonObject.put("telephone", addressList.get(position).getTelephone());
            jsonObject.put("postcode", addressList.get(position).getPostalCode());
            jsonObject.put("country", addressList.get(position).getCountry());
            jsonObject.put("address_id", addressList.get(position).getAddressId());
            jsonObject.put("customer_id", customerId);
            Log.d("BillingDetails Response", jsonObject.toString());
            return jsonObject.toString();
        } catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public int getAddressPos(int type, ArrayList<ModelAddress> addressList) {
        String address = getPreference().getBillingAddress();
        if (type == 1)
            address = getPreference().getShippingAddress();
        String addressId = getAddressId(address);
        for (int i = 0; i < addressList.size(); i++) {
            if (addressId.equals(addressList.get(i).getAddressId()))
                return i;
        }
        return 0;
    }

    @Override
    public void getCountryList(final boolean showSpinner) {
        new VolleyRestCall(getContext()).getCountryList(new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                if (getView() == null) return;
                ArrayList<ModelCountry> countryAl = new VolleyResponseParser(getContext()).parseCountryList(result);
                getView().setCountyAl(countryAl);
                if (!countryAl.isEmpty()) {
                    getView().showSearchableSpinner(false, showSpinner);
                }
            }

            @Override
            public void onFailure(VolleyError error) {

            }
        });
    }

    @Override
    public void getRegionList(String countryId, final String regionName, final boolean isFromMap, boolean showLoader) {
        if (getView() == null)
            return;

        // The loader is optional, but onSuccess calls hideLoadingDialog either way.
        if(showLoader)
            getView().showProgressDialog(getContext().getString(R.string.loading), false);

        new VolleyRestCall(getContext()).getRegionList(countryId, new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                if (getView() == null) return;
                ArrayList<ModelRegion> regionAl = new VolleyResponseParser(getContext()).parseRegionList(result);
                // regionName and isFromMap are handed back unchanged with the parsed list.
                getView().setRegion(regionAl, regionName, isFromMap);
                getView().hideLoadingDialog();
            }

            @Override
            public void onFailure(VolleyError error) {
                if (getView() == null) return;
                VolleyErrorHelper.getMessage((Activity) getContext(), error);
            }
        });
    }
}
