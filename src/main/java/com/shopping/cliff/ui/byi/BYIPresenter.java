/*
 * Fetches the product list over the network and turns the parsed result into view calls: a product
 * list fills or empties the grid, a false flag shows the extension-disabled notice, and a null
 * result shows a generic error. Each callback returns early when no view is attached, since the
 * response can arrive after the screen has gone. parserProducts is a separate path that reads the
 * productCollection array of a raw JSON body directly.
 */
package com.shopping.cliff.ui.byi;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.shopping.cliff.R;
import com.shopping.cliff.pojo.ModelProductList;
import com.shopping.cliff.pojo.ModelProducts;
import com.shopping.cliff.ui.base.BasePresenter;
import com.shopping.cliff.utility.Functions;
import com.shopping.cliff.volley.VolleyCallback;
import com.shopping.cliff.volley.VolleyErrorHelper;
import com.shopping.cliff.volley.VolleyResponseParser;
import com.shopping.cliff.volley.VolleyRestCall;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BYIPresenter extends BasePresenter<BYIContract.ByiView> implements BYIContract.ByiPresenter {

    @Override
    public void getByiProductList() {

        if (getView() == null)
            return;

        getView().showProgressDialog(getContext().getString(R.string.loading), false);

        VolleyRestCall volleyRestCall = new VolleyRestCall(getContext());
        volleyRestCall.getByiProducts(new VolleyCallback() {
            @Override
            public void onSuccess(String response) {

                // Checked again here because the request is asynchronous and the view may have
                // detached in the meantime.
                if (getView() == null)
                    return;

                getView().hideLoadingDialog();

                // The parser returns different types depending on the outcome, so the branches
                // below test the type rather than a status field.
                Object object = new VolleyResponseParser(getContext()).parseProductList(response);
                if (object instanceof ModelProductList) {

                    // The empty state is cleared first, then shown again only if the list turns
                    // out to be empty.
                    getView().hideNoDataFound();

                    ModelProductList modelProductList = (ModelProductList) object;
                    if (modelProductList.getProductList().isEmpty())
                        getView().showNoDataFound();

                    else
                        getView().setProducts(modelProductList.getProductList());
                } else if (object instanceof Boolean) {
                    // A true value leaves the screen unchanged.
                    boolean isEnabled = (boolean) object;
                    if (!isEnabled) {
                        Functions.showExtensionDisabled((Activity) getContext());
                    }
                } else if (object == null) {
                    VolleyErrorHelper.getMessage((Activity) getContext(), null);
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                if (getView() == null) {
                    return;
                }

                VolleyErrorHelper.getMessage((Activity) getContext(), error);
            }
        });

    }

    @Override
    public void parserProducts(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Both a missing key and an empty array lead to the else branch; for example, a body
            // of {"productCollection":[]} makes getString return "[]".
            if (!jsonObject.isNull("productCollection") && !jsonObject.getString("productCollection").equals("[]")) {
                getView().hideNoDataFound();

                JSONArray array = jsonObject.getJSONArray("productCollection");
                VolleyResponseParser volleyResponseParser = new VolleyResponseParser(getContext());
                ArrayList<ModelProducts> mProducts = volleyResponseParser.parserDashboardProducts(array);
                getView().setProducts(mProducts);
            } else {
                if (!jsonObject.isNull("mesage")) {
                    getView().showToast(jsonObject.getString("mesage"));
                }

                getView().showNoDataFound();
            }

        } catch (JSONException e) {
            // A malformed body is only logged, leaving the view in its previous state.
            e.printStackTrace();
        }


    }

}
