/*
 * Loads the dashboard screen's data: the form key check, then the dashboard over the network, and
 * the recently viewed products from the local database. Network callbacks return without touching
 * the screen when the view is gone. Otherwise they end by stopping the progress bar and enabling
 * or disabling scrolling. checkChangedFormKey stores a changed form key and then calls
 * getDashboard, so calling it loads the dashboard too. fetchAllRecentViewedProducts builds product
 * models from database rows and passes the list to the view even when reading fails part way.
 */
package com.shopping.cliff.ui.dashboard;

import android.app.Activity;
import android.database.Cursor;

import com.android.volley.VolleyError;
import com.shopping.cliff.database.SQLController;
import com.shopping.cliff.pojo.ModelDashboard;
import com.shopping.cliff.pojo.ModelProducts;
import com.shopping.cliff.ui.base.BasePresenter;
import com.shopping.cliff.utility.Functions;
import com.shopping.cliff.utility.TimeUtils;
import com.shopping.cliff.utility.UserPreferences;
import com.shopping.cliff.volley.VolleyCallback;
import com.shopping.cliff.volley.VolleyErrorHelper;
import com.shopping.cliff.volley.VolleyResponseParser;
import com.shopping.cliff.volley.VolleyRestCall;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DashboardPresenter extends BasePresenter<DashboardContract.DashboardView>
        implements DashboardContract.DashboardPresenter {

    @Override
    public void getDashboard() {
        // The request is asynchronous; the view may be gone when a callback runs, hence the null
        // checks.
        new VolleyRestCall(getContext()).getDashboard(new VolleyCallback() {
            @Override
            public void onSuccess(String response) {
                if (getView() == null)
                    return;
                VolleyResponseParser volleyResponseParser = new VolleyResponseParser(getContext());
                final Object parsed_value = volleyResponseParser.parseDashboardResponse(response);
                // The parser result is told apart by type: a ModelDashboard fills the screen, a
                // Boolean or null is handled below, and anything else only gets the common
                // teardown.
                if (parsed_value instanceof ModelDashboard) {
                    ModelDashboard dashboard = (ModelDashboard) parsed_value;
                    getView().setupDashboard(dashboard);
                } else if (parsed_value instanceof Boolean) {
                    // Only false shows the extension-disabled notice; true does nothing extra.
                    if ((boolean) parsed_value == false) {
                        Functions.showExtensionDisabled((Activity) getContext());
                    }
                } else if (parsed_value == null) {
                    // A null parse result goes to the same error helper as a network failure, with
                    // no error object.
                    VolleyErrorHelper.getMessage((Activity) getContext(), null);
                }

                // Reached after every parsed response, so the progress bar stops and scrolling is
                // allowed whatever the parse outcome.
                getView().stopProgressbar();
                getView().startScrolling();
            }

            @Override
            public void onFailure(VolleyError error) {
                if (getView() == null)
                    return;
                VolleyErrorHelper.getMessage((Activity) getContext(), error);
                getView().stopProgressbar();
                // On failure scrolling is turned off, the reverse of the success path.
                getView().stopScrolling();
            }
        });
    }

    @Override
    public void fetchAllRecentViewedProducts() {
        // This Method Would fetch all the Recently viewed Products in DB
        ArrayList<ModelProducts> recentProducts = new ArrayList<>();
        // Declared outside try so finally can close whichever of them was opened.
        Cursor recentCursor = null;
        SQLController sqlController = null;
        try {
            sqlController = new SQLController((Activity) getContext());
            recentCursor = sqlController.fetchAllRecords();
            if (recentCursor != null) {
                if (recentCursor.moveToFirst()) {
                    do {
                        ModelProducts recentProductModel = new ModelProducts();
                        // Columns are read by index: 1 id, 2 name, 3 image, 4 price, 5 stock, 6
                        // viewed timestamp, 7 preloaded flag, 8 BYI URL. Column 0 is not read, and
                        // any change to the table's column order must be matched here.
                        recentProductModel.setId(recentCursor.getString(1));
                        recentProductModel.setName(recentCursor.getString(2));
                        recentProductModel.setImage(recentCursor.getString(3));
                        recentProductModel.setPrice(recentCursor.getString(4));
                        recentProductModel.setInStock(recentCursor.getString(5));
                        // setPrice runs a second time, so the model's price ends up as the
                        // viewed-time text from column 6 rather than the column 4 value.
                        recentProductModel.setPrice(getViewedDate(recentCursor.getString(6)));
                        recentProductModel.setByiUrl(recentCursor.getString(8));
                        // Only the exact string "1" counts as preloaded; a null here throws, which
                        // the catch turns into an early end of reading.
                        recentProductModel.setPreloaded(recentCursor.getString(7).equals("1"));
                        recentProducts.add(recentProductModel);
                    } while (recentCursor.moveToNext());
                }
            }
        } catch (Exception e) {
            // On any error the rows read so far are kept and still passed to the view.
            e.printStackTrace();
        } finally {
            if (recentCursor != null) {
                recentCursor.close();
            }
            // The controller is closed in finally, so a failing close is logged without
            // skipping the rest.
            if (sqlController != null) {
                try {
                    sqlController.close();
                } catch (Exception ignore) {
                    ignore.printStackTrace();
                }
            }
        }
        // Runs after cleanup in every case, with a list that may be empty or partial.
        getView().setupRecentViewedLayout(recentProducts);
    }

    @Override
    public String getViewedDate(String timeStamp) {
        // Long.valueOf throws NumberFormatException for a non-numeric timestamp; inside
        // fetchAllRecentViewedProducts that stops reading further rows.
        return TimeUtils.getTimeAgo((Activity) getContext(), Long.valueOf(timeStamp));
    }


    @Override
    public void checkChangedFormKey() {
        new VolleyRestCall(getContext()).checkFormKey(new VolleyCallback() {
            @Override
            public void onSuccess(String response) {
                if (getView() == null)
                    return;

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String newFormKey = jsonObject.getString("form_key");
                    UserPreferences preferences = new UserPreferences(getContext());
                    // The stored key is written only when the server returns a different one.
                    if (!newFormKey.equals(preferences.getFormKey())) {
                        preferences.setFormKey(newFormKey);
                    }
                    // The dashboard is fetched only after a form key was read, so dashboard
                    // loading follows the key check.
                    getDashboard();
                } catch (JSONException e) {
                    e.printStackTrace();
                    VolleyErrorHelper.getMessage((Activity) getContext(), null);
                    getView().stopProgressbar();
                    getView().stopScrolling();
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                if (getView() == null)
                    return;
                getView().stopProgressbar();
                getView().stopScrolling();
                VolleyErrorHelper.getMessage((Activity) getContext(), error);
            }
        });
    }
}
