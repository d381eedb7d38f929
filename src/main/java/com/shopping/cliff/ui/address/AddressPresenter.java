/*
 * Loads the address list, countries and regions through VolleyRestCall, parses each response with
 * VolleyResponseParser and pushes the results into the attached AddressView. Saving an address
 * shows a progress dialog, reports the server's status, and on success starts the refresh
 * indicator and reloads the list through getAllAddresses. Each network callback returns early when
 * getView() is null, so no results reach a detached view. The remaining methods are plain helpers
 * that turn country and region models into key-value spinner entries, or find an id by name and
 * also set it as a tag on the view.
 */
package com.shopping.cliff.ui.address;

import android.app.Activity;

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

public class AddressPresenter extends BasePresenter<AddressContract.AddressView> implements AddressContract.AddressPresenter {

    @Override
    public void getAllAddresses() {
        // On failure the refresh indicator is stopped and VolleyErrorHelper reports the error,
        // which needs the context to be an Activity because of the cast.
        new VolleyRestCall(getContext()).getAddressList(new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                if (getView() == null)
                    return;
                Object object = new VolleyResponseParser(getContext()).parseAddresses(result);
                // Only a ModelAddressDetail result updates the view; any other parse result leaves
                // the list and the refresh indicator as they are.
                if (object instanceof ModelAddressDetail) {


                    getView().stopRefresh();
                    final ArrayList<ModelAddress> addresses = ((ModelAddressDetail) object).getAddresses();

                    // The view first stores the new list through setAddressAl and is then told to
                    // redraw it through notifyAddressList.
                    getView().setAddressAl(addresses);
                    getView().notifyAddressList(addresses);
                }

            }

            @Override
            public void onFailure(VolleyError volleyError) {
                if (getView() == null)
                    return;
                getView().stopRefresh();
                VolleyErrorHelper.getMessage((Activity) getContext(), volleyError);
            }
        });

    }

    @Override
    public void getCountryList(final boolean show_searchable_spinner) {

        new VolleyRestCall(getContext()).getCountryList(new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                if (getView() == null)
                    return;

                final ArrayList<ModelCountry> countryAl;
                countryAl = new VolleyResponseParser(getContext()).parseCountryList(result);

                getView().setCountryAl(countryAl);
                // An empty list is still handed to setCountryAl, but the searchable spinner is
                // shown only when at least one country was parsed.
                if (!countryAl.isEmpty())
                    getView().showSearchableSpinner(false,show_searchable_spinner);
            }

            @Override
            public void onFailure(VolleyError volleyError) {



            }
        });
    }


    @Override
    public void getRegionList(String countryId,final String regionId, final boolean isFromCheckoutPage, boolean isToShowDialog) {
        if (getView() == null)
            return;
        if(isToShowDialog)
            getView().showProgressDialog(getContext().getString(R.string.loading), false);
        new VolleyRestCall(getContext()).getRegionList(countryId,new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                if (getView() == null)
                    return;
                final ArrayList<ModelRegion> regionAl = new VolleyResponseParser(getContext()).parseRegionList(result);
                // regionId and isFromCheckoutPage are passed to the view unchanged; the dialog is
                // hidden only after the regions have been set.
                getView().setRegion(regionAl,regionId,isFromCheckoutPage);
                getView().hideLoadingDialog();

            }

            @Override
            public void onFailure(VolleyError volleyError) {
                if (getView() == null)
                    return;
                VolleyErrorHelper.getMessage((Activity) getContext(), volleyError);

            }
        });

    }

    @Override
    public ArrayList<ModelKeyValue> getRegionsForSpinner(ArrayList<ModelRegion> regionAl) {
        ArrayList<ModelKeyValue> spinnerArrayList = new ArrayList<>();
        if(!regionAl.isEmpty()) {
            for (ModelRegion model : regionAl) {
                ModelKeyValue keyValue = new ModelKeyValue();
                keyValue.setKey(model.getRegionId());
                keyValue.setValue(model.getName());
                spinnerArrayList.add(keyValue);
            }
        }
        return spinnerArrayList;
    }

    @Override
    public ArrayList<ModelKeyValue> getCountriesForSpinner(ArrayList<ModelCountry> countries) {
        ArrayList<ModelKeyValue> spinnerArrayList = new ArrayList<>();
        if(!countries.isEmpty()) {
            for (ModelCountry model : countries) {
                ModelKeyValue keyValue = new ModelKeyValue();
                keyValue.setKey(model.getId());
                keyValue.setValue(model.getName());
                spinnerArrayList.add(keyValue);
            }
        }
        return spinnerArrayList;
    }

    @Override
    public void addUpdateAddress(boolean isNew, ModelAddress modelAddress) {
        if (getView() == null)
            return;

        getView().showProgressDialog(getContext().getString(R.string.processing), false);
        new VolleyRestCall(getContext()).addUpdateAddress(isNew, modelAddress, new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                if (getView() == null)
                    return;

                final Object modelStatusObj = new VolleyResponseParser(getContext()).parseSuccessStatusResponse(result);
                if (modelStatusObj instanceof ModelStatus) {
                    final ModelStatus modelStatus = (ModelStatus) modelStatusObj;

                    if (modelStatus.isStatus()) {

                        getView().hideLoadingDialog();
                        getView().showToast(modelStatus.getMessage());

                        // Refreshing starts before getAllAddresses, whose callbacks stop it once
                        // the reload finishes or fails.
                        getView().startRefreshing();
                        // After editing an existing address, the stored billing and shipping
                        // address preferences are reset to empty strings; adding a new address
                        // leaves them unchanged.
                        if (!isNew) {
                            getPreference().setBillingAddress("");
                            getPreference().setShippingAddress("");
                        }
                        getAllAddresses();

                    } else
                        DialogUtils.showSimpleDialog((Activity) getContext(), getContext().getString(R.string.alert), modelStatus.getMessage(), "error");
                } else
                    getView().hideLoadingDialog();

            }

            @Override
            public void onFailure(VolleyError volleyError) {
                if (getView() == null)
                    return;
                VolleyErrorHelper.getMessage((Activity) getContext(), volleyError);
            }
        });

    }

    @Override
    public String getRegionId(String region, ArrayList<ModelRegion> regionAl) {
        for(ModelRegion item : regionAl){
            String name = item.getName();
            if(region.equalsIgnoreCase(name)){
                getView().setRegionTag(item.getRegionId());
                return item.getRegionId();
            }
        }
        return "";
    }

    @Override
    public String getCountryId(String countryName, ArrayList<ModelCountry> countryAl) {
        for(ModelCountry item : countryAl){
            String name = item.getName();
            if(countryName.equalsIgnoreCase(name)){
                getView().setCountryTag(item.getId());
                return item.getId();
            }
        }
        return "";
    }


}
