/*
 * Loads and prepares product-detail data for the detail view. It fetches a product or a zip-code
 * check through Volley, parses the response and pushes the result or an error state to the view.
 * Each network callback checks the view again, because the view can detach while a request is
 * running. It also builds detail models from order items, syncs the cart badge from stored
 * preferences and records viewed products in the recent-view table.
 */
package com.shopping.cliff.ui.productdetail;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.shopping.cliff.database.SQLController;
import com.shopping.cliff.pojo.ModelItem;
import com.shopping.cliff.pojo.ModelProductDetails;
import com.shopping.cliff.pojo.ModelProducts;
import com.shopping.cliff.pojo.ModelStatus;
import com.shopping.cliff.ui.base.BasePresenter;
import com.shopping.cliff.utility.Constants;
import com.shopping.cliff.volley.VolleyCallback;
import com.shopping.cliff.volley.VolleyErrorHelper;
import com.shopping.cliff.volley.VolleyResponseParser;
import com.shopping.cliff.volley.VolleyRestCall;

import java.util.ArrayList;

public class ProductDetailPresenter extends BasePresenter<ProductDetailContract.ProductDetailView>
        implements ProductDetailContract.ProductDetailPresenter {
    @Override
    public ArrayList<ModelProductDetails> prepareDetailArrayList(ArrayList<ModelItem> orderItems) {
        ModelProductDetails modelDetail;
        ArrayList<ModelProductDetails> detailList = new ArrayList<>();
        for (ModelItem item : orderItems) {
            modelDetail = new ModelProductDetails();
            ModelProducts modelProducts = modelDetail.getProduct();
            modelProducts.setId(item.getProductId());
            modelProducts.setName(item.getProductName());
            modelProducts.setPrice(item.getPrice());
            modelProducts.setImage(item.getImage());
            modelProducts.setType(item.getType());
            modelDetail.setProduct(modelProducts);
            detailList.add(modelDetail);
        }
        return detailList;
    }

    @Override
    public void getProductDetail(String productId, String sku) {
        // Without a view, no request is made and no loader is shown.
        if (getView() == null) return;

        getView().showLoading();

        new VolleyRestCall(getContext()).getProductDetail(productId, sku, new VolleyCallback() {
            @Override
            public void onSuccess(String response) {
                if (getView() == null) return;

                VolleyResponseParser parser = new VolleyResponseParser(getContext());
                Object object = parser.parseProductDetails(response);
                if (object instanceof ModelProductDetails) {
                    ModelProductDetails details = (ModelProductDetails) object;
                    // The parser signals "no such product" with an empty id rather than with a
                    // null result.
                    if (details.getProduct().getId().equals(""))
                        getView().showNoProductFound();
                    else {
                        getView().hideNoProductFound();
                        getView().setupProductDetail(details);
                    }
                }

                // The loader is hidden even when the parser returns something other than product
                // details.
                getView().hideLoading();
            }

            @Override
            public void onFailure(VolleyError error) {
                if (getView() == null) return;

                getView().showNoProductFound();
                getView().hideProgressBar();
                VolleyErrorHelper.getMessage((Activity) getContext(), error);
            }
        });
    }

    @Override
    public void checkZipcode(String zipCode) {
        if (getView() == null) return;

        getView().showLoading();

        new VolleyRestCall(getContext()).checkZipcode(zipCode, new VolleyCallback() {
            @Override
            public void onSuccess(String response) {
                if (getView() == null) return;

                VolleyResponseParser parser = new VolleyResponseParser(getContext());
                Object object = parser.parseZipCodeCheckResponse(response);
                if (object instanceof ModelStatus) {
                    ModelStatus status = (ModelStatus) object;
                    getView().setupForZipCodeStatus(status);
                }
                getView().hideLoading();
            }

            @Override
            public void onFailure(VolleyError error) {
                if (getView() == null) return;

                getView().showNoProductFound();
                getView().hideLoading();
                VolleyErrorHelper.getMessage((Activity) getContext(), error);
            }
        });
    }

    @Override
    public void updateCartCount(String total_items) {
        // The stored count is compared with the passed total. The view is updated only when they
        // differ, and it then shows the stored value, not the passed one.
        String count = getPreference().getCartCount();

        if (!count.equals(total_items)) {
            // Stored values "[]", "" and "null" are shown as zero. For example, a stored "null"
            // with a total of "3" shows "0".
            if (count.equals("[]") || count.isEmpty() || count.equals("null"))
                count = "0";

            getView().setCartCount(count);
        }
    }

    @Override
    public void saveDataIntoRecentViewTable(int position, ArrayList<ModelProductDetails> productDetails, SQLController sqlController) {
        // The global flag is set before the filter below, so it is set for bundles and empty ids
        // too.
        Constants.isProductViewed = true;

        ModelProducts mp = productDetails.get(position).getProduct();
        // Bundles and products without an id are not stored. The position must be a valid index
        // into the list.
        if (!mp.getType().equals("bundle") && !mp.getId().isEmpty()) {

            sqlController.insert(
                    mp.getId(),
                    mp.getName(),
                    mp.getImage(),
                    mp.getPrice(),
                    mp.getInStock(),
                    mp.toString(),
                    mp.getByiUrl(),
                    mp.isPreloaded()
            );
        }
    }
}
